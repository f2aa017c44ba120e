/*
 * Robolectric tests that drive the home screen, MainActivity from Harness.home(), and the launch
 * screen's city chooser. They tap real views and read the intents the activity starts through
 * shadowOf(...).getNextStartedActivity(). They move time with Harness.advance, which is what makes
 * the image wall turn, panels slide and the Back window expire. The private helpers at the end
 * share no state. They only wrap repeated steps: opening search and typing into it, pressing Back,
 * finding a pager page by its tag and finding a city row. Changing a city finishes the screen and
 * leads through ShowActivity to a fresh MainActivity, so those tests follow that chain with
 * Harness.next.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvenix.mobile.zscityclient.activity.*;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.ScrollImageInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.widget.MutableLayout;
import com.belvenix.mobile.zscityclient.widget.TipView;
import com.belvenix.mobile.zscityclient.widget.imagewall.ImageWall;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs (icons, image wall, tips, search, drawer, title, Back) and the city chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	@Test
	public void eachIconOpensTheScreenOfItsType() {
		MainActivity main = Harness.home();
		MutableLayout grid = (MutableLayout) main.findViewById(R.id.ml);
		// The grid fills in after the screen is built, so the clicks wait for all eleven icons.
		// The screens array must keep the grid's child order, because index i is both the clicked
		// child and the expected class.
		Harness.waitUntil(() -> grid.getChildCount() == 11);
		// the stand-in's icons in order: xinwen zhibo dianbo tuwen baoliao bianmin fenlei zhuanti toupiao wangye shezhi
		Class<?>[] screens = { NewsListActivity.class, LiveListActivity.class, VideoListActivity.class,
				PhotoListActivity.class, SendUploadActivity.class, ServiceListActivity.class, ClassifyListActivity.class,
				TopicActivity.class, VoteActivity.class, WebDetailActivity.class, SettingActivity.class };
		Intent[] started = new Intent[screens.length];
		for (int i = 0; i < screens.length; i++) {
			grid.getChildAt(i).performClick();
			// getNextStartedActivity takes the intent off the queue, so each pass sees only the
			// intent its own click started.
			started[i] = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
		}
		assertEquals("新闻", started[0].getStringExtra("title"));
		// The default of -1 makes a missing "fid" extra fail instead of reading as zero.
		assertEquals(1, started[0].getIntExtra("fid", -1));
		assertEquals("专题", started[7].getStringExtra("title"));
		assertEquals("投票", started[8].getStringExtra("title"));
		// The vote screen is started with fid 0, unlike the news screen's 1.
		assertEquals(0, started[8].getIntExtra("fid", -1));
		assertTrue(started[9].getStringExtra("url").endsWith("/pages/portal.html"));
	}

	@Test
	public void imageWallPagesThroughBannersAndBannersAndTipsOpenTheirItems() {
		MainActivity main = Harness.home();
		ViewGroup wall = (ViewGroup) main.findViewById(R.id.iw);
		// The wall's first child is the pager. Its second is a strip holding the banner title at
		// index 0 and, inside child 1, one dot per banner.
		ViewPager pager = (ViewPager) wall.getChildAt(0);
		Harness.waitUntil(() -> pager.getAdapter() != null);
		ViewGroup strip = (ViewGroup) wall.getChildAt(1);
		ViewGroup dots = (ViewGroup) ((ViewGroup) strip.getChildAt(1)).getChildAt(0);
		assertEquals(3, dots.getChildCount());
		// The first dot's background is the "current" drawable. The later assertSame checks that
		// this same object has moved to the next dot.
		Object checked = dots.getChildAt(0).getBackground();
		// Pages are found by their Integer tag, not by child index, because the pager's child
		// order need not match page positions.
		page(pager, 0).performClick();
		NewsInfo banner = (NewsInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("info");
		assertEquals(1001, banner.tid);

		// One 5000 ms step moves the wall from page 0 to 1. The second step below reaches page 2,
		// whose banner opens a web page instead of an article.
		Harness.advance(5000);
		assertEquals(1, pager.getCurrentItem());
		assertSame(checked, dots.getChildAt(1).getBackground());
		assertEquals(banner(main, 1), ((TextView) strip.getChildAt(0)).getText().toString());
		Harness.advance(5000);
		page(pager, 2).performClick();
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(WebDetailActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("url").endsWith("/pages/event.html"));

		ViewGroup tips = (ViewGroup) main.findViewById(R.id.tip);
		tips.getChildAt(1).performClick();
		Intent tip = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), tip.getComponent().getClassName());
		// The tip's visible text must equal the title of the NewsInfo handed to the detail screen.
		assertEquals(((TextView) tips.getChildAt(1)).getText(), ((NewsInfo) tip.getSerializableExtra("info")).title);
		((TipView) tips).setData(null);
		tips.getChildAt(1).performClick();
		// After setData(null), tapping a tip starts nothing, so the queue of started intents is
		// empty.
		assertNull(shadowOf(main).getNextStartedActivity());

		// New data with another number of pages reaches the pager; a closed wall stops moving.
		ArrayList<ImageWall.WallInfo> one = new ArrayList<ImageWall.WallInfo>(), three = new ArrayList<ImageWall.WallInfo>();
		// The three WallInfo entries are rebuilt from the MainInfo the home screen was started
		// with. The list "one" holds only the third of them.
		for (ScrollImageInfo s : ((MainInfo) main.getIntent().getSerializableExtra("info")).imageList)
			three.add(new ImageWall.WallInfo(s.title, s.imageUrl));
		one.add(three.get(2));
		((ImageWall) wall).setData(one);
		pager.setCurrentItem(0);
		// With one banner the pager holds one page. The strip shows banner 2's title because that
		// is the only entry left.
		assertEquals(1, pager.getChildCount());
		assertEquals(banner(main, 2), ((TextView) strip.getChildAt(0)).getText().toString());
		((ImageWall) wall).setData(three);
		((ViewGroup) wall.getParent()).removeView(wall);
		// The wall was taken out of its parent, so another 5000 ms leaves it on page 0 instead of
		// turning.
		Harness.advance(5000);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void searchListsMatchesOpensOneAndBackClosesIt() {
		MainActivity main = Harness.home();
		main.findViewById(R.id.fl_fragment).performClick(); // a double tap: openSearch taps again
		PullToRefreshListView results = openSearch(main);
		View root = main.findViewById(R.id.ll_contain);
		// While search is open the whole content is shifted up by the title's height. The 0.1
		// tolerance absorbs float rounding.
		assertEquals(-main.getResources().getDimension(R.dimen.height_title), root.getTranslationY(), 0.1);
		search(main, "龙舟");
		ListView lv = results.getRefreshableView();
		Harness.waitUntil(() -> lv.getCount() == 3);
		// The row view is fetched from the adapter so that the click carries a real view for
		// position 1.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(((NewsInfo) detail.getSerializableExtra("info")).title.contains("龙舟"));

		back(main);
		// After 300 ms the search fragment is gone and the content is back at 0. The activity is
		// not finishing, so this Back closed search and not the app.
		Harness.advance(300);
		assertNull(main.getSupportFragmentManager().findFragmentByTag("search"));
		assertEquals(0, root.getTranslationY(), 0.1);
		assertFalse(main.isFinishing());
	}

	@Test
	public void searchRefusesOneCharacterEncodesSpacesAndEndsOnTheLastPage() {
		MainActivity main = Harness.home();
		PullToRefreshListView results = openSearch(main);
		search(main, "a");
		// A one-character keyword is refused with a toast and no search is sent.
		assertEquals(main.getString(R.string.size_more_than_2), ShadowToast.getTextOfLatestToast());
		search(main, "Smart City");
		ListView lv = results.getRefreshableView();
		// "Smart City" has a space in it and still matches exactly one item, tid 1005.
		Harness.waitUntil(() -> lv.getCount() == 1);
		assertEquals(1005, ((NewsInfo) lv.getAdapter().getItem(0)).tid);
		Gestures.pullUp(results);
		// Pulling up past the only page brings the last-page toast, and the count stays at 1.
		Harness.waitUntil(() -> main.getString(R.string.the_last_page).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, lv.getCount());
	}

	@Test
	public void searchClosedBeforeItsEmptyAnswerOrTappedWhileTheNextLoadsStaysUpAndOpensTheRowShown() {
		MainActivity main = Harness.home();
		openSearch(main);
		// The latch is released only after Back and the 300 ms close. So the empty answer for
		// "无此内容" arrives at a search already closed, and that must not finish the activity.
		CountDownLatch hold = Harness.holdBackground();
		search(main, "无此内容");
		back(main);
		Harness.advance(300);
		hold.countDown();
		Harness.settle();
		assertFalse(main.isFinishing());

		ListView lv = openSearch(main).getRefreshableView();
		search(main, "Smart City");
		Harness.waitUntil(() -> lv.getCount() == 1);
		// The second search starts while the "Smart City" result is still listed. After
		// awaitBackground the tap at position 0 must open that shown row, tid 1005, before the
		// list changes to three rows.
		search(main, "龙舟");
		Harness.awaitBackground();
		lv.performItemClick(null, 0, 0);
		assertEquals(1005, ((NewsInfo) shadowOf(main).getNextStartedActivity().getSerializableExtra("info")).tid);
		Harness.waitUntil(() -> lv.getCount() == 3);
	}

	@Test
	public void logoOpensDrawerWhoseCityRestartsTheAppAndSettingsRowOpensSettings() {
		MainActivity main = Harness.home();
		// Saving a logged-in user lets the city change below be checked to log out, since
		// isLogin() is false afterwards.
		UserDataManager.getInstance(main).saveUserInfo("13800000001", "123456", "小明", 1);
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.dl);
		main.findViewById(R.id.mtv).findViewWithTag("logo").performClick();
		// Without settle the drawer's slide would not finish, and isDrawerOpen would not yet
		// report it.
		settle(main);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		ListView cities = (ListView) main.findViewById(R.id.lv);
		Harness.waitUntil(() -> cities.getCount() >= 2);
		// The first Back only closes the drawer and leaves the activity running.
		back(main);
		settle(main);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		assertFalse(main.isFinishing());

		main.findViewById(R.id.ll).performClick();
		// This checks that SettingActivity was started from the drawer's settings row.
		Harness.started(main, SettingActivity.class);
		int zsxl = indexOf(cities, "小榄");
		// Choosing a city finishes this screen, clears the login, and opens ShowActivity, which
		// then opens a new MainActivity.
		cities.performItemClick(cities.getAdapter().getView(zsxl, null, cities), zsxl, zsxl);
		assertTrue(main.isFinishing());
		assertFalse(UserDataManager.getInstance(main).isLogin());
		MainActivity home = Harness.next(Harness.next(main, ShowActivity.class), MainActivity.class);
		assertEquals("zsxl", ChannelManager.getInstance(home).getChannelType());
		MutableLayout grid = (MutableLayout) home.findViewById(R.id.ml);
		// The new city's grid has a count of 3, and its title bar takes the city's own colour.
		assertEquals(3, grid.sCount);
		assertEquals(0xff1976d2, ((ColorDrawable) home.findViewById(R.id.mtv).getBackground()).getColor());
	}

	@Test
	public void titleRightOpensLoginOrUserAndShowsTheUsersName() {
		MainActivity main = Harness.home();
		View user = main.findViewById(R.id.mtv).findViewWithTag("user");
		user.performClick();
		Harness.started(main, LoginActivity.class);
		UserDataManager.getInstance(main).saveUserInfo("13800000002", "654321", "阿华", 2);
		// A pause and a resume make the title reread the stored user, so the saved name appears.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertNotNull(AppStartTest.findText(user, "阿华"));
		user.performClick();
		Harness.started(main, UserActivity.class);
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() {
		MainActivity main = Harness.home();
		back(main);
		// The first Back only shows the "again to exit" toast.
		assertEquals(main.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast());
		Harness.advance(3100);
		// 3100 ms is past the three-second window, so this Back counts as a first press again and
		// the app stays open.
		back(main);
		assertFalse(main.isFinishing());
		Harness.advance(2000);
		// This press comes 2000 ms after the previous one, which is inside the window, so the
		// activity finishes.
		back(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void withNoStoredCityTheChooserListsCitiesAndOpensTheChosenOne() {
		Harness.startStandIn();
		// An empty channel type means no stored city, so LaunchActivity shows the chooser.
		ChannelManager.getInstance(RuntimeEnvironment.getApplication()).setChannelType("");
		ActivityController<LaunchActivity> c = Robolectric.buildActivity(LaunchActivity.class).setup();
		// The clock moves 2000 ms while the screen is stopped. The restart and a further 2000 ms
		// then show that the chooser still appears.
		c.pause().stop(); // left within the two seconds, and come back to
		Harness.advance(2000);
		LaunchActivity launch = c.restart().resume().get();
		Harness.advance(2000);
		ListView cities = (ListView) launch.findViewById(R.id.lv);
		Harness.waitUntil(() -> cities.getCount() >= 2);
		int zsxl = indexOf(cities, "小榄");
		cities.performItemClick(cities.getAdapter().getView(zsxl, null, cities), zsxl, zsxl);
		assertTrue(launch.isFinishing());
		MainActivity home = Harness.next(Harness.next(launch, ShowActivity.class), MainActivity.class);
		assertEquals(3, ((MutableLayout) home.findViewById(R.id.ml)).sCount);
		// The new home's title shows the chosen city's name.
		assertNotNull(AppStartTest.findText(home.findViewById(R.id.mtv), "小榄"));
	}

	private static PullToRefreshListView openSearch(MainActivity main) {
		// One tap opens the search fragment. The 300 ms lets its slide-in finish before the list
		// is looked up.
		main.findViewById(R.id.fl_fragment).performClick();
		Harness.advance(300);
		return (PullToRefreshListView) main.findViewById(R.id.ptrlv);
	}

	private static void search(MainActivity main, String keyword) {
		ViewGroup title = (ViewGroup) main.findViewById(R.id.stv);
		// Only direct children of the search title are scanned, and every EditText among them gets
		// the keyword.
		for (int i = 0; i < title.getChildCount(); i++)
			if (title.getChildAt(i) instanceof EditText)
				((EditText) title.getChildAt(i)).setText(keyword);
		title.findViewWithTag("search").performClick();
	}

	private static void back(Activity a) {
		// A full press is sent, down then up, so the activity sees Back whichever of the two
		// events it acts on.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static View page(ViewPager pager, int position) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (Integer.valueOf(position).equals(pager.getChildAt(i).getTag()))
				return pager.getChildAt(i);
		throw new AssertionError("no page " + position);
	}

	private static String banner(MainActivity main, int position) {
		// The expected banner titles come from the MainInfo extra the home screen was started
		// with.
		return ((MainInfo) main.getIntent().getSerializableExtra("info")).imageList.get(position).title;
	}

	private static int indexOf(ListView lv, String city) {
		for (int i = 0; i < lv.getCount(); i++)
			if (AppStartTest.findText(lv.getAdapter().getView(i, null, lv), city) != null)
				return i;
		// -1 means no row showed the city's text.
		return -1;
	}

	/** Lets the drawer's slide end: moves the clock past it and draws a frame, as the screen would. */
	private static void settle(Activity a) {
		Harness.advance(1000);
		View root = a.getWindow().getDecorView();
		// Drawing the decor view into a bitmap of its own size stands in for the frame the screen
		// would draw.
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		Harness.advance(100);
	}
}
