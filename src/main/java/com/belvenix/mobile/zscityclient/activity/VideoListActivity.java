/*
 * Loads the grouped video catalogue in the background and shows it as a titled grid of groups and
 * items. LoadDataTask stores the response in vInfo and converts each group and its sub-entries
 * into grid rows. It hands the rows to the grid on the UI thread only when the status is "ok".
 * Tapping an item maps its group and child positions back into vInfo and opens that sub-list.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.VideoListInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoSubListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zscityclient.widget.titlegridview.TitleGridView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class VideoListActivity extends BaseActivity implements TitleGridView.OnItemClickListener {
    private VideoListActivity thisActivity;

    private ProgressTitleView mTitleView;
    private TitleGridView mTitleGridView;

    /**
     * The background task writes this field, and OnItemClick reads it only after the grid has been
     * filled from it.
     */
    private VideoListInfo vInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_videolist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setTitle(R.string.video);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());

        mTitleGridView = (TitleGridView) findViewById(R.id.tgv);
        mTitleGridView.setOnItemClickListener(thisActivity);
    }

    @Override
    protected void doBase() {
        super.doBase();

        new LoadDataTask().execute();
    }

    @Override
    public void OnItemClick(int groupPositon, int childPosition) {
        Intent intent = new Intent(thisActivity, VideoSubListActivity.class);
        // These positions match the build loops in doInBackground: group i of the grid came from
        // vInfo.subList.get(i), and child j came from that entry's subList.get(j).
        VideoSubListInfo info = vInfo.subList.get(groupPositon).subList.get(childPosition);
        intent.putExtra("info", info);
        startToActivity(intent);
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * This list is built off the UI thread and read only in onPostExecute, after
         * doInBackground has finished.
         */
        private ArrayList<TitleGridView.GroupInfo> list;

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            vInfo = new VideoListInfo();
            WAPI.get_video_list(vInfo, mType);

            LogUtil.printDebug("123", this, vInfo);

            // Any status other than "ok" returns false, so the spinner stops and the grid keeps
            // its previous contents.
            if ("ok".equals(vInfo.status)) {
                list = new ArrayList<TitleGridView.GroupInfo>();
                list.clear();
                for (int i = 0; i < vInfo.subList.size(); i++) {
                    VideoSubListInfo vsInfo = vInfo.subList.get(i);
                    TitleGridView.GroupInfo gInfo = new TitleGridView.GroupInfo();
                    gInfo.title = vsInfo.title;
                    gInfo.childList.clear();

                    LogUtil.printDebug("123", this, "size is " + vsInfo.videoList.size());

                    // Grid children are taken from each group's subList entries, keeping only the
                    // title and image URL. The full entry is read again from vInfo on tap.
                    for (int j = 0; j < vsInfo.subList.size(); j++) {
                        VideoSubListInfo info = vsInfo.subList.get(j);
                        TitleGridView.ChildInfo cInfo = new TitleGridView.ChildInfo();
                        cInfo.title = info.title;
                        LogUtil.printDebug("123", this, "title is " + cInfo.title);
                        cInfo.imageUrl = info.imageUrl;
                        gInfo.childList.add(cInfo);
                    }

                    list.add(gInfo);
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mTitleView.setWaiting(false);

            if (result) {
                mTitleGridView.setDatas(list, "video");
            }
        }
    }
}
