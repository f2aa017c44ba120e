/*
 * Lists live TV and radio channels grouped by section and starts the matching player on tap.
 * LoadDataTask fetches a LiveListInfo through WAPI in the background, maps each LiveSubListInfo to
 * a titled grid group, and maps each LiveInfo to a cell with a title and image. lInfo is kept so
 * OnItemClick can map the tapped group and child positions back to the same LiveInfo.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.LiveInfo;
import com.belvenix.mobile.zscityclient.model.info.LiveListInfo;
import com.belvenix.mobile.zscityclient.model.info.LiveSubListInfo;
import com.belvenix.mobile.zscityclient.player.RadioPlayActivity;
import com.belvenix.mobile.zscityclient.player.TVPlayActivity;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zscityclient.widget.titlegridview.TitleGridView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/** * 直播列表界面 */
public class LiveListActivity extends BaseActivity implements TitleGridView.OnItemClickListener {

    private LiveListActivity thisActivity;

    private ProgressTitleView mTitleView;

    private TitleGridView mTitleGridView;

    /**
     * Written by LoadDataTask; grid positions index its liveSubList and each liveList in the same
     * order in which the groups and cells were built.
     */
    private LiveListInfo lInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_livelist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setTitle(R.string.live);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleGridView = (TitleGridView) findViewById(R.id.tgv);
        mTitleGridView.setOnItemClickListener(thisActivity);
    }

    @Override
    protected void doBase() {
        super.doBase();
        new LoadDataTask().execute();
    }

    /** * 加载数据 */
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

        private ArrayList<TitleGridView.GroupInfo> list;

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            lInfo = new LiveListInfo();
            WAPI.get_live_list(lInfo, mType);
            LogUtil.printDebug("123", this, lInfo);
            // Any status other than exactly "ok", including null, leaves list unset and the grid
            // unchanged.
            if ("ok".equals(lInfo.status)) {
                list = new ArrayList<TitleGridView.GroupInfo>();
                list.clear();
                // Order is kept: group i is liveSubList[i] and child j is its liveList[j]. For
                // example, the second cell of the first section is
                // liveSubList.get(0).liveList.get(1).
                for (int i = 0; i < lInfo.liveSubList.size(); i++) {
                    LiveSubListInfo lsInfo = lInfo.liveSubList.get(i);
                    TitleGridView.GroupInfo gInfo = new TitleGridView.GroupInfo();
                    gInfo.title = lsInfo.title;
                    gInfo.childList.clear();
                    for (int j = 0; j < lsInfo.liveList.size(); j++) {
                        LiveInfo info = lsInfo.liveList.get(j);
                        TitleGridView.ChildInfo cInfo = new TitleGridView.ChildInfo();
                        cInfo.title = info.title;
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
                // 设置数据
                mTitleGridView.setDatas(list, "live");
            }
        }

    }

    @Override
    public void OnItemClick(int groupPositon, int childPosition) {
        // Tapping group 1, child 0 resolves to liveSubList.get(1).liveList.get(0); that item's
        // title and playUrl are passed to the player.
        LiveSubListInfo subInfo = lInfo.liveSubList.get(groupPositon);
        LiveInfo info = subInfo.liveList.get(childPosition);
        Intent intent = new Intent();
        intent.putExtra("title", info.title);
        intent.putExtra("playUrl", info.playUrl);
        LogUtil.printInfo("123", this, "playUrl is " + info.playUrl);
        // The section's type picks the player: exactly "radio" opens RadioPlayActivity with the
        // default transition, and any other value opens TVPlayActivity with a scale-in and
        // fade-out animation.
        if ("radio".equals(subInfo.type)) {
            intent.setClass(thisActivity, RadioPlayActivity.class);
            startToActivity(intent);
        } else {
            intent.setClass(thisActivity, TVPlayActivity.class);
            startToActivity(intent, R.anim.in_from_scale, R.anim.out_to_fade);
        }
    }

}
