/*
 * Lists videos as rows with a thumbnail, title and publish time, each with a play icon. getView
 * tags the play icon with its row position and makes the adapter its click listener. onClick reads
 * the position back and passes the video's title and play address to PlayModel.getRealUrlToPlay.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.VideoInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoSubListInfo;
import com.belvenix.mobile.zscityclient.player.PlayModel;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zsszclient.R;

/**
 * 视频子列表的适配器
 * 
 */
public class VideoSubListAdapter extends BaseAdapter implements View.OnClickListener  {
	private VideoSubListInfo vInfo;
	private LayoutInflater mInflater;
	private ListViewImageLoader mLoader;
	private int width, height;
	private BaseActivity thisActivity;

	/**
	 * The activity is used for the inflater and the sizes, and is also kept, because PlayModel
	 * needs it when a play icon is clicked.
	 */
	public VideoSubListAdapter(BaseActivity activitiy, VideoSubListInfo info) {
		vInfo = info;
		mInflater = LayoutInflater.from(activitiy);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		width = activitiy.getResources().getDimensionPixelSize(R.dimen.width_thumb);
		height = activitiy.getResources().getDimensionPixelSize(R.dimen.height_thumb_120);
		thisActivity = activitiy;
	}

	@Override
	public int getCount() {
		return vInfo.videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return vInfo.videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder;
		if (convertView == null) {
			holder = new AdapterHolder();
			convertView = mInflater.inflate(R.layout.adapter_videosublist, parent, false);
			holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			holder.iv_play = (ImageView) convertView.findViewById(R.id.iv_play);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		VideoInfo info = vInfo.videoList.get(position);
		holder.tv_title.setText(info.title);
		holder.tv_time.setText(info.publishTime);
		
		
		mLoader.loadSmallImage(holder.iv_thumb, position, info.imageUrl, width, height);
		
		// Every row's play icon gets the listener whatever its playUrl, and the tag is reset on
		// each bind so a recycled icon points at its current row.
		holder.iv_play.setTag(position);
		holder.iv_play.setOnClickListener(this);
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The Integer tag set in getView gives the index into videoList.
		int position = (Integer) v.getTag();
		VideoInfo info = vInfo.videoList.get(position);
		
		new PlayModel(thisActivity, info.title).getRealUrlToPlay(info.playUrl);
		
	}
	
}
