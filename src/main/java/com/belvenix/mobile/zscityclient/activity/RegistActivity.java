/*
 * Registration form that checks the telephone, nick and two password fields when the button is
 * tapped, then sends the registration in a background task behind a wait dialog. judgeInput
 * validates the input and stores the trimmed values in the fields RegistTask reads, so it has to
 * run before the task starts. On a server status of "ok", the entered details are saved with the
 * returned uid, REGIST_SUCCESS is set as the result for the caller, and the screen closes.
 * Otherwise the server message is shown as a toast, or a default text when that message is empty.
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
import com.belvenix.mobile.zscityclient.model.info.RegistInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.shape.RoundRectShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

public class RegistActivity extends BaseActivity implements View.OnClickListener {

	public final static int REGIST_SUCCESS = 10002;

	private RegistActivity thisActivity;
	private RegistInfo rInfo;
	private BaseTitleView mTitleView;
	private ShapeDrawable mDrawable;
	private EditText mTelephone_edt, mNick_edt, mPassword1_edt, mPassword2_edt;
	private Button mRegist_btn;
	private String mTelephone, mNick, mPassword1, mPassword2;
	private Dialog mWait_ad;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_regist;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mTitleView = (BaseTitleView) findViewById(R.id.btv);
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity)
				.getChannelColor());
		mTitleView.setTitle(R.string.regist);
		mTelephone_edt = (EditText) findViewById(R.id.edt_telephone);
		mNick_edt = (EditText) findViewById(R.id.edt_nick);
		mPassword1_edt = (EditText) findViewById(R.id.edt_password1);
		mPassword2_edt = (EditText) findViewById(R.id.edt_password2);
		mRegist_btn = (Button) findViewById(R.id.btn_regist);
		// The button background is a rounded rectangle in the channel color, sized from dimension
		// resources.
		mDrawable = new ShapeDrawable(new RoundRectShape(
				ChannelManager.getInstance(thisActivity).getChannelColor(),
				new RectF(0, 0,
						getResources().getDimension(R.dimen.width_btn_big),
						getResources().getDimension(R.dimen.height_btn_dialog)),
				getResources().getDimensionPixelSize(R.dimen.radius_btn)));
		mRegist_btn.setBackgroundDrawable(mDrawable);
		mRegist_btn.setOnClickListener(thisActivity);
	}

	@Override
	protected void doBase() {
		super.doBase();
	}

	@Override
	public void onClick(View v) {
		// Invalid input has already shown a toast inside judgeInput, and nothing is started.
		boolean inputOk = judgeInput();
		if (inputOk) {
			mWait_ad = TipUtil.showWaitDialog(thisActivity);
			new RegistTask().execute();
		}
	}

	private class RegistTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread inside execute, so the button is disabled before any further
			// tap, until onPostExecute enables it again.
			mRegist_btn.setEnabled(false);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// rInfo is filled on the background thread and read in onPostExecute. After
			// judgeInput, mPassword2 equals mPassword1.
			rInfo = new RegistInfo();
			WAPI.get_regist_info(rInfo, mType, mTelephone, mNick, mPassword2);
			LogUtil.printDebug("123", this, rInfo.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			mRegist_btn.setEnabled(true);
			if (mWait_ad != null && mWait_ad.isShowing()) {
				mWait_ad.dismiss();
			}
			// Any status other than exactly "ok" counts as failure; calling equals on the literal
			// keeps a null status on this branch.
			if (!"ok".equals(rInfo.status)) {
				// Only an empty message is replaced by the default failure text.
				if ("".equals(rInfo.message)) {
					rInfo.message = getString(R.string.regist_failed);
				}
				TipUtil.createToastAndShow(thisActivity, rInfo.message);
			} else {
				// Stores phone, nick and the uid returned by the server (not the password).
				UserDataManager.getInstance(RegistActivity.this).saveUserInfo(
						mTelephone, mPassword2, mNick, rInfo.uid);
				// The result is set before finishing so the caller receives REGIST_SUCCESS.
				setResult(REGIST_SUCCESS);
				finishCurrentActivity();
				TipUtil.createToastAndShow(thisActivity, rInfo.message);
			}
		}

	}

	/**
	 * Checks, in order, the telephone, the nick, both passwords for emptiness, and then whether
	 * the passwords match. It stops at the first failure with a toast and returns false. Fields
	 * after a failing check are not read, so an empty telephone leaves mNick as it was on the
	 * previous tap. Trimming makes whitespace-only input count as empty, and the passwords are
	 * compared after trimming, so " abc" matches "abc".
	 */
	private boolean judgeInput() {
		boolean result = false;
		mTelephone = mTelephone_edt.getText().toString().trim();
		if ("".equals(mTelephone)) {
			TipUtil.createToastAndShow(thisActivity,
					R.string.telephone_can_not_empty);
		} else {
			mNick = mNick_edt.getText().toString().trim();
			if ("".equals(mNick)) {
				TipUtil.createToastAndShow(thisActivity,
						R.string.nick_can_not_empty);
			} else {
				mPassword1 = mPassword1_edt.getText().toString().trim();
				mPassword2 = mPassword2_edt.getText().toString().trim();
				if ("".equals(mPassword1) || "".equals(mPassword2)) {
					TipUtil.createToastAndShow(thisActivity,
							R.string.password_can_not_empty);
				} else if (!mPassword1.equals(mPassword2)) {
					TipUtil.createToastAndShow(thisActivity,
							R.string.input_not_same_password);
				} else {
					result = true;
				}
			}
		}
		return result;
	}

}
