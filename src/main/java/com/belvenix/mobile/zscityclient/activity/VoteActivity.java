/*
 * Fetches vote data into one VoteInfo and pages through its fragments in a ViewPager with a line
 * tab controller. initBase only finds the views and creates the empty VoteInfo. The pager gets its
 * adapter only in onPostExecute, after WAPI has filled that VoteInfo. The tab controller is
 * attached after the adapter is set.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.VoteInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.widget.pagecontroller.LineController;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class VoteActivity extends BaseActivity {
    /**
     * This value is read from the intent extra "title" and shown in the title bar.
     */
    private String mTitle;
    private ViewPager mViewPager;
    private LineController mTabController;
    private ProgressTitleView mTitleView;
    private VoteAdapter mAdapter;
    private VoteInfo mVoteInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_vote;
    }

    @Override
    protected void initBase() {
        mTitle = getIntent().getStringExtra("title");

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setTitle(mTitle);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(this).getChannelColor());

        mTabController = (LineController) findViewById(R.id.tc);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mVoteInfo = new VoteInfo();
    }

    @Override
    protected void doBase() {
        super.doBase();

        new LoadVoteTask().execute();
    }

    /**
     * Pages come straight from mVoteInfo.getFragments(), so their count and contents follow
     * whatever the load put there.
     */
    private class VoteAdapter extends FragmentPagerAdapter {
        public VoteAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mVoteInfo.getFragments().get(position);
        }

        @Override
        public int getCount() {
            return mVoteInfo.getFragments().size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page gets the same fixed title, whatever its position.
            return "标题";
        }
    }

    private class LoadVoteTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Void doInBackground(Object... params) {
            WAPI.get_vote_count(mVoteInfo, mType);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The adapter is created here rather than in initBase, so the pager first asks for
            // pages once the data is loaded.
            mAdapter = new VoteAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mAdapter);
            // The controller is attached after setAdapter and then refreshed, so it reflects the
            // loaded pages.
            mTabController.setViewPager(mViewPager);
            mTabController.notifyDataSetChanged();

            mTitleView.setWaiting(false);
        }
    }
}
