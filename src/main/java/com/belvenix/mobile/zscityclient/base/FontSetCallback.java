/*
 * Three font size codes and the callback that receives a chosen one.
 */
package com.belvenix.mobile.zscityclient.base;

public interface FontSetCallback {
	int SMALL_FONT = 10001;
	int MIDDLE_FONT = 10002;
	int BIG_FONT = 10003;
	void onFontChange(int fontSize);

}
