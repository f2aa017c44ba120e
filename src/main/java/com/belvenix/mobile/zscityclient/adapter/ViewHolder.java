/*
 * Caches child views by id in a SparseArray kept as the row view's tag, so findViewById runs once
 * per id per row view; that tag must not be used for anything else, or the cast fails.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的 convertView 缓存：子View按 id 存在行View的 tag 里的 SparseArray 中
 */
public class ViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
