/*
 * Adds a white text button at the right edge of the spinner title bar and passes each tap on it to
 * the OnRightClickListener, if one is set. setText changes the button's label, while setTitle
 * still sets the centred title.
 */
package com.belvenix.mobile.zscityclient.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zsszclient.R;

public class RightButtonTitleView extends ProgressTitleView implements View.OnClickListener {
	
	
	public interface OnRightClickListener {
		public void onRightClick();
	}
	
	protected Button mRight_btn;

	private OnRightClickListener mListener;
	
	
	public RightButtonTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This runs after ProgressTitleView's own init, so the title, the spinner and this button
		// all exist once construction returns.
		init(context);
	}
	
	public RightButtonTitleView(Context context) {
		super(context);
		init(context);
	}

	
	public void setOnRightClickListener(OnRightClickListener listener) {
		mListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// The tag is not checked, because in this class the button is the only view wired to this
		// listener.
		if (null != mListener) {
			mListener.onRightClick();
		}
		
	}
	
	
	public void setText(CharSequence text) {
		mRight_btn.setText(text);
	}
	
	public void setText(int text) {
		mRight_btn.setText(text);
	}
	
	private void init(Context context) {
		mRight_btn = new Button(context);
		mRight_btn.setTag("right");
		mRight_btn.setGravity(Gravity.CENTER);
		mRight_btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mRight_btn.setTextColor(Color.WHITE);
		mRight_btn.setBackgroundResource(R.drawable.slt_btn);
		mRight_btn.setOnClickListener(this);
		mRight_btn.setPadding(
				getResources().getDimensionPixelSize(R.dimen.padding_edt), 
				0, 
				getResources().getDimensionPixelSize(R.dimen.padding_activity), 
				0);
		
		LayoutParams params_right = new LayoutParams(
				LayoutParams.WRAP_CONTENT, 
				getResources().getDimensionPixelSize(R.dimen.height_title));
		params_right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		addView(mRight_btn, params_right);
		
		
	}


}
