/*
 * Loads list-row images, tagging each ImageView with its adapter position so that a recycled row
 * only shows the bitmap for the row it now holds. Each request first looks up the MD5 key in the
 * inherited memory LRU cache. On a miss, it queues a LoadBitmapRunnable on the shared thread pool.
 * This loader is passed as the Callback, so a loaded bitmap is put into the memory cache after it
 * is shown. Callers must use the overloads that take a position.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.base.ImageInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.base.MoreImageLoader;
import com.belvenix.mobile.zsszclient.R;

/**
 *
 * 图片加载器 针对的用户主要为 ListView
 *
 */

public class ListViewImageLoader extends MoreImageLoader {


    protected ListViewImageLoader(int nThreads){
        super(nThreads);
    }


    static final ListViewImageLoader newInstance(int nThreads){

        return new ListViewImageLoader(nThreads);

    }


    @Override
    public void loadImageText(TextView textView, int position, String url) {

    }


    /**
     * 加载拿到的是大图
     * @param iv
     * @param position
     * @param url
     */
    @Override
    public void loadImage(ImageView iv, int position, String url) {
        iv.setTag(R.id.image_tag, position);    //记录位置，防止错位加载图片
        String md5_url = getTheMD5String(url);
        Bitmap bitmap = super.checkInCache(md5_url);
        if (bitmap != null) {
            super.setImage(bitmap, iv, position);
        } else {
            // The bitmap passed in is null here; the worker fills it from the disk cache or the
            // network.
            executorService.execute(new LoadBitmapRunnable(new ImageInfo(md5_url, url, iv, position, bitmap), this));
        }
    }

    @Override
    public void loadImage(ImageView iv, String url) {
        // The position-less form is rejected by throwing an Error, so every caller has to supply
        // the row position used by the tag check.
        throw new ExceptionInInitializerError("please use loadImage(ImageView, int, String) method " +
                "or loadSmallImage(ImageView, int, String," +
                "\tint, int)");
    }

    @Override
    public void loadSmallImage(ImageView iv, int position, String url, int width, int height) {
        iv.setTag(R.id.image_tag, position); //记录位置，防止错位加载图片
        String md5_url = getTheMD5String(url);
        Bitmap bitmap = super.checkInCache(md5_url);
        if (bitmap != null) {
                super.setImage(bitmap, iv, position);
        } else {
            // The placeholder stays until the worker posts a bitmap, and it also stays if both the
            // disk lookup and the download return null.
            iv.setImageResource(R.drawable.loading_image);

            LogUtil.printDebug("123", this, "width is : " + width + "height is : " + height);

            // The seven-argument ImageInfo sets isSmall, so the disk cache uses the small-image
            // directory and the bitmap is scaled to width by height.
            executorService.execute(new LoadBitmapRunnable(new ImageInfo(md5_url, url, iv, position, bitmap, width, height), this));
        }
    }

}
