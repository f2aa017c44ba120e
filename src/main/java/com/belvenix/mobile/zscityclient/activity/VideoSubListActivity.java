/*
 * Lists the videos of one sub-list with pull-to-refresh paging and opens the detail screen for a
 * tapped video. The VideoSubListInfo from the intent is kept as vInfo and shared with the adapter.
 * LoadListTask fetches into a separate object and swaps its video list into vInfo on the UI
 * thread. Pull down resets paging to the first page before loading, and pull up loads only while
 * another page exists. Every path ends in onRefreshComplete.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.adapter.VideoSubListAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.VideoInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoSubListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshBase;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class VideoSubListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private VideoSubListActivity thisActivity;

    private VideoSubListInfo vInfo;

    private Dialog mWait_d;
    private ProgressTitleView mTitleView;
    private VideoSubListAdapter mAdapter;
    private PullToRefreshListView mListView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_videosublist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        // The intent must carry a VideoSubListInfo under "info", because its title and list are
        // used immediately below.
        vInfo = (VideoSubListInfo) getIntent().getSerializableExtra("info");

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(vInfo.title);

        mListView = (PullToRefreshListView) findViewById(R.id.ptrlv);
        // The adapter gets vInfo itself. The task fills a copy of its list and hands it over on the
        // UI thread before notifyDataSetChanged.
        mAdapter = new VideoSubListAdapter(thisActivity, vInfo);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setEmptyView(findViewById(R.id.tv_empty));
    }

    @Override
    protected void doBase() {
        super.doBase();

        // The wait dialog covers only the first load. Later refreshes rely on the pull-to-refresh
        // indicator instead.
        mWait_d = TipUtil.showWaitDialog(thisActivity);
        new LoadListTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes vInfo.videoList, which is the same object the adapter was given.
        VideoInfo info = vInfo.videoList.get(position);
        Intent intent = new Intent(thisActivity, VideoDetailActivity.class);
        intent.putExtra("info", info);
        startToActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page state is reset before loading so that the request asks for the first page
        // again.
        vInfo.pInfo.setLoadFirstPage();
        new LoadListTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (vInfo.pInfo.hasNextPage()) {
            new LoadListTask().execute();
        } else {
            TipUtil.showNoNextPageToast(thisActivity);

            // No task runs on this path, so the refresh indicator has to be stopped here or it
            // would keep spinning.
            refreshView.onRefreshComplete();
        }
    }

    private class LoadListTask extends AsyncTask<Void, Void, VideoSubListInfo> {

        @Override
        protected VideoSubListInfo doInBackground(Void... params) {
            // The paging state in vInfo.pInfo decides which page WAPI requests. The list the
            // adapter reads is not touched here.
            VideoSubListInfo info = new VideoSubListInfo();
            info.fid = vInfo.fid;
            info.type = vInfo.type;
            // The paging object is shared, not copied, so whatever the request changes in it is
            // what the next pull-up sees in vInfo.pInfo.
            info.pInfo = vInfo.pInfo;
            info.videoList.addAll(vInfo.videoList);
            WAPI.get_video_sub_list(info, mType);
            LogUtil.printDebug("123", this, info.toString());
            return info;
        }

        @Override
        protected void onPostExecute(VideoSubListInfo result) {
            // After the first load the dialog is already dismissed, so this check lets later calls
            // skip it.
            if (mWait_d != null && mWait_d.isShowing()) {
                mWait_d.dismiss();
            }

            vInfo.videoList = result.videoList;
            mAdapter.notifyDataSetChanged();

            mListView.onRefreshComplete();
        }
    }
}
