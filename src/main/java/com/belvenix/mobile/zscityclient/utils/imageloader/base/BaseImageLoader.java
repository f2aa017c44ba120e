/*
 * Shared loading pipeline. It derives an MD5 file key from the URL, checks a two-directory disk
 * cache (full-size and small), downloads on a miss and posts the result back through a Handler.
 * LoadBitmapRunnable runs on a worker thread: it calls checkInFile, then NetUtil.http_get_bitmap
 * with saveInFile if needed, then posts a NotifyImageViewRunnable. That runnable calls setImage
 * first and then the optional Callback. Subclasses choose the threading and whether to cache in
 * memory.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.belvenix.mobile.zscityclient.utils.BitmapUtil;
import com.belvenix.mobile.zscityclient.utils.MD5Util;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.proxy.Load;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;

/**
 *
 * 图片加载器基类，负责文件缓存与网络加载
 *
 */

public abstract class BaseImageLoader implements Load {


    /**
     * Handler's no-argument constructor binds to the looper of the thread that builds the loader,
     * so constructing it on the UI thread is what lets posted runnables touch views.
     */
    private BaseHandler mHandler = new BaseHandler();                       //访问ui线程的handler对象

    protected BaseImageLoader(){}


    /**
     * 快速转化为MD5
     * @param url 原始 url
     * @return MD5 url
     */
    protected  String getTheMD5String(String url){


        String url_cut = url.replace("http:","").replace("/","");           //切除特殊字符
        
        return MD5Util.getMD5Encoding(url_cut);

    }


    /**
     * 检查在不在文件缓存中
     * @param info
     * @return
     */
    private Bitmap checkInFile(ImageInfo info) {


        Bitmap bitmap = null;

        // A small request first tries the already-scaled copy, which is returned without touching
        // the full-size directory.
        if (info.isSmall) {
            String dirPath_small = SDcardUtil.CACHE_SMALL_IMAGE;
            File dir_small = new File(dirPath_small);
            if (dir_small.exists()) {
                File file_small = new File(dirPath_small, info.md5_url);

                if (file_small.exists()) {
                    bitmap = BitmapUtil.readBmpFromFileNotCut(file_small);
                    return bitmap;
                }
            }
        }

        String dirPath = SDcardUtil.CACHE_IAMGE;
        File dir = new File(dirPath);
        if (dir.exists()) {
            File file = new File(dir, info.md5_url);
            if (file.exists()) {
                bitmap = BitmapUtil.readBmpFromFileNotCut(file);
                // A full-size hit for a small request is scaled and written to the small
                // directory, so the next lookup is answered by the first branch.
                if (info.isSmall && bitmap != null) {
                    String dirPath_small = SDcardUtil.CACHE_SMALL_IMAGE;
                    File dir_small = new File(dirPath_small);
                    if (!dir_small.exists()) {
                        dir_small.mkdirs();
                    }

                    File file_small = new File(dir_small, info.md5_url);

                    bitmap = BitmapUtil.readBmpFromBmp(bitmap, info.width, info.height);

                    BitmapUtil.writeBmpToFile(bitmap, file_small, false);
                }
            }
        }
        return bitmap;
    }


    /**
     * 更新图片
     * @param bitmap
     */
    protected void setImage(Bitmap bitmap, ImageView iv, int position) {
        // With no view to show it in, the bitmap is recycled at once.
        if (iv == null) {
            bitmap.recycle();
        } else {        //防止错位加载图片
            // Row 3's bitmap arriving at a view now tagged 7 is dropped; an untagged view or
            // position -1 always takes the bitmap.
            if (iv.getTag(R.id.image_tag) != null && position != -1) {
                if ((Integer) (iv.getTag(R.id.image_tag)) == position) {
                    iv.setImageBitmap(bitmap);
                }
            } else {
                iv.setImageBitmap(bitmap);
            }
        }
    }


    /**
     * 存入磁盘
     * @param info
     */
    private void saveInFile(ImageInfo info) {
        String dirPath = SDcardUtil.CACHE_IAMGE;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, info.md5_url);
        BitmapUtil.writeBmpToFile(info.bitmap, file, false);

        if (info.isSmall){//Need  Save Small
            String dirPath_small = SDcardUtil.CACHE_SMALL_IMAGE;
            File dir_small = new File(dirPath_small);
            if (!dir_small.exists()) {
                dir_small.mkdirs();
            }

            File file_small = new File(dir_small, info.md5_url);

            // info.bitmap is replaced by the scaled copy, so the view and the memory cache receive
            // the small version, not the full-size one.
            info.bitmap = BitmapUtil.readBmpFromBmp(info.bitmap, info.width, info.height);

            BitmapUtil.writeBmpToFile(info.bitmap, file_small, false);
        }
    }

    static private class BaseHandler extends Handler {
    }


    protected class NotifyImageViewRunnable implements Runnable {

        private ImageInfo info;
        private Callback callback;

        public NotifyImageViewRunnable(ImageInfo info, Callback callback) {
            this.info = info;
            this.callback = callback;
        }

        @Override
        public void run() {
            // This runs on the Handler's thread; the view is updated before the callback caches
            // the bitmap.
            setImage(info.bitmap, info.iv, info.position);

            if (callback != null) {
                callback.onCallback(info);
            }


        }
    }

    public class LoadBitmapRunnable implements Runnable {

        private ImageInfo info;
        private Callback callback;

        public LoadBitmapRunnable(ImageInfo info, Callback callback) {
            this.info = info;
            this.callback = callback;
        }


        @Override
        public void run() {

            //检查磁盘一次
            info.bitmap = checkInFile(info);

            // Disk hits skip the network and are not written again.
            if (info.bitmap != null) {
                mHandler.post(new NotifyImageViewRunnable(info, callback));
            } else {

                info.bitmap = NetUtil.http_get_bitmap(info.url);

                // When the download returns null, nothing is posted, so the view keeps whatever it
                // showed before.
                if (info.bitmap != null) {
                    saveInFile(info);
                    mHandler.post(new NotifyImageViewRunnable(info, callback));
                }
            }
        }
    }

    /**
     * MoreImageLoader implements this to put loaded bitmaps into its LRU cache; a null callback
     * skips that step.
     */
    public interface Callback {
        void onCallback(ImageInfo info);
    }
    public static Drawable convertBitmap2Drawable(Bitmap bitmap) {

        return new BitmapDrawable(bitmap);

    }
}
