/*
 * Shows the comments of a shared CommentListInfo: the adapter starts with its own empty list and
 * copies cInfo.commentList into it on each notifyDataSetChanged. It then binds author, content and
 * publish time into recycled row views through ViewHolder.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.model.info.CommentInfo;
import com.belvenix.mobile.zscityclient.model.info.CommentListInfo;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseListAdapter<CommentInfo> {
	/**
	 * The fragment refills this same object, and the rows are taken from it only in
	 * notifyDataSetChanged.
	 */
	private CommentListInfo cInfo;

	public CommentAdapter(Context context, CommentListInfo info) {
		super(context, new ArrayList<CommentInfo>());
		cInfo = info;
	}

	@Override
	public void notifyDataSetChanged() {
		// Clearing first makes each refresh replace the rows rather than append duplicates;
		// commentList must be non-null here, since ArrayList.addAll throws on null.
		getList().clear();
		addAll(cInfo.commentList);
		super.notifyDataSetChanged();
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflate only when no recycled row is passed in; a reused row keeps its cached
			// children in its tag.
			convertView = mInflater.inflate(R.layout.adapter_comment, parent, false);
		}
		CommentInfo info = getItem(position);
		((TextView) ViewHolder.get(convertView, R.id.tv_author)).setText(info.author);
		((TextView) ViewHolder.get(convertView, R.id.tv_content)).setText(info.content);
		((TextView) ViewHolder.get(convertView, R.id.tv_time)).setText(info.publishTime);
		return convertView;
	}
}
