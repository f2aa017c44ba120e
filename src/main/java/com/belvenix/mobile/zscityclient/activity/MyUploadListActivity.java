/*
 * Shows the logged-in user's uploaded news in a pull-to-refresh list, fetched through
 * WAPI.get_my_upload_list with the uid from UserDataManager. doBase starts the first load. Pulling
 * down sets nInfo.pInfo back to the first page and reloads, while pulling up fetches more only
 * when hasNextPage allows it. Results land in a copy on a background thread and are merged into
 * the adapter's nInfo on the UI thread, and a tap opens NewsDetailActivity.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.adapter.NewsListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

/**
 * 我的上传列表
 */
public class MyUploadListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private MyUploadListActivity thisActivity;
	private ProgressTitleView mTitleView;
	private PullToRefreshListView mListView;
	private NewsListAdapter mAdapter;
	private NewsListInfo nInfo;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_myuploadlist;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		// nInfo is shared with the adapter; a load takes WAPI's copy into it on the UI thread
		// before notifyDataSetChanged.
		nInfo = new NewsListInfo();
		mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
		mTitleView.setTitle(R.string.my_upload);
		
		mListView = (PullToRefreshListView) findViewById(R.id.ptrlv);
		mAdapter = new NewsListAdapter(thisActivity, nInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(thisActivity);
		mListView.setOnItemClickListener(thisActivity);
		// With no rows in the adapter, the list shows tv_empty instead.
		mListView.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected void doBase() {
		super.doBase();
		new LoadListTask().execute();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The pager goes back to the first page here, before the new task copies nInfo, so the
		// refresh restarts from the top.
		nInfo.pInfo.setLoadFirstPage();
		new LoadListTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// When there is no next page, no task is started, so the pull indicator has to be ended
		// here instead of in onPostExecute.
		if (nInfo.pInfo.hasNextPage()) {
			new LoadListTask().execute();
		} else {
			TipUtil.showNoNextPageToast(thisActivity);
			refreshView.onRefreshComplete();
		}
	}

	private class LoadListTask extends AsyncTask<Void, Void, NewsListInfo> {

		@Override
		protected void onPreExecute() {
			// Progress stays on in the title until onPostExecute clears it.
			mTitleView.setWaiting(true);
		}

		@Override
		protected NewsListInfo doInBackground(Void... params) {
			// Runs off the UI thread and writes into a copy of nInfo, not the one the adapter reads.
			NewsListInfo info = nInfo.copyForLoad();
			WAPI.get_my_upload_list(info, mType, UserDataManager.getInstance(thisActivity).getUid());
			LogUtil.printDebug("123", this, info.toString());
			return info;
		}

		@Override
		protected void onPostExecute(NewsListInfo result) {
			mTitleView.setWaiting(false);
			// The fetched data is merged into the shared nInfo first, so that notifyDataSetChanged
			// redraws the new rows.
			nInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(thisActivity, NewsDetailActivity.class);
		// The tapped position is used as an index into nInfo.newsList, and that item travels as
		// the "info" extra.
		intent.putExtra("info", nInfo.newsList.get(position));
		startToActivity(intent);
	}
}
