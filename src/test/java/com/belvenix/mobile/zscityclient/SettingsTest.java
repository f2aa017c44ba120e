/*
 * Exercises the settings screen and push notifications. Each test reaches SettingActivity through
 * settings(), which opens it from home icon 10 and waits for list children, because click() acts
 * on visible child views by position. A @Before resets PushManager's static instance by
 * reflection, so the next getInstance binds to the current test's application. Push checks follow
 * the loop thread by its class name, notifications through the NotificationManager shadow, and
 * service starts and stops through shadow intents. The update test stops the Harness server and
 * restarts it in a finally block.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.AboutActivity;
import com.belvenix.mobile.zscityclient.activity.FeedbackActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.activity.SettingActivity;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.push.PushManager;
import com.belvenix.mobile.zscityclient.push.PushService;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.CacheCleanUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the eight rows of SettingActivity, and push notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	/** PushManager keeps the first Context it sees for the whole JVM: let this test's app be that one. */
	@Before
	public void forgetPushManager() throws Exception {
		Field f = PushManager.class.getDeclaredField("mPushManager");
		f.setAccessible(true);
		// For a static field the receiver argument is null; the second null clears the held
		// instance.
		f.set(null, null);
	}

	@Test
	public void opensFromHomeIconAndDrawerWithEightRowsVersionAndNewestVersion() {
		MainActivity main = Harness.home();
		// The drawer row only has to start SettingActivity; the rest of the test uses a second
		// instance opened from the home icon.
		main.findViewById(R.id.ll).performClick(); // the drawer's settings row
		Harness.next(main, SettingActivity.class);
		SettingActivity setting = settings(main);
		ListView lv = (ListView) setting.findViewById(R.id.lv);
		assertEquals(8, lv.getCount());
		assertEquals(setting.getString(R.string.feedback), title(lv, 0));
		// Row 5 shows the version prefix followed by the version name 1.0.
		assertEquals(setting.getString(R.string.version_name_v) + "1.0", title(lv, 5));
		assertEquals(setting.getString(R.string.about), title(lv, 7));

		// Row 6 checks for updates. One toast appears at once, and a second appears after the
		// request returns; with no higher version, no dialog is shown.
		click(lv, 6);
		assertEquals(setting.getString(R.string.getting_new_version), ShadowToast.getTextOfLatestToast());
		Harness.waitUntil(() -> setting.getString(R.string.newest_version_).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void feedbackRefusesMissingNameThenSendsAndClearsTheForm() {
		SettingActivity setting = settings(Harness.home());
		click((ListView) setting.findViewById(R.id.lv), 0);
		FeedbackActivity feedback = Harness.next(setting, FeedbackActivity.class);
		// Content and phone are filled but the name is left empty, so sending must be refused with
		// the missing-name toast.
		Harness.type(feedback, R.id.edt_content, "公交站牌字太小");
		Harness.type(feedback, R.id.edt_phone, "13900000000");
		feedback.findViewById(R.id.btn_send).performClick();
		assertEquals(feedback.getString(R.string.constacts_name_not_null), ShadowToast.getTextOfLatestToast());

		Harness.type(feedback, R.id.edt_name, "陈先生");
		feedback.findViewById(R.id.btn_send).performClick();
		Harness.waitUntil(() -> "提交成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
		// After a successful send, all three fields are cleared.
		for (int id : new int[] { R.id.edt_content, R.id.edt_name, R.id.edt_phone })
			assertEquals("", ((EditText) feedback.findViewById(id)).getText().toString());
	}

	@Test
	public void clearCacheEmptiesTheAppsCacheFolders() throws Exception {
		SettingActivity setting = settings(Harness.home());
		// One file goes in the external image cache folder and one in the internal cache dir; row
		// 1 must remove both.
		File image = new File(SDcardUtil.CACHE_IAMGE, "cached.png");
		File internal = new File(setting.getCacheDir(), "cached.tmp");
		image.getParentFile().mkdirs();
		assertTrue(image.createNewFile() && internal.createNewFile());

		click((ListView) setting.findViewById(R.id.lv), 1);
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
		assertFalse(image.exists() || internal.exists());
		// Only the contents go; the image cache folder itself stays.
		assertTrue(new File(SDcardUtil.CACHE_IAMGE).isDirectory());
	}

	@Test
	public void databaseAndPreferenceCleanersEmptyTheirFolders() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File db = app.getDatabasePath("cached.db");
		// shared_prefs sits beside the files dir, under the app's data dir.
		File prefs = new File(app.getFilesDir().getParentFile(), "shared_prefs/cached.xml");
		db.getParentFile().mkdirs();
		prefs.getParentFile().mkdirs();
		assertTrue(db.createNewFile() && prefs.createNewFile());
		CacheCleanUtil.cleanDatabases(app);
		CacheCleanUtil.cleanSharedPreference(app);
		assertFalse(db.exists() || prefs.exists());
	}

	@Test
	public void pushSwitchTurnsFlagServiceLoopAndIconTogetherAndARedrawKeepsIt() throws Exception {
		// Loop threads already alive, from earlier tests in this JVM, are taken out so exactly the
		// one started by the home screen remains.
		Set<Thread> before = pushLoops();
		MainActivity main = Harness.home();
		Set<Thread> started = pushLoops();
		started.removeAll(before);
		assertEquals(1, started.size()); // MainActivity starts the loop itself, not through PushService
		Thread loop = started.iterator().next();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Harness.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
		// Cancelling resets the count, so later checks start from zero.
		nm.cancelAll();
		SettingActivity setting = settings(main);
		ListView lv = (ListView) setting.findViewById(R.id.lv);
		PushManager push = PushManager.getInstance(setting);
		push.saveLastPushTime("0"); // every article is newer than the last one seen
		assertTrue(push.judgeNeedPush());
		assertEquals(R.drawable.push_on, pushIcon(lv.getChildAt(2)));

		// Turning the switch off must clear the flag, stop PushService and show push_off both on
		// the visible row and on a freshly built row.
		click(lv, 2);
		assertFalse(push.judgeNeedPush());
		assertEquals(PushService.class.getName(), shadowOf(setting).getNextStoppedService().getComponent().getClassName());
		assertEquals(R.drawable.push_off, pushIcon(lv.getChildAt(2)));
		assertEquals(R.drawable.push_off, pushIcon(lv.getAdapter().getView(2, null, lv)));
		// join waits at most ten seconds for the loop to end after the interrupt.
		loop.interrupt(); // its next wake
		loop.join(10000);
		assertFalse(loop.isAlive());
		// Running pending main-looper tasks confirms that the stopped loop posted no notification.
		Harness.advance(10);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		click(lv, 2);
		assertTrue(push.judgeNeedPush());
		Intent service = shadowOf(setting).getNextStartedService();
		assertEquals(PushService.class.getName(), service.getComponent().getClassName());
		assertEquals(R.drawable.push_on, pushIcon(lv.getAdapter().getView(2, null, lv)));
		// A started service is only recorded by the shadow, so the test creates PushService itself
		// to check that it posts a notification again.
		Robolectric.buildService(PushService.class, service).create();
		Harness.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
	}

	/**
	 * Loop threads are matched by the nested class name, and only live ones count.
	 */
	private static Set<Thread> pushLoops() {
		Set<Thread> loops = new HashSet<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getClass().getName().endsWith("PushManager$PushThread") && t.isAlive())
				loops.add(t);
		return loops;
	}

	@Test
	public void rateAndRecommendStartMarketAndSendIntents() {
		SettingActivity setting = settings(Harness.home());
		ListView lv = (ListView) setting.findViewById(R.id.lv);
		// With activity checks on, Robolectric throws when no activity resolves the intent. The
		// first click only has to leave the test running.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app store installed
		click(lv, 3);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		// With checks off, the market intent is recorded and can be read back.
		click(lv, 3);
		Intent market = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + setting.getPackageName(), market.getDataString());
		click(lv, 4);
		Intent send = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("掌上城市"));
	}

	@Test
	public void checkUpdateOffersHigherVersionAndDownloadStartsTheInstallerOrSaysItFailed() throws Exception {
		// Channel zsxl is set before the home screen opens, so the update check at start-up
		// already finds a higher version and shows a dialog.
		ChannelManager.getInstance(RuntimeEnvironment.getApplication()).setChannelType("zsxl");
		MainActivity main = Harness.home();
		Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		Dialog atStart = ShadowDialog.getLatestDialog();
		atStart.dismiss();
		SettingActivity setting = settings(main);
		click((ListView) setting.findViewById(R.id.lv), 6);
		// A different latest dialog means the settings check has shown its own offer.
		Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != atStart);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertTrue(texts(offer.getWindow().getDecorView()).contains("新增小榄专区，优化播放体验"));

		AppStartTest.findText(offer.getWindow().getDecorView(), setting.getString(R.string.down_now)).performClick();
		// A one-element array lets the lambda store the intent it polls for.
		Intent[] install = new Intent[1];
		Harness.waitUntil(() -> (install[0] = shadowOf(setting).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File apk = new File(install[0].getData().getPath());
		assertEquals(new File(SDcardUtil.DOWN_APP), apk.getParentFile());
		// The downloaded file must be saved in the app download folder and match the seed file's
		// size.
		assertEquals(new File("stubs/seed/media/app.apk").length(), apk.length());

		// The progress dialog is remembered so the next offer can be told apart from it.
		Dialog progress = ShadowDialog.getLatestDialog();
		click((ListView) setting.findViewById(R.id.lv), 6);
		Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != progress);
		Dialog again = ShadowDialog.getLatestDialog();
		Harness.stopStandIn(); // the file can't be fetched any more
		try {
			AppStartTest.findText(again.getWindow().getDecorView(), setting.getString(R.string.down_now)).performClick();
			Harness.waitUntil(() -> setting.getString(R.string.download_failed).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Harness.startStandIn();
		}
	}

	@Test
	public void aboutShowsTheServersTitleLogoAndText() {
		SettingActivity setting = settings(Harness.home());
		click((ListView) setting.findViewById(R.id.lv), 7);
		AboutActivity about = Harness.next(setting, AboutActivity.class);
		ImageView logo = (ImageView) about.findViewById(R.id.iv);
		Harness.waitUntil(() -> logo.getDrawable() != null);
		assertTrue(texts(about.findViewById(R.id.ptv)).contains("关于掌上中山"));
		// The text starts with two ideographic spaces as an indent.
		assertEquals("\u3000\u3000掌上中山是中山本地新闻与生活服务客户端。", ((TextView) about.findViewById(R.id.tv)).getText().toString());
	}

	@Test
	public void pushNotifiesTheNewestArticleOnceAndBootStartsServiceOnlyWhenEnabled() throws Exception {
		MainActivity main = Harness.home();
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Harness.waitUntil(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("中山新闻 6月12日", n.tickerText.toString());
		// After notifying, the article's time is saved as pushTime in the preferences named
		// app_name_ plus "_push".
		assertEquals("1718222400", main.getSharedPreferences(main.getString(R.string.app_name_) + "_push", 0).getString("pushTime", ""));

		// The notification's RemoteViews are inflated into a real view so that its root, id self,
		// can be clicked.
		View shown = n.contentView.apply(main, null);
		shown.findViewById(R.id.self).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1101, ((NewsInfo) open.getSerializableExtra("info")).tid);

		Context app = RuntimeEnvironment.getApplication();
		// A boot broadcast must start PushService only while the push flag is on; advance delivers
		// each broadcast.
		PushManager.getInstance(main).setNeedPush(false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		Harness.advance(10);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		PushManager.getInstance(main).setNeedPush(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
		Harness.advance(10);
		assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	/** Opens the settings from the home screen's shezhi icon (the grid's last one). */
	private static SettingActivity settings(MainActivity main) {
		// The list fills asynchronously; click() needs its child views, so the method waits for
		// them.
		SettingActivity setting = Harness.next(Harness.tapIcon(main, 10), SettingActivity.class);
		Harness.waitUntil(() -> ((ListView) setting.findViewById(R.id.lv)).getChildCount() > 0);
		return setting;
	}

	private static void click(ListView lv, int position) {
		// Child views are indexed from the first visible position, not from the adapter's start.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, position);
	}

	private static String title(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_title)).getText().toString();
	}

	private static int pushIcon(View row) {
		// The shadow reports which drawable resource the icon was created from.
		return shadowOf(((ImageView) row.findViewById(R.id.iv_push)).getDrawable()).getCreatedFromResId();
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		AppStartTest.collectTexts(root, texts);
		return texts;
	}
}
