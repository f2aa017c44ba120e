/*
 * Loads single images with no memory cache and no thread pool. Each call starts a new Thread that
 * runs the inherited LoadBitmapRunnable with a null callback, so results are cached on disk only.
 * Position -1 makes setImage apply the bitmap without the tag check. A separate overload scales a
 * bitmap the caller already holds into a thumbnail on a background thread, then hands it back
 * through Activity.runOnUiThread.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.imageloader.base.BaseImageLoader;
import com.belvenix.mobile.zscityclient.utils.imageloader.base.ImageInfo;

public class SimpleImageViewLoader extends BaseImageLoader{

    static final SimpleImageViewLoader newInstance(){

        return new SimpleImageViewLoader();

    }

    @Override
    public void loadImageText(TextView textView, int position, String url) {
        getTheMD5String(url);
    }

    @Override
    public void loadImage(ImageView iv, int position, String url) {
        // The position is ignored; every request goes through the two-argument form.
        this.loadImage(iv, url);
    }

    @Override
    public void loadImage(ImageView iv, String url) {
        String md5_url = getTheMD5String(url);
        // Position -1 makes setImage skip the tag comparison, and the null callback means nothing
        // is stored in a memory cache.
        new Thread(new LoadBitmapRunnable(new ImageInfo(md5_url, url, iv, -1, null), null)).start();;
    }

    @Override
    public void loadSmallImage(ImageView iv, int position, String url, int width, int height) {
        String md5_url = getTheMD5String(url);
        // The width and height mark this as a small request, so the disk lookup and save use the
        // scaled-image directory.
        new Thread(new LoadBitmapRunnable(new ImageInfo(md5_url, url, iv, -1, null, width, height), null)).start();
    }

    /**
     * 在新线程中生成缩略图并显示
     * @param iv 显示图片的 ImageView
     * @param bmp 原始大图
     * @param width 缩略图宽度
     * @param height 缩略图高度
     * @param activity 用于回到 ui 线程的 activity
     */
    public void loadImage(ImageView iv, Bitmap bmp, int width, int height, Activity activity){


        // The scaling runs off the calling thread, and the ImageView is updated only through the
        // given activity.
        new Thread(new SimpleLoadBitmapRunnable(iv, bmp, width, height, activity)).start();

    }

    protected class SimpleLoadBitmapRunnable implements Runnable{

        private ImageView iv;
        private Bitmap bmp;
        private int width;
        private int height;
        private Activity activity;

        public SimpleLoadBitmapRunnable(ImageView iv, Bitmap bmp, int width, int height, Activity activity){
            this.iv = iv;
            this.bmp = bmp;
            this.width = width;
            this.height = height;
            this.activity = activity;
        }

        @Override
        public void run() {
            // extractThumbnail scales and center-crops the bitmap to exactly width by height; when
            // it returns null, the view is left unchanged.
            final Bitmap bb = ThumbnailUtils.extractThumbnail(bmp, width, height);
            if (bb != null) {
                // The view may only be changed on the UI thread, so the bitmap is posted through
                // the activity rather than set from this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv.setImageBitmap(bb);
                    }
                });
            }
        }
    }

}
