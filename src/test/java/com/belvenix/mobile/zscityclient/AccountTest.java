/*
 * Robolectric tests of the account screens driven through real activities. Each test opens the
 * home screen through Harness, taps the "user" entry in the title, and follows each started
 * activity with Harness.next. Server answers come asynchronously, so submit taps a button and then
 * waits for the toast the answer brings. Results are checked in UserDataManager, in the user's
 * shared preferences, and in the home title after a manual onResume.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.PasswordActivity;
import com.belvenix.mobile.zscityclient.activity.RegistActivity;
import com.belvenix.mobile.zscityclient.activity.UserActivity;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.RegistInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Account: login and register from the home title, the account screen, password change, logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest {

	@Test
	public void loginFromHomeTitleRefusesWrongPasswordThenStoresUserAndShowsName() {
		MainActivity main = Harness.home();
		main.findViewById(R.id.mtv).findViewWithTag("user").performClick();
		LoginActivity login = Harness.next(main, LoginActivity.class);
		login.findViewById(R.id.btn_login).performClick();
		// An empty phone number is refused locally, before any request, so the toast can be read
		// at once without waiting.
		assertEquals(login.getString(R.string.telephone_can_not_empty), ShadowToast.getTextOfLatestToast());

		Harness.type(login, R.id.edt_telephone, "13800000001");
		Harness.type(login, R.id.edt_password, "wrong");
		// A wrong password must leave the login screen open and nobody logged in.
		submit(login, R.id.btn_login, "手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(UserDataManager.getInstance(login).isLogin());

		Harness.type(login, R.id.edt_password, "123456");
		submit(login, R.id.btn_login, "登录成功");
		assertTrue(login.isFinishing());
		assertEquals(1, UserDataManager.getInstance(login).getUid());
		// The login must not leave a password in the stored preferences.
		assertEquals("", storedPassword(login));
		assertTrue(titleShows(main, "小明"));
	}

	@Test
	public void registerRefusesUnequalPasswordsThenLogsInAndClosesLogin() {
		MainActivity main = Harness.home();
		main.findViewById(R.id.mtv).findViewWithTag("user").performClick();
		LoginActivity login = Harness.next(main, LoginActivity.class);
		login.findViewById(R.id.btn_regist).performClick();
		RegistActivity regist = Harness.next(login, RegistActivity.class);
		// A fresh number keeps a rerun from registering a phone that is already taken.
		Harness.type(regist, R.id.edt_telephone, freshPhone());
		Harness.type(regist, R.id.edt_nick, "新用户");
		Harness.type(regist, R.id.edt_password1, "111111");
		Harness.type(regist, R.id.edt_password2, "222222");
		regist.findViewById(R.id.btn_regist).performClick();
		// Unequal passwords are refused locally, before any request is sent.
		assertEquals(regist.getString(R.string.input_not_same_password), ShadowToast.getTextOfLatestToast());

		Harness.type(regist, R.id.edt_password2, "111111");
		submit(regist, R.id.btn_regist, "注册成功");
		assertTrue(regist.isFinishing());
		// The new account's uid must be above 2.
		assertTrue(UserDataManager.getInstance(regist).getUid() > 2);
		// Robolectric does not pass the result back by itself, so the register screen's result
		// code is fed into the login screen, which must then close.
		shadowOf(login).receiveResult(new Intent(login, RegistActivity.class), shadowOf(regist).getResultCode(), null);
		assertTrue(login.isFinishing());
		assertTrue(titleShows(main, "新用户"));
	}

	@Test
	public void accountChangesPasswordOnlyWithRightOldOneThenLogsOut() {
		// The account is made directly through WAPI and UserDataManager, so the test starts
		// already logged in; Harness's server is started first because WAPI is called outside
		// submit.
		Harness.startStandIn();
		String phone = freshPhone();
		RegistInfo r = new RegistInfo();
		WAPI.get_regist_info(r, "zssz", phone, "阿明", "111111");
		UserDataManager.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(phone, "111111", "阿明", r.uid);

		MainActivity main = Harness.home();
		main.findViewById(R.id.mtv).findViewWithTag("user").performClick();
		UserActivity user = Harness.next(main, UserActivity.class);
		assertEquals("阿明", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
		ListView rows = (ListView) user.findViewById(R.id.lv);
		// Row 0 opens the password change; row 1, tapped later, logs out.
		rows.performItemClick(null, 0, 0);
		PasswordActivity password = Harness.next(user, PasswordActivity.class);
		Harness.type(password, R.id.edt_password1, "111111");
		Harness.type(password, R.id.edt_password2, "111111");
		Harness.type(password, R.id.edt_password3, "111111");
		password.findViewById(R.id.btn_modify).performClick();
		// An old password equal to the new one is refused locally.
		assertEquals(password.getString(R.string.old_same_as_new), ShadowToast.getTextOfLatestToast());

		Harness.type(password, R.id.edt_password1, "999999");
		Harness.type(password, R.id.edt_password2, "222222");
		Harness.type(password, R.id.edt_password3, "222222");
		// A wrong old password is refused by the server's answer, and the stored password stays
		// empty.
		submit(password, R.id.btn_modify, "原密码错误");
		assertEquals("", storedPassword(password));

		Harness.type(password, R.id.edt_password1, "111111");
		submit(password, R.id.btn_modify, "密码修改成功");
		assertTrue(password.isFinishing());
		assertEquals("", storedPassword(password));

		rows.performItemClick(null, 1, 1);
		assertEquals(user.getString(R.string.alreadly_logout), ShadowToast.getTextOfLatestToast());
		assertTrue(user.isFinishing());
		assertFalse(UserDataManager.getInstance(user).isLogin());
		assertTrue(titleShows(main, main.getString(R.string.login)));
	}

	private static String freshPhone() {
		// nanoTime % 10^8 + 10^8 always has 9 digits with a leading 1, and substring(1) keeps the
		// last 8 with their zeros: a remainder of 42 gives "100000042", then "00000042", then
		// "13900000042".
		return "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
	}

	/** Taps the button and waits for the toast that the server's answer brings. */
	private static void submit(Activity a, int button, String toast) {
		a.findViewById(button).performClick();
		// Waiting on the exact text means only this answer's toast ends the wait.
		Harness.waitUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static String storedPassword(Activity a) {
		// Reads the preferences file named app_name_ + "_user" in mode 0 (MODE_PRIVATE), with ""
		// when no password is stored.
		return a.getSharedPreferences(a.getString(R.string.app_name_) + "_user", 0).getString("password", "");
	}

	/** Brings the home screen back (onResume) and looks for the text in its title bar. */
	private static boolean titleShows(MainActivity main, String text) {
		// onResume is called by hand so the home title reads the login state again before its
		// texts are collected.
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		List<String> texts = new ArrayList<String>();
		AppStartTest.collectTexts(main.findViewById(R.id.mtv), texts);
		return texts.contains(text);
	}
}
