/*
 * Callback pair for a search button being clicked or cancelled.
 */
package com.belvenix.mobile.zscityclient.base;

public interface SearchButtonCallback {
	
	void onSearchButtonClick();
	void onSearchButtonCancel();
}
