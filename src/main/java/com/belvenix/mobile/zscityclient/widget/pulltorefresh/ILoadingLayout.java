package com.belvenix.mobile.zscityclient.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for what a loading layout shows: the pull, refreshing and release labels, the loading
 * drawable, a sub header line and the typeface of its text.
 */
public interface ILoadingLayout {

	/**
	 * 重新设置拉动的文字样式
	 * @param pullLabel
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * 重新设置刷新中的文字样式
	 * @param refreshingLabel
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * 重新设置松开刷新的文字样式
	 * @param releaseLabel
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the Drawable to be used to display the loading animation
	 * 
	 * @param imageDrawable - Drawable to use
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Change Text to be used as a sub header, for example to show
	 * the last refresh time
	 * 
	 * @param subHeaderText - CharSequence to display
	 */
	public void setLastUpdatedLabel(CharSequence subHeaderText);

	/**
	 * Set the typeface that is used for the text in the layout
	 * 
	 * @param tf - The Typeface
	 */
	public void setTextTypeface(Typeface tf);

}
