/*
 * Shows photo sets as rows with a title, a photo count and up to three thumbnails. Each row is
 * inflated once and its views are kept in an AdapterHolder tag. On every getView the text is
 * rebound, and each thumbnail slot is either loaded through the image loader or cleared, depending
 * on how many urls the set has.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.info.PhotoInfo;
import com.belvenix.mobile.zscityclient.model.info.PhotoListInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zscityclient.utils.imageloader.helper.ItemMoreImageHelper;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 图片集合页的适配器，适用于图片
 * 
 */
public class PhotoListAdapter extends BaseAdapter {
	private PhotoListInfo pInfo;
	private LayoutInflater mInflater;
	private ListViewImageLoader mLoader;
	private int width, height;

	public PhotoListAdapter(Context context, PhotoListInfo info) {
		pInfo = info;
		mInflater = LayoutInflater.from(context);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		// Width and height come from separate dimensions, so every thumbnail is requested at
		// width_thumb by height_thumb_120 pixels.
		width = context.getResources().getDimensionPixelSize(R.dimen.width_thumb);
		height = context.getResources().getDimensionPixelSize(R.dimen.height_thumb_120);
	}

	@Override
	public int getCount() {
		return pInfo.photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return pInfo.photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder;
		// With no convertView a row is inflated and all five views are cached; a recycled row
		// reuses its holder, and its slots may still show images from another set until they are
		// rebound below.
		if (convertView == null) {
			holder = new AdapterHolder();
			convertView = mInflater.inflate(R.layout.adapter_photolist, parent, false);
			holder.iv_thumb_1 = (ImageView) convertView.findViewById(R.id.iv_thumb_1);
			holder.iv_thumb_2 = (ImageView) convertView.findViewById(R.id.iv_thumb_2);
			holder.iv_thumb_3 = (ImageView) convertView.findViewById(R.id.iv_thumb_3);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		PhotoInfo info = pInfo.photoList.get(position);
		holder.tv_title.setText(info.title);
		// The count is joined to the photo_number string, so a count of 12 shows as 12 followed by
		// that text.
		holder.tv_count.setText(info.iInfo.count + holder.tv_count.getResources().getString(R.string.photo_number));
		ArrayList<String> urlList = info.iInfo.imageList;
		// Each guard keeps get() within the list, so an item with fewer than three urls loads only
		// that many slots; the others are emptied, and their tag of -1 turns away a load still
		// coming for a recycled row.
		if (urlList.size() > 0) {
			// The load key comes from ItemMoreImageHelper.getNeedPosition with the row position
			// and slot number 1 to 3, not the bare position that the other adapters here pass.
			mLoader.loadSmallImage(holder.iv_thumb_1, ItemMoreImageHelper.getNeedPosition(position, 1), urlList.get(0), width, height);
		} else {
			holder.iv_thumb_1.setTag(R.id.image_tag, -1);
			holder.iv_thumb_1.setImageDrawable(null);
		}
		if (urlList.size() > 1) {
			mLoader.loadSmallImage(holder.iv_thumb_2, ItemMoreImageHelper.getNeedPosition(position, 2), urlList.get(1), width, height);
		} else {
			holder.iv_thumb_2.setTag(R.id.image_tag, -1);
			holder.iv_thumb_2.setImageDrawable(null);
		}
		if (urlList.size() > 2) {
			mLoader.loadSmallImage(holder.iv_thumb_3, ItemMoreImageHelper.getNeedPosition(position, 3), urlList.get(2), width, height);
		} else {
			holder.iv_thumb_3.setTag(R.id.image_tag, -1);
			holder.iv_thumb_3.setImageDrawable(null);
		}
		return convertView;
	}

	
	
}
