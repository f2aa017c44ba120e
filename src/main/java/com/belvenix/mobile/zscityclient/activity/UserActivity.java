/*
 * Shows the signed-in user's name and a two-row settings list for changing the password and
 * logging out. initBase wires the title and the name, and builds an adapter over an empty list.
 * doBase then fills that same list and refreshes the adapter, so it depends on initBase having run
 * first. Row taps come through onItemClick, which looks up the row's SettingInfo and runs its
 * callback.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.adapter.SettingAdapter;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class UserActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private UserActivity thisActivity;

    private BaseTitleView mTitleView;
    private ListView mListView;

    /**
     * The adapter was built with this same list instance, so items added later appear once
     * notifyDataSetChanged is called.
     */
    private ArrayList<SettingAdapter.SettingInfo> setList;
    private SettingAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initBase() {
        thisActivity = this;

        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(R.string.user);

        TextView name_tv = (TextView) findViewById(R.id.tv_name);
        name_tv.setText(UserDataManager.getInstance(thisActivity).getUserName());

        setList = new ArrayList<SettingAdapter.SettingInfo>();
        mAdapter = new SettingAdapter(thisActivity, setList);

        mListView = (ListView) findViewById(R.id.lv);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void doBase() {
        SettingAdapter.SettingInfo modify_pwd = new SettingAdapter.SettingInfo(1, getString(R.string.modify_password), new SettingAdapter.SettingInfo.SettingCallback() {
            @Override
            public void onClickCallback(View view, int position) {
                Intent intent = new Intent(thisActivity, PasswordActivity.class);
                startToActivity(intent);
            }
        });

        SettingAdapter.SettingInfo logout = new SettingAdapter.SettingInfo(1, getString(R.string.logout), new SettingAdapter.SettingInfo.SettingCallback() {
            @Override
            public void onClickCallback(View view, int position) {
                // The stored user info is removed before the toast and the finish, so the screen
                // closes with the user already logged out.
                UserDataManager.getInstance(thisActivity).deleteUserInfo();

                TipUtil.createToastAndShow(thisActivity, R.string.alreadly_logout);

                finishCurrentActivity();
            }
        });

        // Insertion order sets the row order: the password change is at position 0 and logout is
        // at position 1.
        setList.add(modify_pwd);
        setList.add(logout);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position indexes setList directly, so setList must hold exactly the rows the
        // adapter shows. A row without a callback does nothing.
        SettingAdapter.SettingInfo info = setList.get(position);
        if (info.callback != null) {
            info.callback.onClickCallback(view, position);
        }
    }
}
