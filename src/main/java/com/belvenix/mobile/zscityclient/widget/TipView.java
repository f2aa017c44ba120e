/*
 * A ViewFlipper that shows one centred, white, single-line TextView per TipInfo title and flips
 * between them with push-up animations every five seconds when there are at least two. setData
 * rebuilds the children and tags each view with its index in the list, which onClick hands back to
 * the listener with the view. setBGColor draws a rounded-rectangle background sized from the
 * screen width and the default button height.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class TipView extends ViewFlipper implements View.OnClickListener {

	/**
	 * Flip interval in milliseconds, applied in init.
	 */
	private static final int WAIT_TIME = 5000;

	private OnItemClickListener mListener;

	private ArrayList<TipInfo> mTipList;
	

	public TipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TipView(Context context) {
		super(context);
		init(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mListener = listener;
	}

	public void setData(ArrayList<TipInfo> data) {
		mTipList = data;
		// With null or empty data the existing tip views stay in place, though mTipList is
		// replaced, so a tap on them does nothing.
		if (data == null || data.size() == 0) {
			return;
		}
		removeAllViews();
		Resources resources = getResources();
		for (int i = 0; i < data.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xffffffff);
			tv.setSingleLine(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			tv.setText(data.get(i).title);
			tv.setEllipsize(TextUtils.TruncateAt.END);
			tv.setClickable(true);
			// The tag is the list index; onClick casts it back to Integer for the listener.
			tv.setTag(i);
			tv.setOnClickListener(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			params.setMargins(
					resources
							.getDimensionPixelSize(R.dimen.padding_edt),
					resources
							.getDimensionPixelSize(R.dimen.padding_edt),
					resources
							.getDimensionPixelSize(R.dimen.padding_edt),
					resources
							.getDimensionPixelSize(R.dimen.padding_edt));
			addView(tv, params);
		}
		// A single tip stays still; flipping runs only with two or more.
		if (data.size() > 1)
			startFlipping();
		else
			stopFlipping();
	}



	@Override
	public void onClick(View v) {
		// Taps are passed on only while a listener is set and the current list is non-empty.
		if (mListener != null && mTipList != null && mTipList.size() != 0) {
			mListener.onItemClick((TextView) v, (Integer) v.getTag());
		}
	}

	public void setBGColor(int color) {
		Resources resources = getResources();
		int padding = resources.getDimensionPixelSize(R.dimen.padding_edt);
		// The rectangle runs from padding to screen width minus padding horizontally and from
		// padding to default button height minus padding vertically; it uses the screen width, not
		// this view's width. Colour, rectangle and corner radius go to RoundRectShape.
		setBackgroundDrawable(new ShapeDrawable(new RoundRectShape(color,
				new RectF(padding, padding, ScreenUtil
						.getScreenWidth(getContext())
						- padding, resources
						.getDimensionPixelSize(R.dimen.height_btn_default)
						- padding), resources
						.getDimensionPixelSize(R.dimen.radius_tip))));
	}

	private void init(Context context) {
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.push_up_in));
		setOutAnimation(AnimationUtils
				.loadAnimation(context, R.anim.push_up_out));
		setFlipInterval(WAIT_TIME);
	}

	public static interface OnItemClickListener {

		void onItemClick(TextView v, int position);
	}

	/**
	 * Holds one tip; setData reads title directly as the text of its view.
	 */
	public static class TipInfo {

		String title;

		public TipInfo(String title) {
			this.title = title;
		}
	}
}
