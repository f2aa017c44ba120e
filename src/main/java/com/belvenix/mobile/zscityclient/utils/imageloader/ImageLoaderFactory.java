package com.belvenix.mobile.zscityclient.utils.imageloader;

/**
 * Every call here builds a new loader with its own thread pool and memory cache, so nothing is
 * shared between instances.
 */
public class ImageLoaderFactory {


    /**
     * 获取 ViewPagerImageLoader 实例
     * @param nThreads 线程池线程数量
     * @return ViewPagerImageLoader
     */
    public static final ViewPagerImageLoader createViewPagerImageLoader(int nThreads){

        // A thread count outside 1 to 5 gives a pool of 5 threads.
        return ViewPagerImageLoader.newInstance(nThreads);

    }


    /**
     * 获取 ListViewImageLoader 实例
     * @param nThreads 线程池线程数量
     * @return ListViewImageLoader
     */
    public static final ListViewImageLoader createListViewImageLoader(int nThreads){

        return ListViewImageLoader.newInstance(nThreads);

    }


    /**
     * 获取 SimpleImageViewLoader 实例
     * @return SimpleImageViewLoader
     */
    public static final SimpleImageViewLoader createSimpleImageViewLoader(){

        return SimpleImageViewLoader.newInstance();

    }

}
