/*
 * Base title bar: a RelativeLayout holding one centred, single-line, white title TextView, around
 * which subclasses add their own views. Both constructors build the text view, so setTitle works
 * as soon as construction returns.
 */
package com.belvenix.mobile.zscityclient.widget.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zsszclient.R;

public class BaseTitleView extends RelativeLayout {

	protected TextView mTitle_tv;
	
	public BaseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public BaseTitleView(Context context) {
		super(context);
		init(context);
	}
	
	
	public void setTitle(CharSequence title) {
		mTitle_tv.setText(title);
	}
	
	public void setTitle(int title) {
		mTitle_tv.setText(title);
	}
	
	
	private void init(Context context) {
		mTitle_tv = new TextView(context);
		mTitle_tv.setTextColor(Color.WHITE);
		mTitle_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		mTitle_tv.setSingleLine(true);
		// Long titles are cut in the middle with an ellipsis rather than wrapping to a second
		// line.
		mTitle_tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		mTitle_tv.setGravity(Gravity.CENTER);

		LayoutParams params_title = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each side margin is one title-bar height wide, keeping a square slot free at each edge
		// for the views that subclasses place there.
		params_title.leftMargin = getResources().getDimensionPixelSize(R.dimen.height_title);
		params_title.rightMargin = getResources().getDimensionPixelSize(R.dimen.height_title);
		
		addView(mTitle_tv, params_title);
		
	}

}
