/*
 * Shows one topic picked in TopicActivity: a banner image above a paged, pull-to-refresh list of
 * news items, each opening NewsDetailActivity. doBase starts GetBannerTask and GetTopicListTask
 * together; only the banner task drives the title's waiting indicator. The list task loads into a
 * copy of nInfo and merges it back on the main thread. The pull handlers steer paging by resetting
 * or testing nInfo.pInfo before each load. The adapter was built on nInfo itself, so the merge
 * followed by notifyDataSetChanged is what changes the screen.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.adapter.NewsListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.fragment.NewsListFragment;
import com.belvenix.mobile.zscityclient.model.info.NewsListInfo;
import com.belvenix.mobile.zscityclient.model.info.TopicInfo;
import com.belvenix.mobile.zscityclient.model.info.TopicListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class TopicListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private ProgressTitleView mTitleView;
	private TopicInfo mTopicInfo;
	private String mTitle;
	PullToRefreshListView mListView;
	private NewsListFragment mFragment;
	private NewsListAdapter mAdapter;
	private int currentpage = 0;
	/**
	 * Shared by the adapter and the tasks; only onPostExecute writes into it, on the main thread.
	 */
	private NewsListInfo nInfo;
	private ListViewImageLoader mLoader;
	private ImageView iv_icon_specialcontent;
	private int width;
	private int height;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_topicscontents;
	}

	@Override
	protected void initBase() {
		// The topic extra is needed, because its fid feeds both tasks.
		mTopicInfo = (TopicInfo) getIntent()
				.getSerializableExtra("topic");
		mTitle = getIntent().getStringExtra("title");
		mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
		mTitleView.setTitle(mTitle);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(this)
				.getChannelColor());
		iv_icon_specialcontent = (ImageView) findViewById(R.id.iv_icon_specialcontent);
		mListView = (PullToRefreshListView) findViewById(R.id.ptrlv);
		mLoader = ImageLoaderFactory.createListViewImageLoader(5);
		nInfo = new NewsListInfo();
		mAdapter = new NewsListAdapter(TopicListActivity.this, nInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void doBase() {

		new GetBannerTask().execute();
		new GetTopicListTask().execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(TopicListActivity.this,
				NewsDetailActivity.class);
		// The position is used directly as the index into nInfo.newsList.
		intent.putExtra("info", nInfo.newsList.get(position));
		startToActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Resets paging to the first page before reloading.
		nInfo.pInfo.setLoadFirstPage();
		new GetTopicListTask().execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// At the last page no task runs, so onRefreshComplete has to be called here to end the
		// pull.
		if (nInfo.pInfo.hasNextPage()) {
			new GetTopicListTask().execute();
		} else {
			TipUtil.showNoNextPageToast(this);
			refreshView.onRefreshComplete();
		}
	}

	private class GetTopicListTask extends AsyncTask<Void, Void, NewsListInfo> {

		@Override
		protected NewsListInfo doInBackground(Void... params) {
			// WAPI fills a copy of nInfo, which onPostExecute takes into the nInfo the adapter
			// was built on before notifyDataSetChanged.
			NewsListInfo info = nInfo.copyForLoad();
			// fid is stored as a String and parsed here; a non-numeric fid throws
			// NumberFormatException inside doInBackground.
			WAPI.get_news_list(info, mType, Integer.parseInt(mTopicInfo.fid),
					0);
			return info;
		}

		@Override
		protected void onPostExecute(NewsListInfo result) {
			nInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			// Ends the pull once the new data has been merged and drawn.
			mListView.onRefreshComplete();
		}
	}

	private class GetBannerTask extends AsyncTask<Void, Void, Void> {
		private TopicListInfo mTopicListInfo;
		@Override

		protected void onPreExecute() {
			// The waiting indicator covers only the banner fetch.
			mTitleView.setWaiting(true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			mTopicListInfo = new TopicListInfo();
			// Here the fid is passed as the String it is stored as.
			WAPI.get_topicitem_list(mTopicListInfo,mType, mTopicInfo.fid);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// The single banner image is loaded with 0 as its position; a topic the server no
			// longer has comes back without one.
			if (mTopicListInfo.banner != null) {
				mLoader.loadImage(iv_icon_specialcontent, 0, mTopicListInfo.banner);
			}
			// Cleared whether or not a banner came back.
			mTitleView.setWaiting(false);
			super.onPostExecute(result);
		}

	}
}
