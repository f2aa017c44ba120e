/*
 * A RelativeLayout with a round add button fixed at the bottom right and a FrameLayout filling the
 * rest for caller content; setImageButtons stacks a column of hidden buttons above the add button.
 * Tapping the add button toggles between beginAnimation, which shows the stack with staggered
 * fade-ins and turns the add icon 45 degrees, and finishAnimation, which reverses it. Tapping a
 * stacked button hands its string tag and the content frame to the listener and then collapses.
 * isExpanded records which animation the next tap on the add button runs.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class ToolbarView extends RelativeLayout implements View.OnClickListener {

	private ImageButton set_ib;
	private FrameLayout content_fl;

	private ArrayList<ImageButton> btnList;

	private OnImageButtonsClickListener mListener;

	/**
	 * Shared background for the add button and stacked buttons; stacked buttons get it only if it
	 * is set before setImageButtons runs.
	 */
	private ShapeDrawable circleDrawable;

	/**
	 * False when the stack is hidden; flipped only in onClick, so calling beginAnimation directly
	 * leaves it out of step.
	 */
	private boolean isExpanded;

	public ToolbarView(Context context) {
		super(context);
		isExpanded = false;
		init(context);
	}

	public ToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		isExpanded = false;
		init(context);
	}

	public void setOnImageButtonsClickListener(OnImageButtonsClickListener listener) {
		
		this.mListener = listener;
		
	}

	/**
	 * Button i gets bottom margin (height_title + padding) * (i + 1) + padding, placing it one
	 * slot above the previous one. Example: with height_title 48 px and padding 16 px, button 0
	 * sits at 80 px and button 1 at 144 px, above the add button at 16 px.
	 */
	public void setImageButtons(ImageButtonInfo... infos) {
		// The buttons of an earlier call leave the layout with the list.
		for (ImageButton old : btnList)
			removeView(old);
		btnList.clear();
		Resources resources = getResources();
		for (int i = 0; i < infos.length; i++) {
			ImageButton ib = new ImageButton(getContext());
			ImageButtonInfo info = infos[i];
			ib.setTag(info.tag);
			ib.setOnClickListener(this);
			ib.setScaleType(ImageView.ScaleType.FIT_XY);
			ib.setPadding(
					resources
							.getDimensionPixelSize(R.dimen.padding_activity),
					resources
							.getDimensionPixelSize(R.dimen.padding_activity),
					resources
							.getDimensionPixelSize(R.dimen.padding_activity),
					resources
							.getDimensionPixelSize(R.dimen.padding_activity));
			if (circleDrawable != null) {
				ib.setBackgroundDrawable(circleDrawable);
			}
			ib.setImageResource(info.icon);
			LayoutParams params_ib = new LayoutParams(
					resources
							.getDimensionPixelSize(R.dimen.height_title),
					resources
							.getDimensionPixelSize(R.dimen.height_title));
			params_ib.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					RelativeLayout.TRUE);
			params_ib.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			params_ib.rightMargin = resources
					.getDimensionPixelSize(R.dimen.padding_activity);
			params_ib.bottomMargin = (resources
					.getDimensionPixelSize(R.dimen.height_title) + resources
					.getDimensionPixelSize(R.dimen.padding_activity))
					* (i + 1)
					+ resources
							.getDimensionPixelSize(R.dimen.padding_activity);
			addView(ib, params_ib);
			// Buttons start hidden; only beginAnimation makes them visible and enabled.
			ib.setVisibility(View.GONE);
			btnList.add(ib);
		}
		// Moves the content frame to the end of the child list, so it draws over the views added
		// before it.
		bringChildToFront(content_fl);
	}

	/**
	 * Replaces the add button's background at once; stacked buttons already built keep their old
	 * background.
	 */
	public void setImageButtonDrawabe(ShapeDrawable drawable) {
		circleDrawable = drawable;
		set_ib.setBackgroundDrawable(circleDrawable);
	}

	@Override
	public void onClick(View v) {
		// R.id.btn is the id given to the add button in init; any other click comes from a stacked
		// button, whose tag is a String.
		if (v.getId() == R.id.btn) {
			set_ib.clearAnimation();
			if (!isExpanded) {
				beginAnimation();
				isExpanded = true;
			} else {
				finishAnimation();
				isExpanded = false;
			}
		} else {
			// Any stacked-button tap collapses the stack after the listener runs, whether or not a
			// listener is set.
			String tag = (String) v.getTag();
			if (mListener != null)
				mListener.onImageButtonsClick(v, tag, content_fl);
			finishAnimation();
			isExpanded = false;
		}
	}

	
	
	/**
	 * 向上加号动画
	 */
	public void beginAnimation() {
		// Button i fades in over (i + 1) * 100 ms, so with three buttons the lowest appears after
		// 100 ms and the top after 300 ms. startNow on the set gives all its children one start
		// time.
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setDuration(200);
		animationSet.setFillAfter(true);
		for (int i = 0; i < btnList.size(); i++) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration((i + 1) * 100);
			ImageButton ib = btnList.get(i);
			ib.setVisibility(View.VISIBLE);
			ib.setAnimation(alphaAnimation);
			ib.setEnabled(true);
			animationSet.addAnimation(alphaAnimation);
		}
		RotateAnimation rotateAnimation = new RotateAnimation(0, 45,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(200);
		set_ib.setAnimation(rotateAnimation);
		animationSet.addAnimation(rotateAnimation);
		animationSet.startNow();
	}

	/**
	 * 收起加号动画
	 */
	private void finishAnimation() {
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setDuration(200);
		animationSet.setFillAfter(true);
		RotateAnimation rotateAnimation = new RotateAnimation(45, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setDuration(200);
		set_ib.setAnimation(rotateAnimation);
		animationSet.addAnimation(rotateAnimation);
		for (int i = btnList.size() - 1; i >= 0; i--) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration((btnList.size() - i) * 100);
			ImageButton ib = btnList.get(i);
			ib.setVisibility(View.INVISIBLE);
			ib.setAnimation(alphaAnimation);
			ib.setEnabled(false);
			animationSet.addAnimation(alphaAnimation);
		}
		animationSet.startNow();
	}

	/**
	 * Builds the add button with id R.id.btn at the bottom right with padding margins, then the
	 * content frame with id R.id.fl, filling the parent below a top margin.
	 */
	private void init(Context context) {
		Resources resources = getResources();

		btnList = new ArrayList<ImageButton>();

		set_ib = new ImageButton(context);
		set_ib.setId(R.id.btn);
		set_ib.setScaleType(ImageView.ScaleType.FIT_XY);
		set_ib.setPadding(
				resources.getDimensionPixelSize(R.dimen.padding_activity),
				resources.getDimensionPixelSize(R.dimen.padding_activity),
				resources.getDimensionPixelSize(R.dimen.padding_activity),
				resources.getDimensionPixelSize(R.dimen.padding_activity));
		set_ib.setOnClickListener(this);
		set_ib.setImageResource(R.drawable.add);
		LayoutParams params_ib = new LayoutParams(
				resources
						.getDimensionPixelSize(R.dimen.height_title),
				resources.getDimensionPixelSize(R.dimen.height_title));
		params_ib.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		params_ib.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		params_ib.setMargins(
				resources
						.getDimensionPixelSize(R.dimen.padding_activity),
				resources
						.getDimensionPixelSize(R.dimen.padding_activity),
				resources
						.getDimensionPixelSize(R.dimen.padding_activity),
				resources
						.getDimensionPixelSize(R.dimen.padding_activity));
		addView(set_ib, params_ib);

		content_fl = new FrameLayout(context);
		content_fl.setId(R.id.fl);
		LayoutParams params_fl = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		params_fl.topMargin = resources
				.getDimensionPixelSize(R.dimen.height_toolbar_margin);
		addView(content_fl, params_fl);
	}

	/**
	 * tag is handed back to the listener when the button is tapped; icon is the image resource
	 * shown on the button.
	 */
	public static class ImageButtonInfo {

		public String tag;

		public int icon;

		public ImageButtonInfo(String tag, int icon) {
			this.tag = tag;
			this.icon = icon;
		}
	}

	/**
	 * Called with the tapped button, its tag and the content frame, so the caller can place
	 * content in the frame.
	 */
	public static interface OnImageButtonsClickListener {

		void onImageButtonsClick(View v, String tag, ViewGroup parent);
	}

}
