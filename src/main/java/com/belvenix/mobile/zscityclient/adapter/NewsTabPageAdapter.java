/*
 * Supplies one NewsListFragment per category of a SubInfo to a tabbed pager, and uses each
 * category's name as the tab title.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvenix.mobile.zscityclient.fragment.NewsListFragment;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;

import java.util.ArrayList;

/**
 * 新闻页的Tab适配器
 * 
 */
public class NewsTabPageAdapter extends FragmentPagerAdapter {
	private ArrayList<NewsListFragment> fragmentList;
	private SubInfo sInfo;

	public NewsTabPageAdapter(FragmentManager fm, SubInfo info) {
		super(fm);
		sInfo = info;
		fragmentList = new ArrayList<NewsListFragment>();
		// Fragments are built once here, keyed by category fid, while getCount and the titles read
		// categoryList directly, so the two agree only while that list keeps its size.
		for (int i = 0; i < sInfo.categoryList.size(); i++) {
			fragmentList.add(NewsListFragment.newInstance(sInfo, sInfo.categoryList.get(i).fid));
		}
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return sInfo.categoryList.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return sInfo.categoryList.get(position).name;
	}
}
