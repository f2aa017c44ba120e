/*
 * Pages through the image links of one ImageInfo, one ImageView per page. Each page is built on
 * demand in instantiateItem, handed to the ViewPagerImageLoader along with its link, and added to
 * the pager; destroyItem removes it again. The page view itself is the key object, which
 * isViewFromObject compares by identity.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvenix.mobile.zscityclient.model.info.ImageInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ViewPagerImageLoader;

/**
 * 图集详情的图片适配器，每页一张图
 */
public class PhotoAdapter extends PagerAdapter {
	private Context mContext;
	private ImageInfo iInfo;
	/**
	 * Built here, on the UI thread, as the loader's handler needs.
	 */
	private ViewPagerImageLoader mLoader;

	public PhotoAdapter(Context context, ImageInfo info) {
		mContext = context;
		iInfo = info;
		mLoader = ImageLoaderFactory.createViewPagerImageLoader(3);
	}

	@Override
	public int getCount() {
		// The pages follow the links actually received, not "imgcount".
		return iInfo.imageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh view is made for every page; nothing is recycled between pages.
		ImageView iv = new ImageView(mContext);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mLoader.loadImage(iv, iInfo.imageList.get(position));
		container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pairs with the addView in instantiateItem, which returned this same view as the key.
		container.removeView((View) object);
	}
}
