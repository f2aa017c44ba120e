/*
 * Collects a feedback message plus a contact name and phone, and posts them with device details.
 * onClick validates the three fields through isInputOk, which also copies the trimmed text into
 * mContent, mName and mPhone. SendFeedbackTask then reads those fields on a background thread and
 * calls WAPI; back on the main thread it reports the result and clears the form on success. A wait
 * dialog and a disabled send button stay in place for the whole request.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.FeedbackInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

/** * 意见反馈界面 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private FeedbackActivity thisActivity;

    private BaseTitleView mTitleView;

    private EditText mContent_edt, mName_edt, mPhone_edt;

    private Button mSend_btn;

    private ShapeDrawable mDrawable;

    /**
     * Trimmed input copied by isInputOk and read by SendFeedbackTask; a field is only set once the
     * fields before it have passed, because validation stops at the first empty one.
     */
    private String mContent, mName, mPhone;

    private Dialog mWait_ad;

    private FeedbackInfo fInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(R.string.feedback);
        mContent_edt = (EditText) findViewById(R.id.edt_content);
        mName_edt = (EditText) findViewById(R.id.edt_name);
        mPhone_edt = (EditText) findViewById(R.id.edt_phone);
        mSend_btn = (Button) findViewById(R.id.btn_send);
        // Rounded rectangle in the channel color, sized to the big-button dimensions, used as the
        // send button background.
        mDrawable = new ShapeDrawable(new RoundRectShape(ChannelManager.getInstance(thisActivity).getChannelColor(), new RectF(0, 0,
                getResources().getDimension(R.dimen.width_btn_big), getResources().getDimension(R.dimen.height_btn_dialog)),
                getResources().getDimensionPixelSize(R.dimen.radius_btn)));
        mSend_btn.setBackgroundDrawable(mDrawable);
        mSend_btn.setOnClickListener(thisActivity);
    }

    @Override
    protected void doBase() {
        super.doBase();
    }

    @Override
    public void onClick(View v) {
        if (isInputOk()) {
            // If the package lookup throws, the version stays "unknow" and the feedback is still
            // sent.
            String version = "unknow";
            try {
                version = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
            }
            mWait_ad = TipUtil.showWaitDialog(thisActivity);
            new SendFeedbackTask().execute(version);
        }
    }

    /** * 检测输入信息是否有效 */
    private boolean isInputOk() {
        // Checks content, then name, then phone, and stops at the first empty field so only one
        // toast shows; trimming means whitespace-only input counts as empty.
        boolean isOk = false;
        mContent = mContent_edt.getText().toString().trim();
        if ("".equals(mContent)) {
            TipUtil.createToastAndShow(thisActivity, R.string.content_not_null);
        } else {
            mName = mName_edt.getText().toString().trim();
            if ("".equals(mName)) {
                TipUtil.createToastAndShow(thisActivity, R.string.constacts_name_not_null);
            } else {
                mPhone = mPhone_edt.getText().toString().trim();
                if ("".equals(mPhone)) {
                    TipUtil.createToastAndShow(thisActivity, R.string.contacts_phone_not_null);
                } else {
                    isOk = true;
                }
            }
        }
        return isOk;
    }

    /** * 发送反馈意见 */
    private class SendFeedbackTask extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Disabling the button stops a second tap from starting a parallel request while this
            // one runs.
            mSend_btn.setEnabled(false);
        }

        @Override
        protected Void doInBackground(String... params) {
            fInfo = new FeedbackInfo();
            String userName = UserDataManager.getInstance(thisActivity).getUserName();
            int uid = UserDataManager.getInstance(thisActivity).getUid();
            // Sends the username and uid from UserDataManager, the validated fields, the app
            // version from params[0], the OS release, and a device string of manufacturer and
            // model joined by one space.
            WAPI.get_feedback_info(fInfo, mType, userName, uid, mContent, mName, mPhone, params[0],
                    Build.VERSION.RELEASE, new StringBuilder(String.valueOf(Build.MANUFACTURER)).append(" ")
                            .append(Build.MODEL).toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            mSend_btn.setEnabled(true);
            if (mWait_ad != null) {
                if (mWait_ad.isShowing()) {
                    mWait_ad.dismiss();
                }
            }
            if (!"ok".equals(fInfo.status)) {
                // Only an empty message is replaced by the generic send-failed text; when the
                // server returns its own message, that message is shown.
                if ("".equals(fInfo.message)) {
                    fInfo.message = getString(R.string.send_failed);
                }
                TipUtil.createToastAndShow(thisActivity, fInfo.message);
            } else {
                // 提交成功
                mContent_edt.setText("");
                mName_edt.setText("");
                mPhone_edt.setText("");
                // On success the server's message is shown unchanged.
                TipUtil.createToastAndShow(thisActivity, fInfo.message);
            }
        }
    }
}
