/*
 * Carries one request through the pipeline: the cache key, the URL, the target view, the row
 * position and the bitmap filled by the worker. The seven-argument constructor marks a small
 * request with its target size, while the five-argument one leaves isSmall false and the size at
 * -1.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageInfo{
    public String md5_url;     //md5 编码
    public String url;         //原始的 url
    public ImageView iv;      //要 显示的 iv
    public int position;       //在 Adapeter 中的 位置
    /**
     * saveInFile may replace this with the scaled copy.
     */
    public Bitmap bitmap;
    public boolean isSmall = false;
    public int width = -1;
    public int height = -1;
    public ImageInfo(String md5_url, String url, ImageView iv, int position, Bitmap bitmap) {
        this.md5_url = md5_url;
        this.url = url;
        this.iv = iv;
        this.position = position;
        this.bitmap = bitmap;
    }
    public ImageInfo(String md5_url, String url, ImageView iv, int position, Bitmap bitmap, int width, int height){
        this.md5_url = md5_url;
        this.url = url;
        this.iv = iv;
        this.position = position;
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.isSmall = true;
    }
}
