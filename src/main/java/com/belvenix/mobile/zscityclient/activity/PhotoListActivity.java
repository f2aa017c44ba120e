/*
 * Shows a paged, pull-to-refresh list of photo sets and opens PhotoDetailActivity for the tapped
 * one. doBase starts the first load. Pull-down resets the paging state to the first page and
 * reloads; pull-up loads only when the paging state reports a next page. Every load runs
 * LoadListTask, which fetches in the background, merges the result on the UI thread and ends the
 * refresh spinner.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.adapter.PhotoListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.PhotoListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class PhotoListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private PhotoListActivity thisActivity;
	private ProgressTitleView mTitleView;
	private PullToRefreshListView mListView;
	private PhotoListAdapter mAdapter;
	/**
	 * Its pInfo field carries the paging state that the refresh handlers read and reset, and
	 * photoList holds the rows the adapter shows.
	 */
	private PhotoListInfo pInfo;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_photolist;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
		mTitleView.setTitle(R.string.photo);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity)
				.getChannelColor());
		// The adapter reads this same object; the load task hands WAPI a copy and takes the
		// result into it on the UI thread before notifyDataSetChanged.
		pInfo = new PhotoListInfo();
		mListView = (PullToRefreshListView) findViewById(R.id.ptrlv);
		mAdapter = new PhotoListAdapter(thisActivity, pInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		// This view shows while the adapter has no rows, e.g. before the first load returns.
		mListView.setEmptyView(findViewById(R.id.tv_empty));
	}

	@Override
	protected void doBase() {
		super.doBase();
		// First load, using whatever paging state a new PhotoListInfo starts with.
		new LoadListTask().execute();
	}

	private class LoadListTask extends AsyncTask<Void, Void, PhotoListInfo> {

		@Override
		protected PhotoListInfo doInBackground(Void... params) {
			PhotoListInfo info = new PhotoListInfo();
			// The paging object is shared by reference, so WAPI sees the state set by the refresh
			// handlers, such as the first-page reset from pull-down.
			info.pInfo = pInfo.pInfo;
			// Rows already loaded go into the copy, so the fetch starts from the current list.
			info.photoList.addAll(pInfo.photoList);
			WAPI.get_photo_list(info, mType);
			LogUtil.printDebug("123", this, info.toString());
			return info;
		}

		@Override
		protected void onPostExecute(PhotoListInfo result) {
			pInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			// Ends the pull spinner for either direction; it also runs after the initial load.
			mListView.onRefreshComplete();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(thisActivity, PhotoDetailActivity.class);
		// The tapped PhotoInfo travels as the serializable "info" extra that PhotoDetailActivity
		// reads.
		intent.putExtra("info", pInfo.photoList.get(position));

		startToActivity(intent);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging is reset before the task starts, so the load requests the first page.
		pInfo.pInfo.setLoadFirstPage();
		new LoadListTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no next page, no task runs, so the spinner has to be stopped here.
		if (pInfo.pInfo.hasNextPage()) {
			new LoadListTask().execute();
		} else {
			TipUtil.showNoNextPageToast(thisActivity);
			refreshView.onRefreshComplete();
		}

	}

}
