/*
 * Splash screen that waits Constants.WAIT_TIME_LAUNCH and then routes. With a non-empty mType it
 * opens ShowActivity and finishes itself; otherwise it checks the network and overlays a
 * ChooseFragment. LaunchRunnable is posted through LaunchHandler, removed in onStop and posted
 * again in onRestart, so the delay starts over each time the screen returns.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.fragment.ChooseFragment;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.dialog.SingleButtonDialogLayout;
import com.belvenix.mobile.zsszclient.R;

/** * 应用启动界面 */
public class LaunchActivity extends BaseActivity implements SingleButtonDialogLayout.OnConfirmClickListener {

    private LaunchActivity thisActivity;

    private LaunchHandler mHandler;

    private LaunchRunnable mRunnable;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mHandler = new LaunchHandler();
        mRunnable = new LaunchRunnable();
    }

    @Override
    protected void doBase() {
        mHandler.postDelayed(mRunnable, Constants.WAIT_TIME_LAUNCH);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Routing on while stopped would commit a fragment after the state is saved.
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop dropped the pending runnable, so the full delay is posted again here.
        mHandler.postDelayed(mRunnable, Constants.WAIT_TIME_LAUNCH);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the splash cannot be left before routing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onConfirmClick() {
        finish();
    }

    /** * 发送消息用于延迟跳转到其他界面 */
    private static class LaunchHandler extends Handler {

    }

    /** * 延迟任务 */
    private class LaunchRunnable implements Runnable {
        @Override
        public void run() {
            // The network is checked only when mType is empty, because short-circuit evaluation
            // skips the check when mType is set. If mType is empty and the check fails, no routing
            // happens.
            if (!"".equals(mType) || TipUtil.judgeHasNet(thisActivity, true, thisActivity)) {
                if ("".equals(mType)) {
                    getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_scale, R.anim.out_to_scale)
                            .add(R.id.fl, new ChooseFragment(), "choose").commit();
                } else {
                    Intent intent = new Intent(thisActivity, ShowActivity.class);
                    startToActivity(intent, R.anim.in_from_right, R.anim.out_to_left);
                    finish();
                }
            }
        }
    }

}
