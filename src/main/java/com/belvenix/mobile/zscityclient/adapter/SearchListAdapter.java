/*
 * Shows search results, held as news items in a NewsListInfo, as rows with a thumbnail, title and
 * publish time. Counts and items are read straight from newsList on each call, so the list shown
 * is whatever it holds when the ListView asks.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zsszclient.R;

/**
 * 
 * 搜索的适配器
 * 
 */
public class SearchListAdapter extends BaseAdapter {
	private NewsListInfo lInfo;
	private LayoutInflater mInflater;
	private ListViewImageLoader mLoader;
	private int width, height;

	public SearchListAdapter(Context context, NewsListInfo info) {
		lInfo = info;
		mInflater = LayoutInflater.from(context);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		width = context.getResources().getDimensionPixelSize(R.dimen.width_thumb);
		// Thumbnails use the same sizes as the news list: width_thumb wide by height_thumb_120
		// high.
		height = context.getResources().getDimensionPixelSize(R.dimen.height_thumb_120);
	}

	@Override
	public int getCount() {
		return lInfo.newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return lInfo.newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder;
		// The three views are inflated and looked up only for a fresh row; recycled rows fetch
		// them from the holder tag.
		if (convertView == null) {
			holder = new AdapterHolder();
			convertView = mInflater.inflate(R.layout.adapter_searchlist, parent, false);
			holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		NewsInfo info = lInfo.newsList.get(position);
		holder.tv_title.setText(info.title);
		holder.tv_time.setText(info.publishTime);
		// The image is requested on every bind, since a recycled ImageView may still show the
		// picture of the row it last held.
		mLoader.loadSmallImage(holder.iv_thumb, position, info.imageUrl, width, height);
		return convertView;
	}

}
