/*
 * Main-screen title bar: puts a logo button on the left and a user area on the right of the base
 * title. The user area shows an icon with a login prompt, or the user's name. Both areas send
 * their clicks to onClick, which tells them apart by their String tags and passes them on to the
 * one OnMainClickListener. Clicks made before a listener is set are dropped. setloginUserName
 * switches the right area between its logged-in and logged-out looks, and setLogo swaps the logo
 * image.
 */
package com.belvenix.mobile.zscityclient.widget.title;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.LogoManager;
import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zsszclient.R;

public class MainTitleView extends BaseTitleView implements View.OnClickListener {

	/**
	 * Receives the logo click as onLeftClick and the user-area click as onRightClick.
	 */
	public interface OnMainClickListener {
		public void onLeftClick();
		public void onRightClick();
	}
	
	
	
	protected ImageButton mLogo_ib;
	protected ImageView mLogin_iv;
	protected TextView mName_tv;
	
	private OnMainClickListener mListener;
	
	
	public MainTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// init here is this class's own private method; it runs after the base constructor has
		// built the title, so the logo and user area are added after it.
		init(context);
	}
	
	public MainTitleView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public void onClick(View v) {
		if (null == mListener) {
			return;
		}
		// Every view wired to this listener must carry a String tag or none, or the cast throws; a
		// missing tag gives null, which matches neither branch.
		String tag = (String)v.getTag();
		if ("logo".equals(tag)) {
			mListener.onLeftClick();
			
		} else if ("user".equals(tag)) {
			mListener.onRightClick();
			
		}
		
	}

	public void setOnMainClickListener(OnMainClickListener listener) {
		this.mListener = listener;
	}
	
	
	/**
	 * If no bitmap is found for type, the logo keeps its current image, which starts as
	 * ic_launcher.
	 */
	public void setLogo(CharSequence type) {
		Bitmap bmp = LogoManager.getImageBmp(type);
		if (null != bmp) {
			mLogo_ib.setImageBitmap(bmp);
		}
		
	}
	
	
	private void init(Context context) {
		mLogo_ib = new ImageButton(context);
		mLogo_ib.setScaleType(ImageView.ScaleType.FIT_XY);
		mLogo_ib.setPadding(
				getResources().getDimensionPixelSize(R.dimen.padding_activity), 
				getResources().getDimensionPixelSize(R.dimen.padding_edt), 
				getResources().getDimensionPixelSize(R.dimen.padding_edt), 
				getResources().getDimensionPixelSize(R.dimen.padding_edt));
		mLogo_ib.setImageResource(R.drawable.ic_launcher);
		mLogo_ib.setBackgroundResource(R.drawable.slt_btn);
		mLogo_ib.setTag("logo");
		mLogo_ib.setOnClickListener(this);
		
		// The logo slot is 64 dp wide, one title-bar height tall, and pinned to the left edge.
		LayoutParams params_logo = new LayoutParams(ScreenUtil.dp2px(context, 64), getResources().getDimensionPixelSize(R.dimen.height_title));
		params_logo.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		
		addView(mLogo_ib, params_logo);
		
		
		
		// The whole LinearLayout is the click target, so a tap on either the icon or the name
		// reports "user".
		LinearLayout right_ll = new LinearLayout(context);
		right_ll.setOrientation(LinearLayout.HORIZONTAL);
		right_ll.setGravity(Gravity.CENTER_VERTICAL);
		
		right_ll.setBackgroundResource(R.drawable.slt_btn);
		right_ll.setTag("user");
		right_ll.setOnClickListener(this);
		right_ll.setPadding(
				getResources().getDimensionPixelSize(R.dimen.padding_edt), 
				0, 
				getResources().getDimensionPixelSize(R.dimen.padding_activity), 
				0);
		
		LayoutParams params_ll = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				getResources().getDimensionPixelSize(R.dimen.height_title));
		params_ll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addView(right_ll, params_ll);
		
		
		mLogin_iv = new ImageView(context);
		mLogin_iv.setScaleType(ImageView.ScaleType.FIT_XY);
		mLogin_iv.setImageResource(R.drawable.main_user);
		right_ll.addView(mLogin_iv);
		
		mName_tv = new TextView(context);
		mName_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mName_tv.setTextColor(Color.WHITE);
		// The view starts in the logged-out state, the same one setloginUserName(false, ...) sets.
		mName_tv.setText(R.string.login);
		mName_tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		
		right_ll.addView(mName_tv, new LayoutParams(LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.height_title)));
		
	}
	
	
	/**
	 * When login is true, the icon is removed from the layout and name is shown. Otherwise the
	 * icon comes back, the login string returns and name is ignored.
	 */
	public void setloginUserName(boolean login, String name) {
		if (login) {
			mLogin_iv.setVisibility(View.GONE);
			mName_tv.setText(name);
			
		} else {
			mLogin_iv.setVisibility(View.VISIBLE);
			mName_tv.setText(R.string.login);
			
		}
		
	}
	

}
