/*
 * Title bar with a busy spinner in a square slot at the left edge; the spinner stays hidden until
 * setWaiting(true) is called. The spinner is hidden with INVISIBLE rather than GONE, so its slot
 * keeps its space in both states.
 */
package com.belvenix.mobile.zscityclient.widget.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zsszclient.R;

public class ProgressTitleView extends BaseTitleView {
	
	
	private ProgressBar mWait_pb;
	
	public ProgressTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ProgressTitleView(Context context) {
		super(context);
		init(context);
	}

	
	/**
	 * Changes only the spinner's visibility; the title text is left as it is.
	 */
	public void setWaiting(boolean waiting) {
		if (waiting) {
			mWait_pb.setVisibility(View.VISIBLE);
			
		} else {
			mWait_pb.setVisibility(View.INVISIBLE);
			
		}
		
	}
	
	
	private void init(Context context) {
		RelativeLayout wait_layout = new RelativeLayout(context);
		
		mWait_pb = new ProgressBar(context);
		mWait_pb.setIndeterminate(false);
		mWait_pb.setIndeterminateDrawable(getResources().getDrawable(R.anim.wait_progressbar));
		mWait_pb.setVisibility(View.INVISIBLE);
		
		// The spinner is a width_iv_default square centred in a wrapper one title-bar height
		// square, which matches the left margin that BaseTitleView leaves beside the title.
		LayoutParams params_pb = new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.width_iv_default), context.getResources().getDimensionPixelSize(R.dimen.width_iv_default));
		params_pb.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		wait_layout.addView(mWait_pb, params_pb);
		
		LayoutParams params_wait_layout = new LayoutParams(
				context.getResources().getDimensionPixelSize(R.dimen.height_title), 
				context.getResources().getDimensionPixelSize(R.dimen.height_title));
		
		params_wait_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params_wait_layout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		addView(wait_layout, params_wait_layout);
		
	}
	

}
