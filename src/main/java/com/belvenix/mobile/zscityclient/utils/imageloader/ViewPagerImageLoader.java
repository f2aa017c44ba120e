/*
 * Loads ViewPager page images by URL alone. The page position is ignored, and -1 is passed so
 * setImage always applies the bitmap without the tag check. A hit in the memory LRU cache is shown
 * at once. On a miss, a placeholder is shown and a LoadBitmapRunnable is queued on the pool, with
 * this loader as the Callback that caches the result in memory.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.imageloader.base.ImageInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.base.MoreImageLoader;
import com.belvenix.mobile.zsszclient.R;

/**
 *
 *  针对 ViewPager 的图片加载器
 *
 */

public class ViewPagerImageLoader extends MoreImageLoader {


    protected ViewPagerImageLoader(int nThreads){
        super(nThreads);
    }

    static final ViewPagerImageLoader newInstance(int nThreads){

        return new ViewPagerImageLoader(nThreads);

    }


    @Override
    public void loadImageText(TextView textView, int position, String url) {

    }

    @Override
    public void loadImage(ImageView iv, @Nullable int position, String url) {
        // The position is not used, because pager pages are not matched by the row tag.
        this.loadImage(iv, url);
    }

    @Override
    public void loadImage(ImageView iv, String url) {

        String md5_url = getTheMD5String(url);

        Bitmap bitmap = super.checkInCache(md5_url);

        if (bitmap != null) {

            super.setImage(bitmap, iv, -1);

        } else {

            iv.setImageResource(R.drawable.loading_image);

            // The request uses the five-argument ImageInfo, so the full-size image is loaded and
            // cached.
            executorService.execute(new LoadBitmapRunnable(new ImageInfo(md5_url, url, iv, -1, bitmap), this));

        }

    }

    @Override
    public void loadSmallImage(ImageView iv, int position, String url, int width, int height) {

    }



}
