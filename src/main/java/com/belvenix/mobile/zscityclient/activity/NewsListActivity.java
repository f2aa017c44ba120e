/*
 * Shows the sub-categories of one news section as swipeable tabs. The title and the section id fid
 * come from the launching intent; doBase starts LoadSubTask, which fetches a SubInfo for that fid
 * on a background thread. Back on the UI thread it binds a NewsTabPageAdapter to the ViewPager and
 * links the TabController to the pager.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.belvenix.mobile.zscityclient.adapter.NewsTabPageAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.pagecontroller.TabController;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class NewsListActivity extends BaseActivity {

    private String mTitle;
    private int fid;

    private SubInfo sInfo;
    private NewsListActivity thisActivity;

    private ProgressTitleView mTitleView;
    private TabController mTabController;
    private ViewPager mViewPager;
    private NewsTabPageAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_newslist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;

        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        // An intent without "fid" loads section 0.
        fid = intent.getIntExtra("fid", 0);

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setTitle(mTitle);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTabController = (TabController) findViewById(R.id.tc);
        mViewPager = (ViewPager) findViewById(R.id.vp);
    }

    @Override
    protected void doBase() {
        super.doBase();
        // fid is the task's only parameter and is read back as params[0].
        new LoadSubTask().execute(fid);
    }

    private class LoadSubTask extends AsyncTask<Integer, Void, Void> {

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Void doInBackground(Integer... params) {
            // A new SubInfo on each run, so nothing from an earlier load carries over.
            sInfo = new SubInfo();
            WAPI.get_news_sub(sInfo, mType, params[0]);
            LogUtil.printDebug("123", this, sInfo.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // With an empty category list the pager gets no adapter and the tabs stay unlinked,
            // but the title spinner below is still stopped.
            if (sInfo.categoryList.size() > 0) {
                mAdapter = new NewsTabPageAdapter(getSupportFragmentManager(), sInfo);
                mViewPager.setAdapter(mAdapter);
                mTabController.setViewPager(mViewPager);
            }
            mTitleView.setWaiting(false);
        }
    }

}
