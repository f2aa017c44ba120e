package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.info.CommentInfo;
import com.belvenix.mobile.zscityclient.model.info.CommentListInfo;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseAdapter {
	/**
	 * The fragment refills this same object on a worker thread, so the rows are taken from it only
	 * in notifyDataSetChanged.
	 */
	private CommentListInfo cInfo;
	private ArrayList<CommentInfo> rows = new ArrayList<CommentInfo>();
	private LayoutInflater mInflater;

	public CommentAdapter(Context context, CommentListInfo info) {
		cInfo = info;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void notifyDataSetChanged() {
		rows = new ArrayList<CommentInfo>(cInfo.commentList);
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
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_comment, parent, false);
		}
		CommentInfo info = rows.get(position);
		((TextView) ViewHolder.get(convertView, R.id.tv_author)).setText(info.author);
		((TextView) ViewHolder.get(convertView, R.id.tv_content)).setText(info.content);
		((TextView) ViewHolder.get(convertView, R.id.tv_time)).setText(info.publishTime);
		return convertView;
	}
}
