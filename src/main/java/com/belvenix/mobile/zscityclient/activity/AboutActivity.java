/*
 * Shows an about page: initBase finds the title bar, icon and text views and tints the title with
 * the channel color, then doBase starts LoadDataTask, which fetches an AboutInfo off the main
 * thread and fills those views on success. The fetched AboutInfo is kept in aInfo; the background
 * step writes it and onPostExecute reads it back.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.AboutInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

/** * 界面功能介绍 */
public class AboutActivity extends BaseActivity {

    private AboutActivity thisActivity;

    private ProgressTitleView mTitleView;

    private ImageView mIcon_iv;

    private TextView mContent_tv;

    private AboutInfo aInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mIcon_iv = (ImageView) findViewById(R.id.iv);
        mContent_tv = (TextView) findViewById(R.id.tv);
    }

    @Override
    protected void doBase() {
        new LoadDataTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the page closes through finishCurrentActivity with a
        // slide-out-to-right exit animation instead of the default transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishCurrentActivity(0, R.anim.out_to_right);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /** * 加载数据 */
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // A fresh AboutInfo is made on each run and WAPI fills it in place; success means its
            // status is exactly "ok", so a null or any other status returns false.
            aInfo = new AboutInfo();
            WAPI.get_about_info(aInfo, mType);
            if ("ok".equals(aInfo.status)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            mTitleView.setWaiting(false);
            // On failure only the spinner stops and the three views are left untouched.
            if (result) {
                mTitleView.setTitle(aInfo.title);
                ImageLoaderFactory.createSimpleImageViewLoader().loadImage(mIcon_iv, aInfo.icon);
                // The two U+3000 ideographic spaces indent the first line of the content as a
                // paragraph.
                mContent_tv.setText("\u3000\u3000" + aInfo.content);
            }
        }
    }
}
