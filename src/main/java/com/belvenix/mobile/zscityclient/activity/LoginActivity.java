/*
 * Lets a user sign in with a phone number and password, or go to registration. A login tap runs
 * judgeInput, which stores the trimmed fields in mTelephone and mPassword. Only when both are
 * non-empty does it show a wait dialog and start LoginTask. LoginTask calls WAPI in the
 * background, filling the shared lInfo field. Back on the UI thread it dismisses the dialog, then
 * either saves the user and finishes or shows a failure toast. The register tap starts
 * RegistActivity for a result under TO_REGIST, and onActivityResult checks that result.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.LoginInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One rounded shape in the channel colour, sized from the big-button width and the
	 * dialog-button height, used as the background of both buttons.
	 */
	private ShapeDrawable mDrawable;
	private LoginActivity thisActivity;
	private BaseTitleView mTitleView;
	private EditText mTelephone_edt, mPassword_edt;
	private Button mLogin_btn, mRegist_btn;
	private Dialog mWait_ad;
	/**
	 * Request code that ties the RegistActivity result back to onActivityResult.
	 */
	private static final int TO_REGIST = 10001;
	/**
	 * Trimmed inputs kept by judgeInput, sent by LoginTask and, after a successful login, saved
	 * through UserDataManager.
	 */
	private String mTelephone, mPassword;
	/**
	 * Written by LoginTask.doInBackground and read by onPostExecute; each attempt replaces it with
	 * a new LoginInfo.
	 */
	private LoginInfo lInfo;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mTitleView = (BaseTitleView) findViewById(R.id.btv);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
		mTitleView.setTitle(R.string.login);
		
		mTelephone_edt = (EditText) findViewById(R.id.edt_telephone);
		mPassword_edt = (EditText) findViewById(R.id.edt_password);
		mLogin_btn = (Button) findViewById(R.id.btn_login);
		mRegist_btn = (Button) findViewById(R.id.btn_regist);

		mDrawable = new ShapeDrawable(new RoundRectShape(ChannelManager.getInstance(thisActivity).getChannelColor(),
				new RectF(0, 0, getResources().getDimension(R.dimen.width_btn_big), getResources().getDimension(R.dimen.height_btn_dialog)),
				getResources().getDimensionPixelSize(R.dimen.radius_btn)));

		mLogin_btn.setBackgroundDrawable(mDrawable);
		mRegist_btn.setBackgroundDrawable(mDrawable);

		// The activity handles both clicks itself, and onClick tells them apart by view id.
		mLogin_btn.setOnClickListener(thisActivity);
		mRegist_btn.setOnClickListener(thisActivity);
	}

	@Override
	protected void doBase() {
		super.doBase();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == TO_REGIST) {
			// When registration answers with REGIST_SUCCESS, this screen is finished as well.
			if (resultCode == RegistActivity.REGIST_SUCCESS) {
				finishCurrentActivity();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			boolean inputOk = judgeInput();
			if (inputOk) {
				// The dialog is kept in mWait_ad so that LoginTask.onPostExecute can dismiss it
				// when the request returns.
				mWait_ad = TipUtil.showWaitDialog(thisActivity);
				new LoginTask().execute();
			}
			break;
		case R.id.btn_regist:
			Intent intent = new Intent(thisActivity, RegistActivity.class);
			// The result comes back to onActivityResult under TO_REGIST.
			startActivityForResult(intent, TO_REGIST);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_scale_right);
			break;
		}

	}

	/**
	 * Checks the phone first and reads the password only if the phone is present, so at most one
	 * toast appears. For example, a phone of "   " trims to "", and only the phone-empty toast
	 * shows. Returns true only when both trimmed values are non-empty.
	 */
	private boolean judgeInput() {
		boolean result = false;
		mTelephone = mTelephone_edt.getText().toString().trim();
		if ("".equals(mTelephone)) {
			TipUtil.createToastAndShow(thisActivity, R.string.telephone_can_not_empty);
		} else {
			mPassword = mPassword_edt.getText().toString().trim();
			if ("".equals(mPassword)) {
				TipUtil.createToastAndShow(thisActivity, R.string.password_can_not_empty);
			} else {
				result = true;

			}
		}
		return result;
	}

	private class LoginTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread inside execute(), so the button is disabled before a second
			// tap could start another task; onPostExecute enables it again.
			mLogin_btn.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			lInfo = new LoginInfo();
			// The request is built from the inherited mType and the inputs judgeInput stored.
			WAPI.get_login_info(lInfo, mType, mTelephone, mPassword);
			LogUtil.printDebug("123", this, lInfo.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mLogin_btn.setEnabled(true);
			if (mWait_ad != null && mWait_ad.isShowing()) {
				mWait_ad.dismiss();
			}
			// Only the status "ok" counts as success. The phone and the returned user name and uid
			// are saved before this screen closes.
			if ("ok".equals(lInfo.status)) {// 请求成功
				UserDataManager.getInstance(thisActivity).saveUserInfo(mTelephone, mPassword, lInfo.userName, lInfo.uid);
				TipUtil.createToastAndShow(thisActivity, lInfo.message);
				finishCurrentActivity();
			} else {
				// An empty server message is replaced by the login_failed string so the failure
				// toast always has text.
				if ("".equals(lInfo.message)) {
					lInfo.message = getString(R.string.login_failed);
				}
				TipUtil.createToastAndShow(thisActivity, lInfo.message);
			}
		}

	}

}
