/*
 * Holds one resource entry: a type (the constants name add, image, audio and media), a file path,
 * an optional thumbnail bitmap and a position.
 */
package com.belvenix.mobile.zscityclient.model.info;

import android.graphics.Bitmap;

import com.belvenix.mobile.zscityclient.base.BaseInfo;

public class ResourceInfo extends BaseInfo {

    private static final long serialVersionUID = 4278179439486574037L;
    public static final int TYPE_ADD = 10000;
    public static final int TYPE_IMAGE = 10001;
    public static final int TYPE_AUDIO = 10002;
    public static final int TYPE_MEDIA = 10003;

    public Bitmap thumbImage;
    /**
     * Starts as an empty string, not null.
     */
    public String filePath = "";
    public int type;
    public int position;

    /**
     * Leaves type at 0, which matches none of the four constants.
     */
    public ResourceInfo() {
        super();
    }

    public ResourceInfo(int type) {
        super();
        this.type = type;
    }

    @Override
    public void copyTheData(Object obj) {

    }

}
