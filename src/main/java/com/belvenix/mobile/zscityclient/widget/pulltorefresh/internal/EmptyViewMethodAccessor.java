package com.belvenix.mobile.zscityclient.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Two ways to set the empty view: an internal one and the public setEmptyView.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Sets the empty View internally.
	 * 
	 * @param emptyView - View to be set as the empty view
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Sets the empty View.
	 * 
	 * @param emptyView to use as the Empty View
	 */
	public void setEmptyView(View emptyView);

}
