/*
 * Shows each channel of a ChannelListInfo as a row with a title and a logo thumbnail. getView
 * inflates a row once and keeps its views in an AdapterHolder tag. On every call it rebinds the
 * title and asks the list image loader to fill the thumbnail for that position.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.info.ChannelInfo;
import com.belvenix.mobile.zscityclient.model.info.ChannelListInfo;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zsszclient.R;

/**
 * 频道页的适配器
 * 
 */
public class ChannelAdapter extends BaseAdapter{
	private ChannelListInfo cInfo;
	private LayoutInflater mInflater;
	private ListViewImageLoader mLoader;
	private int width, height;

	public ChannelAdapter(Context context, ChannelListInfo info) {
		cInfo = info;
		mInflater = LayoutInflater.from(context);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		// Both sides come from the same dimension, so logos are requested as squares of
		// width_iv_default pixels.
		width = context.getResources().getDimensionPixelSize(R.dimen.width_iv_default);
		height = context.getResources().getDimensionPixelSize(R.dimen.width_iv_default);
	}

	@Override
	public int getCount() {
		// Reads channelList directly, so the count is whatever the list holds when the ListView
		// asks.
		return cInfo.channelList.size();
	}

	@Override
	public Object getItem(int position) {
		return cInfo.channelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder;
		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are looked up once; a recycled row gets its holder back from the tag.
		if (convertView == null) {
			holder = new AdapterHolder();
			convertView = mInflater.inflate(R.layout.adapter_channel, parent, false);
			holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		ChannelInfo info = cInfo.channelList.get(position);
		holder.tv_title.setText(info.title);
		//图片提供对象，位置，图片url，图片宽，图片长
		mLoader.loadSmallImage(holder.iv_thumb, position, info.logo, width, height);
		return convertView;
	}

	
	
}
