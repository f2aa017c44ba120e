/*
 * Serves adapter rows from a list it holds, and subclasses only supply bindView, which getView
 * forwards to. The list is the caller's own object, so addAll and changes made through getList
 * alter what is shown once notifyDataSetChanged is called.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类，持有数据列表，子类只需实现 bindView
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected LayoutInflater mInflater;
	private List<T> mList;

	public BaseListAdapter(Context context, List<T> list) {
		mInflater = LayoutInflater.from(context);
		mList = list;
	}

	public List<T> getList() {
		return mList;
	}

	public void addAll(List<T> list) {
		mList.addAll(list);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id does not stay with an item when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	public abstract View bindView(int position, View convertView, ViewGroup parent);
}
