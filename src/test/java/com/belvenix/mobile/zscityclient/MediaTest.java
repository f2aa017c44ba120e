/*
 * Robolectric tests of the photo, video-on-demand and live screens, each reached by tapping a home
 * icon with Harness.tapIcon. Player screens are not followed automatically. startPlayer takes the
 * started intent and registers the play address with ShadowMediaPlayer, either as media of a given
 * length or as an address that throws. Only then does it build the activity. createSurface then
 * fires the surface callbacks a device would fire, and Harness.advance moves playback time, so
 * tests must call startPlayer, then createSurface, then advance. Saving images is checked against
 * the real folder SDcardUtil.IMAGE_SAVE_PATH, which tests empty before use or block with a plain
 * file.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.LiveListActivity;
import com.belvenix.mobile.zscityclient.activity.PhotoDetailActivity;
import com.belvenix.mobile.zscityclient.activity.PhotoListActivity;
import com.belvenix.mobile.zscityclient.activity.VideoDetailActivity;
import com.belvenix.mobile.zscityclient.activity.VideoListActivity;
import com.belvenix.mobile.zscityclient.activity.VideoSubListActivity;
import com.belvenix.mobile.zscityclient.model.info.PhotoInfo;
import com.belvenix.mobile.zscityclient.player.RadioPlayActivity;
import com.belvenix.mobile.zscityclient.player.TVPlayActivity;
import com.belvenix.mobile.zscityclient.player.VideoSimpleActivity;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.widget.PlayerView;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Photo sets, videos and live channels with their players, each reached from the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {
	/** Home icons in the stand-in's order. */
	private static final int ZHIBO = 1, DIANBO = 2, TUWEN = 3;

	@Test
	public void photoSetPagesWithCounterOpensPanelsAndSavesTheImage() throws Exception {
		// The folder is emptied first so that exactly one saved file can be counted after the
		// save.
		Harness.delete(new File(SDcardUtil.IMAGE_SAVE_PATH));
		PhotoDetailActivity detail = openFirstPhotoSet();
		TextView count = (TextView) detail.findViewById(R.id.tv_count);
		// The counter is the page position plus one over the image count, so page 2 of a
		// four-image set reads "(3/4)".
		assertEquals("(1/4)", count.getText().toString());
		((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(2);
		assertEquals("(3/4)", count.getText().toString());

		detail.findViewById(R.id.ib_comment).performClick();
		Harness.advance(500);
		assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("comment"));
		detail.findViewById(R.id.ib_share).performClick();
		Harness.advance(500);
		assertNotNull(detail.getSupportFragmentManager().findFragmentByTag("share"));
		// Back is handled (it returns true) by closing the share panel, and does not finish the
		// screen.
		assertTrue(detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Harness.advance(500);
		assertNull(detail.getSupportFragmentManager().findFragmentByTag("share"));
		assertFalse(detail.isFinishing());

		detail.findViewById(R.id.ib_save).performClick();
		Harness.waitUntil(() -> detail.getString(R.string.save_ok).equals(ShadowToast.getTextOfLatestToast()));
		File[] saved = new File(SDcardUtil.IMAGE_SAVE_PATH).listFiles();
		assertEquals(1, saved.length);
		// decodeFile returns non-null only if the saved file is a readable image.
		assertNotNull(BitmapFactory.decodeFile(saved[0].getPath()));
	}

	@Test
	public void saveReportsFailureWhenItsFolderCannotBeMade() throws Exception {
		File dir = new File(SDcardUtil.IMAGE_SAVE_PATH);
		Harness.delete(dir);
		dir.getParentFile().mkdirs();
		// A plain file sits where the folder should be, so the folder cannot be made and saving
		// must report failure. The finally block removes that file so later tests can make the
		// folder.
		new FileOutputStream(dir).close();
		try {
			PhotoDetailActivity detail = openFirstPhotoSet();
			detail.findViewById(R.id.ib_save).performClick();
			Harness.waitUntil(() -> detail.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			dir.delete();
		}
	}

	@Test
	public void saveTakesAnAddressWithACapitalSchemeAndFailsWithoutCrashingWhenOffline() throws Exception {
		PhotoDetailActivity shown = openFirstPhotoSet();
		PhotoInfo set = (PhotoInfo) shown.getIntent().getSerializableExtra("info");
		// Only the first image's address is changed to an upper-case scheme. A new detail screen
		// is built from a copy of the intent carrying the changed set.
		set.iInfo.imageList.set(0, set.iInfo.imageList.get(0).replace("http://", "HTTP://"));
		PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class,
				new Intent(shown.getIntent()).putExtra("info", set)).setup().get();
		detail.findViewById(R.id.ib_save).performClick();
		Harness.waitUntil(() -> detail.getString(R.string.save_ok).equals(ShadowToast.getTextOfLatestToast()));
		// With Harness.stopStandIn the next save cannot fetch the image and must end in the
		// failure toast. The finally block starts it again for the following tests.
		Harness.stopStandIn();
		try {
			detail.findViewById(R.id.ib_save).performClick();
			Harness.waitUntil(() -> detail.getString(R.string.save_failed).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			Harness.startStandIn();
		}
	}

	@Test
	public void aRecycledPhotoRowShowsNoThumbnailItsSetLacks() {
		PhotoListActivity list = Harness.next(Harness.tapIcon(Harness.home(), TUWEN), PhotoListActivity.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> lv.getCount() >= 3 && lv.getChildCount() > 0
				&& ((ImageView) lv.getChildAt(0).findViewById(R.id.iv_thumb_3)).getDrawable() != null);
		((PhotoInfo) lv.getAdapter().getItem(2)).iInfo.imageList.remove(2); // a set of two images
		// The row at position 2 is built on the recycled first row, whose third thumbnail was
		// loaded. The third thumbnail must therefore be cleared, not kept.
		View row = lv.getAdapter().getView(2, lv.getChildAt(0), lv);
		assertNull(((ImageView) row.findViewById(R.id.iv_thumb_3)).getDrawable());
	}

	@Test
	public void videoGoesFromCategoryToListDetailAndPlayerUntilItEnds() {
		VideoListActivity categories = Harness.next(Harness.tapIcon(Harness.home(), DIANBO), VideoListActivity.class);
		View grid = categories.findViewById(R.id.tgv);
		Harness.waitUntil(() -> AppStartTest.findText(grid, "中山新闻") != null);
		assertNotNull(AppStartTest.findText(grid, "专题片"));
		AppStartTest.cell(grid, "中山新闻").performClick();
		VideoSubListActivity sub = Harness.next(categories, VideoSubListActivity.class);
		PullToRefreshListView ptr = (PullToRefreshListView) sub.findViewById(R.id.ptrlv);
		ListView lv = ptr.getRefreshableView();
		// Three rows form the only page, so the pull-up below ends with the last-page toast.
		Harness.waitUntil(() -> lv.getCount() == 3 && lv.getChildCount() > 0);
		Gestures.pullUp(ptr);
		Harness.waitUntil(() -> sub.getString(R.string.the_last_page).equals(ShadowToast.getTextOfLatestToast()));
		View row = lv.getChildAt(0);
		String title = Harness.text(row, R.id.tv_title);

		// The play icon on a row starts the simple player directly and passes the row's title.
		row.findViewById(R.id.iv_play).performClick();
		Intent play = shadowOf(sub).getNextStartedActivity();
		assertEquals(VideoSimpleActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(title, play.getStringExtra("title"));

		// A tap elsewhere on the row opens the detail screen, which shows the same title and time.
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		VideoDetailActivity detail = Harness.next(sub, VideoDetailActivity.class);
		assertEquals(title, Harness.text(detail.getWindow().getDecorView(), R.id.tv_title));
		assertEquals(Harness.text(row, R.id.tv_time), Harness.text(detail.getWindow().getDecorView(), R.id.tv_time));
		detail.findViewById(R.id.btn_play).performClick();
		VideoSimpleActivity player = startPlayer(detail, VideoSimpleActivity.class, 5000);
		createSurface(player.findViewById(R.id.sv));
		// The media is 5000 ms long and prepares in 50 ms. So 2100 ms after the surface appears
		// the times read "00:05" total and "00:02" current, and the seek bar's maximum is 5000.
		Harness.advance(2100);
		View pv = player.findViewById(R.id.pv);
		assertEquals(title, Harness.text(pv, R.id.tv_title));
		assertEquals("00:05", Harness.text(pv, R.id.tv_total));
		assertEquals("00:02", Harness.text(pv, R.id.tv_current));
		assertEquals(5000, ((SeekBar) pv.findViewById(R.id.sb)).getMax());

		// The first tap pauses playback, so the 2000 ms below leaves the time at "00:02". The next
		// tap resumes it.
		pv.findViewById(R.id.btn_play).performClick();
		Harness.advance(2000);
		assertEquals("00:02", Harness.text(pv, R.id.tv_current));
		pv.findViewById(R.id.btn_play).performClick();
		pv.findViewById(R.id.btn_change_screen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		// Refresh starts again from the beginning, so 1100 ms later the time reads "00:01".
		pv.findViewById(R.id.btn_refresh).performClick();
		Harness.advance(1100);
		assertEquals("00:01", Harness.text(pv, R.id.tv_current));
		assertFalse(player.isFinishing());
		// 5000 more ms passes the end of the 5-second clip, and the player closes itself.
		Harness.advance(5000);
		assertTrue(player.isFinishing());
	}

	@Test
	public void liveTvPausesOnATapAndRadioPlaysAndPauses() {
		LiveListActivity live = Harness.next(Harness.tapIcon(Harness.home(), ZHIBO), LiveListActivity.class);
		View grid = live.findViewById(R.id.tgv);
		Harness.waitUntil(() -> AppStartTest.findText(grid, "中山综合频道") != null);
		AppStartTest.cell(grid, "中山综合频道").performClick();
		// A 60000 ms length keeps the live channel playing for the whole test.
		TVPlayActivity tv = startPlayer(live, TVPlayActivity.class, 60000);
		assertEquals("中山综合频道", Harness.text(tv.getWindow().getDecorView(), R.id.tv_title));
		createSurface(tv.findViewById(R.id.sv));
		Harness.advance(100);
		View mark = tv.findViewById(R.id.iv);
		// A tap on the screen pauses and shows the mark. A second tap resumes and hides it.
		tv.findViewById(R.id.rl).performClick();
		assertEquals(View.VISIBLE, mark.getVisibility());
		tv.findViewById(R.id.rl).performClick();
		assertEquals(View.GONE, mark.getVisibility());
		assertFalse(tv.isFinishing());

		AppStartTest.cell(grid, "中山电台 FM96.7").performClick();
		RadioPlayActivity radio = startPlayer(live, RadioPlayActivity.class, 60000);
		ImageView button = (ImageView) radio.findViewById(R.id.ib);
		// The radio shows "play" until the 50 ms preparation ends, then "pause" while playing. A
		// tap pauses it and shows "play" again.
		assertEquals(R.drawable.play, shadowOf(button.getDrawable()).getCreatedFromResId());
		Harness.advance(100);
		assertEquals(R.drawable.pause, shadowOf(button.getDrawable()).getCreatedFromResId());
		button.performClick();
		assertEquals(R.drawable.play, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertFalse(radio.isFinishing());
	}

	/** A channel whose address the player refuses closes its screen instead of crashing in prepareAsync. */
	@Test
	public void tvAndRadioCloseOnAnAddressThatCannotBePlayed() {
		LiveListActivity live = Harness.next(Harness.tapIcon(Harness.home(), ZHIBO), LiveListActivity.class);
		View grid = live.findViewById(R.id.tgv);
		Harness.waitUntil(() -> AppStartTest.findText(grid, "中山公共频道") != null);
		AppStartTest.cell(grid, "中山公共频道").performClick();
		// A length of -1 makes the address throw, so creating the surface closes the TV screen
		// with the error_path toast.
		TVPlayActivity tv = startPlayer(live, TVPlayActivity.class, -1);
		createSurface(tv.findViewById(R.id.sv));
		assertTrue(tv.isFinishing());
		assertEquals(tv.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());

		AppStartTest.cell(grid, "中山电台 FM96.7").performClick();
		// The radio closes at once on setup, without any surface step.
		assertTrue(startPlayer(live, RadioPlayActivity.class, -1).isFinishing());
	}

	/**
	 * The video player keeps its player through a playback error and a refused address: a refresh
	 * plays again, a refused address is reported and hides the spinner, and no later tap crashes.
	 * The list's wait box is 60dp, scaled once.
	 */
	@Test
	public void videoPlayerGetsOverAnErrorAndReportsARefusedAddress() {
		VideoListActivity categories = Harness.next(Harness.tapIcon(Harness.home(), DIANBO), VideoListActivity.class);
		View grid = categories.findViewById(R.id.tgv);
		Harness.waitUntil(() -> AppStartTest.findText(grid, "中山新闻") != null);
		AppStartTest.cell(grid, "中山新闻").performClick();
		VideoSubListActivity sub = Harness.next(categories, VideoSubListActivity.class);
		// The wait dialog's box must be width_iv_big pixels wide; the doc comment says that value
		// is 60dp, scaled once.
		View box = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(sub.getResources().getDimensionPixelSize(R.dimen.width_iv_big), box.getLayoutParams().width);
		ListView lv = ((PullToRefreshListView) sub.findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> lv.getChildCount() > 0);
		lv.getChildAt(0).findViewById(R.id.iv_play).performClick();
		VideoSimpleActivity player = startPlayer(sub, VideoSimpleActivity.class, 5000);
		View pv = player.findViewById(R.id.pv);
		createSurface(player.findViewById(R.id.sv));
		Harness.advance(2100);
		// The activity's own MediaPlayer is read by reflection so that an error can be raised on
		// it.
		MediaPlayer mp = ReflectionHelpers.getField(player, "mPlayer");
		// EMULATE makes calls in a wrong player state act as on a device instead of throwing in
		// the test.
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		// After the error listener runs, refresh must play the clip again from the start, reaching
		// "00:01" after 1100 ms.
		shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		pv.findViewById(R.id.btn_refresh).performClick();
		Harness.advance(1100);
		assertEquals("00:01", Harness.text(pv, R.id.tv_current));

		// The same address now throws. A new surface brings the error_path toast, and refresh must
		// then leave the spinner hidden.
		ShadowMediaPlayer.addException(DataSource.toDataSource(player.getIntent().getStringExtra("playUrl")), new IOException("gone"));
		createSurface(player.findViewById(R.id.sv));
		assertEquals(player.getString(R.string.error_path), ShadowToast.getTextOfLatestToast());
		pv.findViewById(R.id.btn_refresh).performClick();
		assertEquals(View.GONE, pv.findViewById(R.id.pb).getVisibility());
		pv.findViewById(R.id.btn_play).performClick();
		pv.findViewById(R.id.btn_refresh).performClick();
		// Play and refresh taps after the refused address must not finish the screen.
		assertFalse(player.isFinishing());

		PlayerView bare = new PlayerView(player);
		// A PlayerView with a null player and an empty address must take a play tap without an
		// exception, because any exception fails the test.
		bare.setMediaPlayer(null, "");
		bare.findViewById(R.id.btn_play).performClick();
	}

	/** Home -> photo sets -> the newest set (4 images), after checking its row. */
	private static PhotoDetailActivity openFirstPhotoSet() {
		PhotoListActivity list = Harness.next(Harness.tapIcon(Harness.home(), TUWEN), PhotoListActivity.class);
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.ptrlv)).getRefreshableView();
		Harness.waitUntil(() -> lv.getCount() >= 3 && lv.getChildCount() > 0
				&& ((ImageView) lv.getChildAt(0).findViewById(R.id.iv_thumb_3)).getDrawable() != null);
		View row = lv.getChildAt(0);
		assertEquals("岐江夜色", Harness.text(row, R.id.tv_title));
		// The row's count is the image number followed by the photo_number string, so four images
		// give "4" and then that string.
		assertEquals("4" + list.getString(R.string.photo_number), Harness.text(row, R.id.tv_count));
		lv.performItemClick(row, lv.getPositionForView(row), 0);
		return Harness.next(list, PhotoDetailActivity.class);
	}

	/**
	 * Follows the started player screen; first the host's part: its media player knows the
	 * address as media of that length, or (length < 0) refuses it.
	 */
	private static <T extends Activity> T startPlayer(Activity from, Class<T> screen, int duration) {
		// This takes the next started intent off the queue and checks that it is for the expected
		// screen before anything is built.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		DataSource source = DataSource.toDataSource(intent.getStringExtra("playUrl"));
		if (duration < 0)
			ShadowMediaPlayer.addException(source, new IOException("cannot be played"));
		else
			ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(duration, 50));
		// The screen is built with the very intent it was started with, so it reads the same
		// "playUrl" that was registered.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The system's part: the surface appears and the view's holder callbacks hear of it. */
	private static void createSurface(View surfaceView) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf((SurfaceView) surfaceView)).getFakeSurfaceHolder();
		// Every callback registered on the fake holder hears surfaceCreated, as on a device when
		// the surface appears.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
	}

}
