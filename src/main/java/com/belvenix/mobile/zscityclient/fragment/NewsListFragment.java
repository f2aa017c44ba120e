/*
 * Shows one paged news list for a channel fid and SubInfo type, where pulling down reloads from
 * the first page and pulling up loads the next page. Each load runs in LoadListTask: a copy of
 * nInfo is filled from WAPI.get_news_list in the background, then merged back with copyTheData on
 * the UI thread. A wait dialog covers the first load started by doBase, and a tap opens
 * NewsDetailActivity with the tapped NewsInfo.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.adapter.NewsListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

public class NewsListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {

	private SubInfo sInfo;
	private int fid;
	private PullToRefreshListView mListView;
	private NewsListAdapter mAdapter;
	private NewsListInfo nInfo;
	private Dialog mWait_d;

	public static NewsListFragment newInstance(SubInfo info, int fid) {
		NewsListFragment fragment = new NewsListFragment();
		// Kept in the arguments, which the system hands back to a fragment it re-creates.
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		args.putInt("fid", fid);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_newslist;
	}

	@Override
	protected void intBase(View view) {
		sInfo = (SubInfo) getArguments().getSerializable("info");
		fid = getArguments().getInt("fid");
		nInfo = new NewsListInfo();
		mListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
		// The adapter reads nInfo; LoadListTask fills a copy of it off the UI thread and moves the
		// result into nInfo on the UI thread before notifyDataSetChanged.
		mAdapter = new NewsListAdapter(getThisActivity(), nInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		//设置空显示了
		mListView.setEmptyView(view.findViewById(R.id.tv_empty));
	}

	@Override
	protected void doBase() {
		mWait_d = TipUtil.showWaitDialog(getThisActivity());
		new LoadListTask().execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resets paging before the task copies nInfo, so the load that follows starts from the
		// first page.
		nInfo.pInfo.setLoadFirstPage();
		new LoadListTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// onRefreshComplete is still called when there is no next page, so the pull ends even
		// though nothing is loaded.
		if (nInfo.pInfo.hasNextPage()) {
			new LoadListTask().execute();
		} else {
			TipUtil.showNoNextPageToast(getThisActivity());
			refreshView.onRefreshComplete();
		}
	}

	private class LoadListTask extends AsyncTask<Void, Void, NewsListInfo> {
		@Override
		protected NewsListInfo doInBackground(Void... arg0) {
			NewsListInfo info = nInfo.copyForLoad();
			// fid and sInfo.type come from the arguments read in intBase.
			WAPI.get_news_list(info, getThisActivity().mType, fid, sInfo.type);
			LogUtil.printDebug("123", this, info.toString());
			return info;
		}

		@Override
		protected void onPostExecute(NewsListInfo result) {
			// Only the load from doBase finds the dialog showing; later pull loads see it already
			// dismissed and skip this.
			if(mWait_d!=null&&mWait_d.isShowing()){
				mWait_d.dismiss();
			}
			// The merge happens on the UI thread, before notifyDataSetChanged, so the adapter
			// never sees a half-filled list.
			nInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getThisActivity(), NewsDetailActivity.class);
		// The position is used directly as the index into nInfo.newsList.
		intent.putExtra("info", nInfo.newsList.get(position));
		startToActivity(intent);
	}
}
