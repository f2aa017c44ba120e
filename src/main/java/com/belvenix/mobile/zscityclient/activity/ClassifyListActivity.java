/*
 * Lists service categories in one untitled grid group and routes taps. LoadDataTask fetches a
 * SubInfo through WAPI in the background, turns each CategoryInfo into a grid cell with its name
 * and icon, and hands the single group to the TitleGridView. sInfo is shared state: the task
 * writes it and OnItemClick reads it to find the tapped category. The title bar's right button
 * leads to the user's own categories, or to login when no user is signed in.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.CategoryInfo;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.RightButtonTitleView;
import com.belvenix.mobile.zscityclient.widget.titlegridview.TitleGridView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/** * 分类列表界面 */
public class ClassifyListActivity extends BaseActivity implements TitleGridView.OnItemClickListener,
        RightButtonTitleView.OnRightClickListener {

    private ClassifyListActivity thisActivity;

    private TitleGridView mTitleGridView;

    /**
     * Filled by LoadDataTask; OnItemClick indexes its categoryList, so it must stay in the same
     * order as the grid cells.
     */
    private SubInfo sInfo;

    private RightButtonTitleView mTitleView;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_classifylist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mTitleView = (RightButtonTitleView) findViewById(R.id.rbtv);
        mTitleView.setTitle(R.string.classify);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setText(R.string.my_classify);
        mTitleView.setOnRightClickListener(thisActivity);
        mTitleGridView = (TitleGridView) findViewById(R.id.tgv);
        // All categories go into one group, so the group header is hidden.
        mTitleGridView.setNoTitle(true);
        mTitleGridView.setOnItemClickListener(thisActivity);
    }

    @Override
    protected void doBase() {
        super.doBase();
        new LoadDataTask().execute();
    }

    /** * 加载数据 */
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Built only when the fetch succeeds, and onPostExecute reads it only in that case.
         */
        private ArrayList<TitleGridView.GroupInfo> list;

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            sInfo = new SubInfo();
            WAPI.get_classify_list(sInfo, mType);
            LogUtil.printDebug("123", this, sInfo);
            if ("ok".equals(sInfo.status)) {
                list = new ArrayList<TitleGridView.GroupInfo>();
                list.clear();
                // Exactly one group holds every category, so child position n in the grid is index
                // n of categoryList; for example, tapping the third cell resolves to
                // categoryList.get(2).
                TitleGridView.GroupInfo gInfo = new TitleGridView.GroupInfo();
                gInfo.childList.clear();
                for (int j = 0; j < sInfo.categoryList.size(); j++) {
                    CategoryInfo info = sInfo.categoryList.get(j);
                    TitleGridView.ChildInfo cInfo = new TitleGridView.ChildInfo();
                    cInfo.title = info.name;
                    cInfo.imageUrl = info.icon;
                    gInfo.childList.add(cInfo);
                }
                list.add(gInfo);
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
                mTitleGridView.setDatas(list, "service");
            }
        }

    }

    @Override
    public void OnItemClick(int groupPositon, int childPosition) {
        Intent intent = new Intent(thisActivity, ClassifySubListActivity.class);
        intent.putExtra("info", sInfo);
        intent.putExtra("fid", sInfo.categoryList.get(childPosition).fid);
        intent.putExtra("title", sInfo.categoryList.get(childPosition).name);
        startToActivity(intent);
    }

    @Override
    public void onRightClick() {
        // Viewing personal categories needs a signed-in user; otherwise a toast explains why and
        // the login screen opens instead.
        if (!UserDataManager.getInstance(thisActivity).isLogin()) {
            TipUtil.createToastAndShow(thisActivity, R.string.please_login_first);
            Intent intent = new Intent(thisActivity, LoginActivity.class);
            startToActivity(intent);
        } else {
            Intent intent = new Intent(thisActivity, MyClassifyListActivity.class);
            startToActivity(intent);
        }

    }

}
