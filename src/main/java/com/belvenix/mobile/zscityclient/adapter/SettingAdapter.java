/*
 * Lists setting rows with two layouts: rows of type 2 get the push layout, whose icon shows
 * needPush as on or off, and all other rows get the plain layout; both show the title.
 * getViewTypeCount and getItemViewType tell the ListView which rows may share a recycled view, so
 * the convertView handed to getView always has the layout for its row's kind.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 设置列表适配器：type 1 为普通行，type 2 为推送开关行
 */
public class SettingAdapter extends BaseAdapter {
	private ArrayList<SettingInfo> setList;
	private LayoutInflater mInflater;

	public SettingAdapter(Context context, ArrayList<SettingInfo> list) {
		setList = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return setList.size();
	}

	@Override
	public Object getItem(int position) {
		return setList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// View types must lie in 0..getViewTypeCount()-1, so type 2 maps to 1 and any other type
		// to 0; returning type itself would give 2, which is out of range.
		return setList.get(position).type == 2 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingInfo info = setList.get(position);
		// The icon is set on every bind, recycled rows included, so it follows the current
		// needPush.
		if (info.type == 2) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_push, parent, false);
			}
			ImageView iv_push = ViewHolder.get(convertView, R.id.iv_push);
			iv_push.setImageResource(info.needPush ? R.drawable.push_on : R.drawable.push_off);
		} else if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_setting, parent, false);
		}
		// Both layouts need a tv_title, as the title is set for either kind.
		TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
		tv_title.setText(info.title);
		return convertView;
	}

	public static class SettingInfo {
		public int type;
		public String title;
		/**
		 * null makes the row do nothing when tapped.
		 */
		public SettingCallback callback;
		/**
		 * Read only for rows of type 2.
		 */
		public boolean needPush;

		public SettingInfo(int type, String title, SettingCallback callback) {
			this.type = type;
			this.title = title;
			this.callback = callback;
		}

		/**
		 * 行点击回调，view 为被点的行
		 */
		public interface SettingCallback {
			void onClickCallback(View v, int position);
		}
	}
}
