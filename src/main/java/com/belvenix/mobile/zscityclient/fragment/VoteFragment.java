/*
 * Shows the details of one vote. The factory stores the VoteInfo and a position in the fragment
 * arguments, and intBase reads them back, binds the list and VoteView, and starts a LoadListTask.
 * That task fetches a VoteDetailInfo off the UI thread using the activity's type, the vote's tid
 * and the stored user id, then hands it to the VoteView on the UI thread. doBase starts the same
 * load again.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.model.info.VoteDetailInfo;
import com.belvenix.mobile.zscityclient.model.info.VoteInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.VoteView;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

public class VoteFragment extends BaseFragment {

    private PullToRefreshListView mListView;
    private VoteView mVoteView;

    private int position;

    private SubInfo sInfo;
    private VoteInfo nInfo;

    public VoteFragment() {
    }

    /**
     * intBase reads its position and info from the arguments set here, so create the fragment
     * through this method rather than the empty constructor.
     */
    public static VoteFragment newInstance(VoteInfo info, int position) {
        VoteFragment voteFragment = new VoteFragment();
        // Kept in the arguments, which the system hands back to a fragment it re-creates.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putSerializable("info", info);
        voteFragment.setArguments(args);
        return voteFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_vote;
    }

    @Override
    protected void intBase(View view) {
        position = getArguments().getInt("position");
        nInfo = (VoteInfo) getArguments().getSerializable("info");
        mListView = (PullToRefreshListView) view.findViewById(R.id.ptrlv);
        mVoteView = (VoteView) view.findViewById(R.id.vv_vote);
        mVoteView.setFragment(this);
        mVoteView.setType(getThisActivity().mType);
        // Started only after mVoteView is bound, because onPostExecute writes the result into it.
        new LoadListTask().execute();
    }

    @Override
    protected void doBase() {
        // Builds a new task on each refresh, since an AsyncTask instance can be executed only
        // once.
        new LoadListTask().execute();
    }

    // 加载投票数据
    private class LoadListTask extends AsyncTask<Void, Void, VoteDetailInfo> {

        @Override
        protected VoteDetailInfo doInBackground(Void... params) {
            // Runs on a background thread; the user id comes from UserDataManager, which gives 0
            // when no user is logged in.
            VoteDetailInfo detailInfo = WAPI.get_votes_list(
                    nInfo,
                    getThisActivity().mType,
                    nInfo.tid, UserDataManager.getInstance(getThisActivity()).getUid());
            LogUtil.printDebug("123", this,nInfo.toString());

            return detailInfo;
        }

        @Override
        protected void onPostExecute(VoteDetailInfo result) {
            // A null result leaves the view showing whatever it held before.
            if (result != null) {
                mVoteView.setVoteInfo(result);
            }
        }

    }

}
