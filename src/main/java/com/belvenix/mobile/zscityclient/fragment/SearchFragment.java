/*
 * Takes a query typed into a SearchTitleView and shows paged matches from WAPI.get_search_list in
 * a pull-to-refresh list. onSearchCommit starts a first-page load for a new query, and a pull
 * loads the next page of the same query. The background view turns white when there are results
 * and half-black when there are none.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.adapter.SearchListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.SearchTitleView;
import com.belvenix.mobile.zsszclient.R;

/**
 * Search page. Results go into sInfo on the UI thread, and the adapter reads it directly; nothing
 * loads until a query is committed.
 */
public class SearchFragment extends BaseFragment implements SearchTitleView.OnSearchListener,
		PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

	private NewsListInfo sInfo;

	private SearchTitleView mTitleView;
	private PullToRefreshListView mListView;
	private SearchListAdapter mAdapter;
	private String lastSearch;
	private View bg_v;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_search;
	}

	@Override
	protected void intBase(View view) {
		mTitleView = (SearchTitleView) view.findViewById(R.id.stv);
		mTitleView.setTextColor(ChannelManager.getInstance(getThisActivity()).getChannelColor());
		mTitleView.setOnSearchListener(this);
		sInfo = new NewsListInfo();
		mListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
		mAdapter = new SearchListAdapter(getThisActivity(), sInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		bg_v = view.findViewById(R.id.v_bg);
	}

	@Override
	protected void doBase() {

	}

	/**
	 * Without a network nothing loads. A trimmed length under 2 shows a toast: " a " trims to "a"
	 * and is rejected. A query equal to lastSearch is ignored, but that comparison uses the
	 * untrimmed text, so "ab" and "ab " count as different.
	 */
	@Override
	public void onSearchCommit(String content) {
		// 检测网络
		if (TipUtil.judgeHasNet(getThisActivity(), true, null)) {
			if (content.trim().length() < 2) {
				TipUtil.createToastAndShow(getThisActivity(), R.string.size_more_than_2);
			} else if (!content.equals(lastSearch)) {
				// Saved before the task starts because doInBackground reads lastSearch as the
				// query to send.
				lastSearch = content;
				sInfo.pInfo.setLoadFirstPage();
				new LoadListTask().execute();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Before any query lastSearch is null, so the pull just ends; after one, each pull loads
		// the next page if there is one.
		if (TextUtils.isEmpty(lastSearch)) {
			refreshView.onRefreshComplete();
		} else {
			if (sInfo.pInfo.hasNextPage()) {
				new LoadListTask().execute();
			} else {
				TipUtil.showNoNextPageToast(getThisActivity());
				refreshView.onRefreshComplete();
			}
		}
	}

	private class LoadListTask extends AsyncTask<Void, Void, NewsListInfo> {
		@Override
		protected NewsListInfo doInBackground(Void... arg0) {
			// Loads into a copy, and the query is read from lastSearch here on the background
			// thread.
			NewsListInfo info = sInfo.copyForLoad();
			WAPI.get_search_list(info, lastSearch, getThisActivity().mType);
			LogUtil.printDebug("123", this, info.toString());
			return info;
		}

		@Override
		protected void onPostExecute(NewsListInfo result) {
			sInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
			// Checked after the merge, so the background follows the list the adapter now shows.
			if (sInfo.newsList.size() > 0) {
				bg_v.setBackgroundColor(Color.WHITE);
			} else {
				bg_v.setBackgroundColor(getThisActivity().getResources().getColor(R.color.half_black));
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is used directly as the index into sInfo.newsList.
		Intent intent = new Intent(getThisActivity(), NewsDetailActivity.class);
		intent.putExtra("info", sInfo.newsList.get(position));
		startToActivity(intent);
	}
}
