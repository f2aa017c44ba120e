/*
 * Callback through which a view reports a changed value together with a request code.
 */
package com.belvenix.mobile.zscityclient.model;

import android.view.View;

/**
 * value变更
 */
public interface OnDataChangeListener {
    public void onRefreshData(View view,int requestCode, String value);
}
