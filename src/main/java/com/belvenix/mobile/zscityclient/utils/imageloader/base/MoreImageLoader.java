package com.belvenix.mobile.zscityclient.utils.imageloader.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 带线程池和内存缓存的图片加载器
 *
 */

public abstract class MoreImageLoader extends BaseImageLoader implements BaseImageLoader.Callback {

    private static final int MAX_THREADS = 5;
    protected LruCache<String, Bitmap> mLruCache;   //缓存
    protected ExecutorService executorService;

    protected MoreImageLoader(int nThreads) {


        // A count outside 1 to 5 uses 5 threads.
        if (nThreads > MAX_THREADS || nThreads < 1) {
            executorService = Executors.newFixedThreadPool(MAX_THREADS);
        } else {
            executorService = Executors.newFixedThreadPool(nThreads);
        }
        // Get max available VM memory in bytes.
        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        // sizeOf counts bytes, so a 64 MB heap gives a cache that holds 8 MB of bitmaps.
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {   //LRU Cache
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    // The cache size will be measured in bytes rather than
                    // number
                    // of items.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                } else {
                    return bitmap.getByteCount();
                }
            }
        };
    }


    protected Bitmap checkInCache(String md5_url) {

        return mLruCache.get(md5_url) ;
    }


    @Override
    public void onCallback(ImageInfo info) {
        // Called on the handler's thread after the view is set. Later requests for the same url
        // then skip both the disk and the network.
        mLruCache.put(info.md5_url, info.bitmap);
    }
}
