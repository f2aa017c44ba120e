/*
 * Lets the logged-in user change the password. A click runs judgeInput, which reads and trims the
 * three fields and rejects bad input with a toast; only valid input shows a wait dialog and starts
 * PasswordTask. The task sends the user id with the first and third fields to the server off the
 * UI thread. It then re-enables the button, closes the dialog and on "ok" hands the third field to
 * UserDataManager.modifyPassword and closes the screen; otherwise it shows the server's message.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.Dialog;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.PasswordInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {

    private PasswordActivity thisActivity;

    /**
     * The three field values are written by judgeInput on each click and read later by
     * PasswordTask.
     */
    private String mPassword1;
    private String mPassword2;
    private String mPassword3;
    private BaseTitleView mTitleView;
    private ShapeDrawable mDrawable;
    private EditText mPassword1_edt;
    private EditText mPassword2_edt;
    private EditText mPassword3_edt;
    private Button mModify_btn;
    /**
     * Shown in onClick just before the task starts and dismissed in onPostExecute.
     */
    private Dialog mWait_ad;

    private PasswordInfo pInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initBase() {
        thisActivity = this;

        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(R.string.modify_password);

        mPassword1_edt = (EditText) findViewById(R.id.edt_password1);
        mPassword2_edt = (EditText) findViewById(R.id.edt_password2);
        mPassword3_edt = (EditText) findViewById(R.id.edt_password3);

        mModify_btn = (Button) findViewById(R.id.btn_modify);
        // A rounded rectangle in the channel colour, width_btn_big by height_btn_dialog, with
        // corners of radius_btn.
        mDrawable = new ShapeDrawable(new RoundRectShape(ChannelManager.getInstance(thisActivity)
                .getChannelColor(), new RectF(0, 0, getResources().getDimension(
                R.dimen.width_btn_big), getResources().getDimension(R.dimen.height_btn_dialog)),
                getResources().getDimensionPixelSize(R.dimen.radius_btn)));
        mModify_btn.setBackgroundDrawable(mDrawable);
        mModify_btn.setOnClickListener(this);
    }

    @Override
    protected void doBase() {
        super.doBase();
    }

    @Override
    public void onClick(View v) {
        boolean inputOk = judgeInput();
        if (inputOk) {
            mWait_ad = TipUtil.showWaitDialog(thisActivity);
            new PasswordTask().execute();
        }
    }

    private class PasswordTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A disabled button fires no clicks, so a second request cannot start while one is
            // running; onPostExecute enables it again.
            mModify_btn.setEnabled(false);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // A new PasswordInfo per run keeps an earlier status or message from being read.
            pInfo = new PasswordInfo();

            // mPassword2 is not sent; it only takes part in the checks in judgeInput.
            WAPI.get_password_info(pInfo, mType, UserDataManager.getInstance(thisActivity)
                    .getUid(), mPassword1, mPassword3);
            LogUtil.printDebug("123", this, pInfo.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mModify_btn.setEnabled(true);
            if (mWait_ad != null && mWait_ad.isShowing()) {
                mWait_ad.dismiss();
            }
            if ("ok".equals(pInfo.status)) {
                // Only when the server answers "ok" is a stored copy of the password dropped. The
                // screen then closes and shows the server's message.
                UserDataManager.getInstance(thisActivity).modifyPassword(mPassword3);
                finishCurrentActivity();
                TipUtil.createToastAndShow(thisActivity, pInfo.message);
            } else {
                // Only an empty message is replaced by the generic failure text; a null message
                // reaches the toast as it is.
                if ("".equals(pInfo.message)) {
                    pInfo.message = getString(R.string.login_failed);
                }
                TipUtil.createToastAndShow(thisActivity, pInfo.message);
            }
        }

    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. For example
     * "abc", "abc", "abc" stops at the second check because the first two match, and "abc", "xyz",
     * "xyy" stops at the third because the last two differ. Trimming first means a field of only
     * spaces counts as empty.
     */
    private boolean judgeInput() {
        boolean state = false;
        mPassword1 = mPassword1_edt.getText().toString().trim();
        mPassword2 = mPassword2_edt.getText().toString().trim();
        mPassword3 = mPassword3_edt.getText().toString().trim();
        if ("".equals(mPassword1) || "".equals(mPassword2) || "".equals(mPassword3)) {
            TipUtil.createToastAndShow(thisActivity, R.string.password_can_not_empty);
        } else if (mPassword1.equals(mPassword2)) {
            TipUtil.createToastAndShow(thisActivity, R.string.old_same_as_new);
        } else if (!mPassword2.equals(mPassword3)) {
            TipUtil.createToastAndShow(thisActivity, R.string.input_not_same_password);
        } else {
            state = true;
        }
        return state;
    }
}
