/*
 * Lists news items with a thumbnail, title, introduction and publish time, and starts playback
 * when a row with a video address is tapped. Rows come from a snapshot copied out of
 * NewsListInfo.newsList in notifyDataSetChanged, so the owner must call it after filling the list
 * or the adapter reports no rows. getView tags the thumbnail and tip view with the row position.
 * onClick reads that tag back, looks the item up and hands its title and play address to
 * PlayModel.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.player.PlayModel;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 *
 * 新闻列表适配器
 * 
 */
public class NewsListAdapter extends BaseAdapter implements View.OnClickListener  {
	private NewsListInfo lInfo;
	/** The rows as of the last notifyDataSetChanged. */
	private ArrayList<NewsInfo> rows = new ArrayList<NewsInfo>();
	private LayoutInflater mInflater;
	private ListViewImageLoader mLoader;
	private int width, height;
	private BaseActivity thisActivity;

	public NewsListAdapter(BaseActivity activity, NewsListInfo info) {
		lInfo = info;
		mInflater = LayoutInflater.from(activity);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		width = activity.getResources().getDimensionPixelSize(R.dimen.width_thumb);
		height = activity.getResources().getDimensionPixelSize(R.dimen.height_thumb_120);
		thisActivity = activity;
	}

	@Override
	public void notifyDataSetChanged() {
		// Copying keeps the shown rows apart from later edits to newsList until the next call; for
		// example, appending ten items shows nothing until this runs.
		rows = new ArrayList<NewsInfo>(lInfo.newsList);
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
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
			convertView = mInflater.inflate(R.layout.adapter_newslist, parent, false);
			holder.iv_thumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
			holder.v_tip = convertView.findViewById(R.id.fl_tip);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		NewsInfo info = rows.get(position);
		holder.tv_title.setText(info.title);
		holder.tv_des.setText(info.introduction);
		holder.tv_time.setText(info.publishTime);
		mLoader.loadSmallImage(holder.iv_thumb, position, info.imageUrl, width, height);
		// Only an empty playUrl counts as no video; a null one is not equal to "" and takes the
		// video branch.
		if(!"".equals(info.playUrl)){ //如果有视频播放地址的
			holder.iv_thumb.setClickable(true);
			// The position tag is what onClick reads to find the item.
			holder.iv_thumb.setOnClickListener(this);
			holder.iv_thumb.setTag(position);
			
			holder.v_tip.setClickable(true);
			holder.v_tip.setVisibility(View.VISIBLE);
			holder.v_tip.setTag(position);
			holder.v_tip.setOnClickListener(this);
		}else{
			holder.iv_thumb.setClickable(false);
			holder.iv_thumb.setOnClickListener(null);
			
			holder.v_tip.setClickable(false);
			holder.v_tip.setVisibility(View.GONE);
			holder.v_tip.setOnClickListener(null);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag holds the row index set in getView, boxed as an Integer.
		int position = (Integer) v.getTag();
		NewsInfo info = lInfo.newsList.get(position);
		
		new PlayModel(thisActivity, info.title).getRealUrlToPlay(info.playUrl);
		
	}
	
	
}
