/*
 * Robolectric tests of the news jobs: the channel's tabbed lists, the article screen with its
 * toolbar panels (comment, share, font), web pages and topics. The fields news and list are set by
 * newsList(). tab() and article() read them, and article() calls newsList() itself, so tests that
 * use list after article() rely on that order. panel() opens a toolbar panel by tag and waits
 * until its fragment has a view. commentDialog() and send() fill and send the comment dialog.
 * swipe() fakes a pull-down on a SwipeRefreshLayout, including the end of the spinner animation
 * that a drawn frame would bring.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.activity.NewsListActivity;
import com.belvenix.mobile.zscityclient.activity.TopicActivity;
import com.belvenix.mobile.zscityclient.activity.TopicListActivity;
import com.belvenix.mobile.zscityclient.activity.WebDetailActivity;
import com.belvenix.mobile.zscityclient.adapter.NewsTabPageAdapter;
import com.belvenix.mobile.zscityclient.base.FontSetCallback;
import com.belvenix.mobile.zscityclient.model.FontManager;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.CommentInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.TopicInfo;
import com.belvenix.mobile.zscityclient.player.VideoSimpleActivity;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The news jobs from the home screen: channel tabs and lists, the article with its panels, web pages, topics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsTest {
	/**
	 * This is the news list screen last opened, by newsList() or directly in the recreate test.
	 */
	private NewsListActivity news;
	/**
	 * This is the first tab's list, set only by newsList().
	 */
	private ListView list;

	@Test
	public void newsChannelShowsTabsAndPagedRowsThatOpenArticles() {
		PullToRefreshListView ptr = newsList();
		List<String> tabs = new ArrayList<String>();
		AppStartTest.collectTexts(news.findViewById(R.id.tc), tabs);
		// The tab strip holds two tabs in this order.
		assertEquals("[本地, 国内]", tabs.toString());
		AppStartTest.findText(news.findViewById(R.id.tc), "国内").performClick();
		assertEquals(1, ((ViewPager) news.findViewById(R.id.vp)).getCurrentItem());
		// The second tab's fragment comes from the adapter's getItem, and its list loads
		// separately.
		ListView second = tab(1).getRefreshableView();
		Harness.waitUntil(() -> second.getCount() == 3);
		assertEquals("[全国高考今日开考, 多地迎来强降雨, 铁路暑运启动]", texts(second).toString());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("市区新增三条公交线路", Harness.text(row, R.id.tv_title));
		assertEquals("市公交集团今日起开通三条新线路，方便东区和南区市民出行。", Harness.text(row, R.id.tv_des));
		assertEquals("2024-06-12 09:00", Harness.text(row, R.id.tv_time));
		// Only row 0 shows the video tip, and row 1 hides it. Tapping the tip starts the player
		// with the row's title.
		assertEquals(View.VISIBLE, row.findViewById(R.id.fl_tip).getVisibility());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.fl_tip).getVisibility());
		row.findViewById(R.id.fl_tip).performClick();
		assertEquals("市区新增三条公交线路", Harness.started(news, VideoSimpleActivity.class).getStringExtra("title"));
		Gestures.pullUp(ptr);
		// The first pull-up adds two rows to the ten, making 12. The second finds no more and
		// shows the last-page toast.
		Harness.waitUntil(() -> list.getCount() == 12);
		Gestures.pullUp(ptr);
		assertEquals(news.getString(R.string.the_last_page), ShadowToast.getTextOfLatestToast());
		// The list goes back to the top for the pull-down refresh. awaitBackground lets the reload
		// run, and the tap at 11 comes while the twelve rows are still shown.
		list.setSelection(0);
		Gestures.pullDown(ptr);
		Harness.awaitBackground();
		list.performItemClick(null, 11, 11);
		NewsInfo shown = (NewsInfo) list.getAdapter().getItem(11);
		// The tap must open row 11 as shown. Only after that does the reload cut the list back to
		// 10.
		assertEquals(shown.tid, ((NewsInfo) Harness.started(news, NewsDetailActivity.class).getSerializableExtra("info")).tid);
		Harness.waitUntil(() -> list.getCount() == 10);
		// Position 1 opens tid 1002, the list's second article.
		list.performItemClick(row, 1, 1);
		NewsDetailActivity detail = Harness.next(news, NewsDetailActivity.class);
		assertEquals(1002, ((NewsInfo) detail.getIntent().getSerializableExtra("info")).tid);
	}

	@Test
	public void articleShowsItsBodyReloadsOnSwipeAndKeepsTheFontChoice() {
		NewsDetailActivity detail = article(1);
		WebView wv = (WebView) detail.findViewById(R.id.wv);
		ShadowWebView.LoadDataWithBaseURL first = shadowOf(wv).getLastLoadDataWithBaseURL();
		// The body is loaded as HTML through loadDataWithBaseURL. It holds the title as h2, the
		// publish label with its time, and the text paragraph.
		assertTrue(first.data, first.data.contains("<h2>中山图书馆延长开放时间</h2>"));
		assertTrue(first.data, first.data.contains(detail.getString(R.string.publish_time_) + "2024-06-11 09:00"));
		assertTrue(first.data, first.data.contains("<p>暑期图书馆每日开放至晚上九点。</p>"));
		assertEquals(View.VISIBLE, wv.getVisibility());
		// This article offers no play button in its toolbar; article 0 has one, as the play test
		// shows.
		assertNull(detail.findViewById(R.id.tv).findViewWithTag("play"));
		swipe(detail.findViewById(R.id.srl));
		// The != compares by reference: only a new load after the swipe records a different entry.
		Harness.waitUntil(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != first);

		panel(detail, "font");
		detail.findViewById(R.id.ll_middle).performClick();
		Harness.advance(500);
		// After the middle-size tap and 500 ms the font panel is still open, while the big-size
		// tap below closes it.
		assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("font"));
		detail.findViewById(R.id.ll_big).performClick();
		Harness.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("font") == null);
		// The big font sets text zoom 150 and is stored in FontManager. So the next article,
		// opened from row 2, also starts at 150.
		assertEquals(150, wv.getSettings().getTextZoom());
		assertEquals(FontSetCallback.BIG_FONT, FontManager.getInstance(detail).getFont());
		list.performItemClick(null, 2, 2);
		WebView next = (WebView) Harness.next(news, NewsDetailActivity.class).findViewById(R.id.wv);
		assertEquals(150, next.getSettings().getTextZoom());
	}

	@Test
	public void commentPanelListsAndRefusesEmptyTextAndLoggedOutUsers_BackClosesItFirst() {
		NewsDetailActivity detail = article(0);
		ListView comments = panel(detail, "comment");
		Harness.waitUntil(() -> comments.getCount() >= 2);
		assertTrue(texts(comments).contains("希望增加班次"));
		// The comment list's grandparent is the pull-to-refresh view. With only one page, the
		// pull-up gives the last-page toast.
		Gestures.pullUp((View) comments.getParent().getParent());
		assertEquals(detail.getString(R.string.the_last_page), ShadowToast.getTextOfLatestToast());

		Dialog dialog = commentDialog(detail, "");
		assertEquals(detail.getString(R.string.comment_can_not_empty), ShadowToast.getTextOfLatestToast());
		send(dialog, "不错");
		// A logged-out user sending text gets the please_login_first toast and the login screen,
		// and the dialog stays up.
		assertEquals(detail.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
		Harness.started(detail, LoginActivity.class);
		assertTrue(dialog.isShowing());
		dialog.dismiss();

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back only closes the comment panel. The second one finishes the article.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Harness.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("comment") == null);
		assertFalse(detail.isFinishing());
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void loggedInCommentIsSentAndListedAfterPagedFromTheEnd() {
		for (int i = 0; i < 10; i++)
			WAPI.get_comment_info(new CommentInfo(), "zssz", "阿华", 2, 1003, 11, "第" + i + "条");
		NewsDetailActivity detail = article(2);
		UserDataManager.getInstance(detail).saveUserInfo("13800000001", "123456", "小明", 1);
		// nanoTime keeps the text unique between runs, so the first row can only match this send.
		String mine = "评论" + System.nanoTime();
		panel(detail, "comment");
		Dialog dialog = commentDialog(detail, "  ");
		// Text of spaces only is refused like empty text, and the dialog stays open.
		Harness.waitUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(dialog.isShowing());
		send(dialog, mine);
		Harness.waitUntil(() -> !dialog.isShowing());
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Back closes the panel. Reopening it reloads the list, which shows ten rows with the new
		// comment first.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ListView comments = panel(detail, "comment");
		Harness.waitUntil(() -> comments.getCount() == 10);
		assertEquals(mine, texts(comments).get(0));
		Gestures.pullUp((View) comments.getParent().getParent());
		// Pulling up loads the next page, so the count rises above ten.
		Harness.waitUntil(() -> comments.getCount() > 10);
	}

	@Test
	public void shareRowsHandTheArticleToEachPlatform() {
		NewsDetailActivity detail = article(0);
		panel(detail, "share");
		String title = "市区新增三条公交线路", text = "市公交集团今日起开通三条新线路，方便东区和南区市民出行。";
		// The host comes from the wapi.host system property, and the expected share links are
		// built from it.
		String host = "http://" + System.getProperty("wapi.host");
		String url = host + "/article/1001.html", image = host + "/images/thumb1.png";
		int[] rows = { R.id.ll_friends, R.id.ll_weibo, R.id.ll_qq, R.id.ll_wechat, R.id.ll_sms };
		String[] expected = {
				"WechatMoments title=" + title + " text=" + text + " imageUrl=" + image + " url=" + url,
				"SinaWeibo text=" + text + " : " + url,
				"QQ title=" + title + " : " + url + " titleUrl=" + url + " text=" + text + " imageUrl=" + image,
				"Wechat title=" + title + " text=" + text + " imageUrl=" + image + " url=" + url,
				"ShortMessage title=" + title + " text=" + text + " : " + url };
		// Each row must start an ACTION_SEND intent whose extras match its expected line.
		for (int i = 0; i < rows.length; i++) {
			detail.findViewById(rows[i]).performClick();
			Intent sent = shadowOf(detail).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			// The line starts with the platform name from EXTRA_TITLE. The present keys follow in
			// a fixed order, so a missing or extra field changes the string.
			StringBuilder got = new StringBuilder(sent.getStringExtra(Intent.EXTRA_TITLE));
			for (String key : new String[] { "title", "titleUrl", "text", "imageUrl", "url" })
				if (sent.hasExtra(key))
					got.append(' ').append(key).append('=').append(sent.getStringExtra(key));
			assertEquals(expected[i], got.toString());
		}
	}

	@Test
	public void listAndPanelsKeepTheirItemWhenTheSystemRecreatesTheirScreen() {
		news = Robolectric.buildActivity(NewsListActivity.class,
				Harness.started(Harness.tapIcon(Harness.home(), 0), NewsListActivity.class)).setup().recreate().get();
		// This is the support library's fragment tag for page 0 of the pager with this id.
		Fragment tab = news.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":0");
		ListView rows = ((PullToRefreshListView) tab.getView().findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> rows.getCount() == 10);
		rows.performItemClick(null, 0, 0);
		ActivityController<NewsDetailActivity> c = Robolectric.buildActivity(NewsDetailActivity.class,
				Harness.started(news, NewsDetailActivity.class)).setup();
		panel(c.get(), "comment");
		// After recreation the comment panel is found again by its tag, and its list loads again.
		Fragment comment = c.recreate().get().getSupportFragmentManager().findFragmentByTag("comment");
		ListView comments = ((PullToRefreshListView) comment.getView().findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> comments.getCount() >= 2);
		panel(c.get(), "share");
		NewsDetailActivity detail = c.recreate().get();
		detail.findViewById(R.id.ll_sms).performClick();
		// The share panel rebuilt after recreation still hands on the article's title.
		assertEquals("市区新增三条公交线路", shadowOf(detail).getNextStartedActivity().getStringExtra("title"));
		panel(detail, "font");
		NewsDetailActivity restored = c.recreate().get();
		// The font picked is the one not currently stored, so the change can be seen whatever font
		// earlier tests left behind.
		int other = FontManager.getInstance(restored).getFont() == FontSetCallback.BIG_FONT ? FontSetCallback.SMALL_FONT : FontSetCallback.BIG_FONT;
		restored.findViewById(other == FontSetCallback.BIG_FONT ? R.id.ll_big : R.id.ll_small).performClick();
		Harness.waitUntil(() -> restored.getSupportFragmentManager().findFragmentByTag("font") == null);
		assertEquals(other, FontManager.getInstance(restored).getFont());
	}

	@Test
	public void playButtonOpensTheVideoOfTheArticle() {
		NewsDetailActivity detail = article(0);
		toolbarButton(detail, "play").performClick();
		Intent started = Harness.started(detail, VideoSimpleActivity.class);
		assertEquals("市区新增三条公交线路", started.getStringExtra("title"));
		assertEquals("http://" + System.getProperty("wapi.host") + "/media/clip.mp4", started.getStringExtra("playUrl"));
	}

	@Test
	public void webPageLoadsItsUrlAndReloadsOnSwipe() {
		// Icon 9 opens the portal web page.
		WebDetailActivity web = Harness.next(Harness.tapIcon(Harness.home(), 9), WebDetailActivity.class);
		WebView wv = (WebView) web.findViewById(R.id.wv);
		String url = "http://" + System.getProperty("wapi.host") + "/pages/portal.html";
		assertEquals(url, shadowOf(wv).getLastLoadedUrl());
		// The shadow's last URL is cleared by reflection so that the wait below proves the swipe
		// loaded the page again.
		ReflectionHelpers.setField(shadowOf(wv), "lastUrl", null);
		swipe(web.findViewById(R.id.srl));
		Harness.waitUntil(() -> url.equals(shadowOf(wv).getLastLoadedUrl()));
	}

	@Test
	public void topicsListTheirTopicsWhoseArticlesOpen() {
		TopicActivity topics = Harness.next(Harness.tapIcon(Harness.home(), 7), TopicActivity.class);
		ListView rows = ((PullToRefreshListView) topics.findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> rows.getCount() == 2);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("文明城市创建", Harness.text(row, R.id.tv_title));
		assertEquals("共建共享文明城市", Harness.text(row, R.id.tv_des));
		rows.performItemClick(row, 0, 0);
		TopicListActivity topic = Harness.next(topics, TopicListActivity.class);
		ImageView banner = (ImageView) topic.findViewById(R.id.iv_icon_specialcontent);
		PullToRefreshListView ptr = (PullToRefreshListView) topic.findViewById(R.id.ptrlv);
		ListView articles = ptr.getRefreshableView();
		// The wait covers both the two article rows and the topic's banner image.
		Harness.waitUntil(() -> articles.getCount() == 2 && banner.getDrawable() != null);
		assertEquals("[文明城市创建进社区, 文明交通志愿者上岗]", texts(articles).toString());
		Gestures.pullUp(ptr);
		assertEquals(topic.getString(R.string.the_last_page), ShadowToast.getTextOfLatestToast());
		articles.performItemClick(null, 1, 1);
		NewsDetailActivity detail = Harness.next(topic, NewsDetailActivity.class);
		// Position 1 opens tid 1302.
		assertEquals(1302, ((NewsInfo) detail.getIntent().getSerializableExtra("info")).tid);
	}

	@Test
	public void aTopicTheServerNoLongerHasEndsItsWait() {
		Harness.home();
		// The server has no topic "9999", so the screen must still end its wait.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicListActivity.class)
				.putExtra("topic", new TopicInfo("9999", "gone", "", "")).putExtra("title", "gone");
		TopicListActivity topic = Robolectric.buildActivity(TopicListActivity.class, intent).setup().get();
		// This is the first ProgressBar inside the list's title view. It must stop being VISIBLE.
		View wait = AppStartTest.find(topic.findViewById(R.id.ptv), v -> v instanceof ProgressBar);
		Harness.waitUntil(() -> wait.getVisibility() != View.VISIBLE);
	}

	/** Home, the news icon, the first tab's list loaded; returns its PullToRefreshListView. */
	private PullToRefreshListView newsList() {
		news = Harness.next(Harness.tapIcon(Harness.home(), 0), NewsListActivity.class);
		ViewPager vp = (ViewPager) news.findViewById(R.id.vp);
		// The adapter is set after loading, so tab(0) cannot be read before this.
		Harness.waitUntil(() -> vp.getAdapter() != null);
		PullToRefreshListView ptr = tab(0);
		list = ptr.getRefreshableView();
		Harness.waitUntil(() -> list.getCount() == 10);
		return ptr;
	}

	private PullToRefreshListView tab(int page) {
		ViewPager vp = (ViewPager) news.findViewById(R.id.vp);
		// The tab's fragment must already have its view created, or getView() is null.
		return (PullToRefreshListView) ((NewsTabPageAdapter) vp.getAdapter()).getItem(page).getView().findViewById(R.id.ptrlv);
	}

	/** Opens the article in that row of the news list, its body loaded. */
	private NewsDetailActivity article(int row) {
		newsList();
		// A null view is enough for the list's item click, which uses only the position.
		list.performItemClick(null, row, row);
		NewsDetailActivity detail = Harness.next(news, NewsDetailActivity.class);
		WebView wv = (WebView) detail.findViewById(R.id.wv);
		Harness.waitUntil(() -> shadowOf(wv).getLastLoadDataWithBaseURL() != null);
		return detail;
	}

	private static View toolbarButton(NewsDetailActivity detail, String tag) {
		View toolbar = detail.findViewById(R.id.tv);
		// The toolbar's btn opens it. The tagged buttons can be found only after that.
		toolbar.findViewById(R.id.btn).performClick();
		View button = toolbar.findViewWithTag(tag);
		assertNotNull(tag, button);
		return button;
	}

	/** Opens a toolbar panel; returns the list inside it, if any. */
	private static ListView panel(NewsDetailActivity detail, String tag) {
		toolbarButton(detail, tag).performClick();
		// The wait covers both the fragment being added and its view being created.
		Harness.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null
				&& detail.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
		View ptr = detail.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.ptrlv);
		// The share and font panels have no list, so this returns null for them.
		return ptr == null ? null : ((PullToRefreshListView) ptr).getRefreshableView();
	}

	/** Taps the comment panel's bar and sends that text from the dialog it opens. */
	private static Dialog commentDialog(NewsDetailActivity detail, String comment) {
		// Tapping the panel's bar opens the dialog, which is then the latest dialog.
		detail.findViewById(R.id.fl_fragment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		send(dialog, comment);
		return dialog;
	}

	private static void send(Dialog dialog, String comment) {
		// The first EditText found in the dialog takes the text. The send button is found by its
		// localized label.
		EditText edit = (EditText) AppStartTest.find(dialog.getWindow().getDecorView(), x -> x instanceof EditText);
		edit.setText(comment);
		AppStartTest.findText(dialog.getWindow().getDecorView(), dialog.getContext().getString(R.string.send)).performClick();
	}

	/** The content texts (tv_title or tv_content) of a list's rows. */
	private static List<String> texts(ListView lv) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			// Rows with a tv_title use it; the others, such as comment rows, use tv_content.
			out.add(Harness.text(row, row.findViewById(R.id.tv_title) != null ? R.id.tv_title : R.id.tv_content));
		}
		return out;
	}

	/** A finger drags down over a SwipeRefreshLayout and lets go. */
	private static void swipe(View srl) {
		// The finger stays at mid width and moves 40dp per step.
		float x = srl.getWidth() / 2f, step = 40 * srl.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Events are 10 ms apart. y goes from 10 to 10 + 10 steps, that is 400dp down, and the
			// up event at i = 11 stays at that last height.
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, x, 10 + step * Math.min(i, 10), 0);
			srl.dispatchTouchEvent(e);
			e.recycle();
		}
		// no frames are drawn here: end the spinner's animation as a drawn frame would, which refreshes
		for (int i = 0; i < ((ViewGroup) srl).getChildCount(); i++) {
			View child = ((ViewGroup) srl).getChildAt(i);
			// Any child with a running animation gets onAnimationEnd, which starts the refresh.
			if (child.getAnimation() != null)
				ReflectionHelpers.callInstanceMethod(child, "onAnimationEnd");
		}
	}

}
