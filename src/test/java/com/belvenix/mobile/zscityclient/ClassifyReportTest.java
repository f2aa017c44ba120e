/*
 * Exercises classified ads and citizen reports end to end: the category screen, posting with
 * photos, audio and video, and the user's own lists, all against the local API server. Each test
 * opens a screen by tapping a home icon by index and follows the started intents with
 * Harness.next. MediaFiles is registered under the "media" authority before every test, so content
 * URIs the app creates or receives resolve to test files through its static path map. camera and
 * fromMedia play the outside apps by answering the intent the add item starts, and detail reads a
 * post back from the server to see which attachments it stored.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.ClassifyListActivity;
import com.belvenix.mobile.zscityclient.activity.ClassifySubListActivity;
import com.belvenix.mobile.zscityclient.activity.LoginActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.MyClassifyListActivity;
import com.belvenix.mobile.zscityclient.activity.MyUploadListActivity;
import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.activity.RecordActivity;
import com.belvenix.mobile.zscityclient.activity.SendClassifyActivity;
import com.belvenix.mobile.zscityclient.activity.SendUploadActivity;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.ResourceInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.widget.AddScrollView;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Classified ads and reports: categories, posting with photos, audio and video, the user's own lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassifyReportTest {
	// Home icons in the stand-in's seed order.
	private static final int BAOLIAO = 4, FENLEI = 6;

	/** The host's media store: content URIs for files (a scanned camera output, a gallery pick). */
	public static class MediaFiles extends ContentProvider {
		/**
		 * Shared by uri() and query() and kept for the whole JVM, since nothing clears it; two
		 * paths with the same file name map to one URI, and the later put wins.
		 */
		static final Map<Uri, String> paths = new HashMap<Uri, String>();

		static Uri uri(String path) {
			Uri uri = Uri.parse("content://media/external/file/" + new File(path).getName());
			paths.put(uri, path);
			return uri;
		}

		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, uri(path));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] proj, String sel, String[] args, String order) {
			// Ignores projection, selection and order and always returns one row with the DATA
			// column; an unregistered URI yields a row holding null.
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.MediaColumns.DATA });
			c.addRow(new Object[] { paths.get(uri) });
			return c;
		}

		/**
		 * The remaining provider operations do nothing and return empty results.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues v) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		// Code that checks the external storage state sees it mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaFiles.class, "media");
	}

	@Test
	public void fenleiShowsTheCategoriesAndACellListsItsAds() throws Exception {
		MainActivity main = Harness.home();
		ClassifyListActivity list = Harness.next(Harness.tapIcon(main, FENLEI), ClassifyListActivity.class);
		// The first child of tgv holds the category cells.
		ViewGroup grid = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tgv)).getChildAt(0);
		Harness.waitUntil(() -> grid.getChildCount() > 0);
		List<String> texts = new ArrayList<String>();
		AppStartTest.collectTexts(grid, texts);
		// Exact texts in the server's order, read depth first from the cells.
		assertEquals("[房屋租售, 二手市场, 招聘求职]", texts.toString());
		AppStartTest.cell(grid, "二手市场").performClick();
		ClassifySubListActivity sub = Harness.next(list, ClassifySubListActivity.class);
		ListView rows = rows(sub);
		// Keeps the first row's item so the detail intent can be checked against its tid.
		NewsInfo first = (NewsInfo) rows.getAdapter().getItem(0);
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(sub).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.tid, ((NewsInfo) detail.getSerializableExtra("info")).tid);
	}

	@Test
	public void postingAnAdNeedsLoginAndTheFormThenSendsItsPhotos() throws Exception {
		MainActivity main = Harness.home();
		ClassifyListActivity list = Harness.next(Harness.tapIcon(main, FENLEI), ClassifyListActivity.class);
		ViewGroup grid = (ViewGroup) ((ViewGroup) list.findViewById(R.id.tgv)).getChildAt(0);
		Harness.waitUntil(() -> grid.getChildCount() > 0);
		AppStartTest.cell(grid, "房屋租售").performClick();
		ClassifySubListActivity sub = Harness.next(list, ClassifySubListActivity.class);
		// While logged out, the send button only toasts and starts LoginActivity instead of
		// opening the form.
		sub.findViewById(R.id.ib_send).performClick();
		assertEquals(sub.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
		Harness.started(sub, LoginActivity.class);

		// logInNewUser stores the user the way LoginActivity does, so the second tap opens
		// SendClassifyActivity.
		Harness.logInNewUser();
		sub.findViewById(R.id.ib_send).performClick();
		SendClassifyActivity send = Harness.next(sub, SendClassifyActivity.class);
		// nanoTime keeps the title unique, so the later check on the top row of My ads can't match
		// an ad left by an earlier run.
		String title = "出租 " + System.nanoTime();
		fill(send, title, "");
		send.findViewById(R.id.btn_send).performClick();
		assertEquals(send.getString(R.string.contacts_phone_not_null), ShadowToast.getTextOfLatestToast());
		// An empty phone stops the send at validation: the toast shows and no progress dialog
		// opens.
		assertFalse(ShadowAlertDialog.getLatestDialog() instanceof ProgressDialog);

		// Ten photos at most: the add item goes at ten and comes back when one is removed.
		camera(send);
		// One camera shot plus nine gallery picks fill all ten places, so the add item at index 10
		// is hidden.
		File album = png(new File(send.getCacheDir(), "album.png"));
		for (int i = 0; i < 9; i++)
			fromMedia(send, 1, album);
		ViewGroup items = items(send);
		assertEquals(View.GONE, items.getChildAt(10).getVisibility());
		// Removing the first photo (the camera shot) leaves nine, and the add item returns at
		// index 9.
		items.getChildAt(0).findViewById(R.id.btn_delete).performClick();
		assertEquals(View.VISIBLE, items.getChildAt(9).getVisibility());
		// The first remaining thumbnail now belongs to a gallery pick, so the viewer intent points
		// at album.png.
		items.getChildAt(0).findViewById(R.id.iv_thumb).performClick();
		assertTrue(shadowOf(send).getNextStartedActivity().getData().getPath().endsWith("album.png"));

		fill(send, title, "13900000000");
		send.findViewById(R.id.btn_send).performClick();
		// The screen finishes once the upload's background work reports success.
		Harness.waitUntil(send::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// My ads, from the category screen's right button: the new ad with the nine photos kept.
		((ViewGroup) list.findViewById(R.id.rbtv)).findViewWithTag("right").performClick();
		// The right button of the category screen's title bar opens the user's ads; the test
		// expects the newest ad in the top row.
		MyClassifyListActivity mine = Harness.next(list, MyClassifyListActivity.class);
		NewsInfo ad = (NewsInfo) rows(mine).getAdapter().getItem(0);
		assertEquals(title, ad.title);
		String message = detail(ad.tid).getString("message");
		// Splitting on album.png and subtracting one counts its occurrences in the stored message:
		// the nine remaining picks, with no .jpg name left in the message.
		assertEquals(9, message.split("album.png").length - 1);
		assertFalse(message, message.contains(".jpg"));
	}

	@Test
	public void aReportCarriesPhotosAudioAndVideoAndShowsInMyReports() throws Exception {
		MainActivity main = Harness.home();
		// The report icon opens the send form directly, without a category screen.
		SendUploadActivity send = Harness.next(Harness.tapIcon(main, BAOLIAO), SendUploadActivity.class);
		String title = "路灯不亮 " + System.nanoTime();
		fill(send, title, "13900000001");
		// Unlike the ad screen, the report form is shown to a logged-out user and asks for login
		// only on send.
		send.findViewById(R.id.btn_send).performClick();
		assertEquals(send.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
		Harness.started(send, LoginActivity.class);
		Harness.logInNewUser();

		// Source choices by position: 0 camera, 1 gallery, 2 audio recorder, 3 and 4 video
		// sources.
		camera(send);
		fromMedia(send, 1, png(new File(send.getCacheDir(), "street.png")));
		Intent toRecorder = pick(send, 2);
		// The recorder is built from the very intent the form started, so its result can be handed
		// back to the form with receiveResult.
		RecordActivity recorder = Robolectric.buildActivity(RecordActivity.class, toRecorder).setup().get();
		recorder.findViewById(R.id.btn_start).performClick();
		// Two separate one-second steps, each running the timer tick that falls due, bring the
		// seconds counter to "02".
		Harness.advance(1000);
		Harness.advance(1000);
		assertEquals("02", ((TextView) recorder.findViewById(R.id.sec)).getText().toString());
		recorder.findViewById(R.id.btn_stop).performClick();
		assertTrue(recorder.isFinishing());
		Intent recorded = shadowOf(recorder).getResultIntent();
		// The test writes an AMR header at the path the recorder returned, so a real file sits
		// there when the form receives the result.
		write(new File(recorded.getStringExtra("audioname")), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		shadowOf(send).receiveResult(toRecorder, Activity.RESULT_OK, recorded);
		fromMedia(send, 3, write(new File(send.getCacheDir(), "clip.mp4"), new byte[64]));
		fromMedia(send, 4, write(new File(send.getCacheDir(), "old.3gp"), new byte[32]));
		ViewGroup items = items(send);
		// Five attachments plus the add item.
		assertEquals(6, items.getChildCount());
		String[] types = { "image/*", "image/*", "audio/*", "video/*", "video/*" };
		// Each thumbnail opens a viewer whose MIME type follows the attachment's kind, in the
		// order added.
		for (int i = 0; i < types.length; i++) {
			items.getChildAt(i).findViewById(R.id.iv_thumb).performClick();
			assertEquals(types[i], shadowOf(send).getNextStartedActivity().getType());
		}

		send.findViewById(R.id.btn_send).performClick();
		Harness.waitUntil(send::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// My reports, from the report screen's right button.
		SendUploadActivity again = Harness.next(Harness.tapIcon(main, BAOLIAO), SendUploadActivity.class);
		((ViewGroup) again.findViewById(R.id.rbtv)).findViewWithTag("right").performClick();
		MyUploadListActivity mine = Harness.next(again, MyUploadListActivity.class);
		NewsInfo report = (NewsInfo) rows(mine).getAdapter().getItem(0);
		assertEquals(title, report.title);
		JSONObject post = detail(report.tid);
		String message = post.getString("message");
		// Two img tags for the camera shot and street.png; the recording appears as an .amr link
		// and the first video goes in the separate video field.
		assertEquals(message, 2, message.split("<img").length - 1);
		assertTrue(message, message.contains("street.png") && message.contains(".amr"));
		assertTrue(post.getString("video").endsWith("clip.mp4"));
	}

	@Test
	public void myAdsAndMyReportsAskALoggedOutUserToLogIn() throws Exception {
		MainActivity main = Harness.home();
		ClassifyListActivity list = Harness.next(Harness.tapIcon(main, FENLEI), ClassifyListActivity.class);
		SendUploadActivity send = Harness.next(Harness.tapIcon(main, BAOLIAO), SendUploadActivity.class);
		// Both screens' right buttons put the logged-out check before opening the user's own list.
		for (Activity a : new Activity[] { list, send }) {
			((ViewGroup) a.findViewById(R.id.rbtv)).findViewWithTag("right").performClick();
			assertEquals(a.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
			Harness.started(a, LoginActivity.class);
		}
	}

	/** An emptied item row keeps its add item, also after a new item comes and goes. */
	@Test
	public void anEmptiedItemRowKeepsItsAddItem() {
		SendUploadActivity send = Harness.next(Harness.tapIcon(Harness.home(), BAOLIAO), SendUploadActivity.class);
		AddScrollView row = (AddScrollView) send.findViewById(R.id.asv);
		// Empties the row, then adds one audio item, so the row holds that item followed by the
		// add item.
		row.cleanData();
		row.addItem(new ResourceInfo(ResourceInfo.TYPE_AUDIO));
		items(send).getChildAt(0).findViewById(R.id.btn_delete).performClick();
		// Deleting that item leaves only the add item, whose own delete button stays hidden.
		assertEquals(1, items(send).getChildCount());
		assertEquals(View.GONE, items(send).getChildAt(0).findViewById(R.id.btn_delete).getVisibility());
	}

	/**
	 * Both send screens use the same ids for title, content, contact name and phone.
	 */
	private static void fill(Activity a, String title, String phone) {
		((TextView) a.findViewById(R.id.edt_title)).setText(title);
		((TextView) a.findViewById(R.id.edt_content)).setText("详情见附件");
		((TextView) a.findViewById(R.id.edt_name)).setText("李先生");
		((TextView) a.findViewById(R.id.edt_phone)).setText(phone);
	}

	private static ViewGroup items(Activity a) {
		// The add scroll view's first child holds the item views, with the add item last.
		return (ViewGroup) ((ViewGroup) a.findViewById(R.id.asv)).getChildAt(0);
	}

	/** Taps the add item and chooses the source; returns the intent the screen starts. */
	private static Intent pick(Activity a, int which) {
		// The last item is the add item; tapping its thumbnail opens the source dialog, and which
		// picks a source by position.
		ViewGroup items = items(a);
		items.getChildAt(items.getChildCount() - 1).findViewById(R.id.iv_thumb).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		return shadowOf(a).getNextStartedActivityForResult().intent;
	}

	/** The camera app writes its shot where it was told. */
	private static void camera(Activity a) throws Exception {
		// EXTRA_OUTPUT must be a URI that MediaFiles registered, otherwise the path lookup gives
		// null and new File(null) throws.
		Intent capture = pick(a, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		png(new File(MediaFiles.paths.get(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))));
		// A camera leaves its shot in the output file, so the result intent carries no data.
		shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
	}

	/** The gallery or video camera hands back a content URI for the file. */
	private static void fromMedia(Activity a, int which, File file) {
		Intent request = pick(a, which);
		// The URI is registered before delivery so the app's query resolves it to the file's
		// absolute path.
		shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(MediaFiles.uri(file.getAbsolutePath())));
	}

	private static File png(File f) throws Exception {
		// A real 200x150 solid-colour PNG, so the app's image decoding and thumbnails work on it.
		Bitmap b = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF1565C0);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	private static File write(File f, byte[] data) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(data);
		}
		return f;
	}

	private static ListView rows(Activity a) {
		// Waits until the pull-to-refresh list exists and its adapter has at least one row loaded
		// from the server.
		Harness.waitUntil(() -> a.findViewById(R.id.ptrlv) != null
				&& ((PullToRefreshListView) a.findViewById(R.id.ptrlv)).getRefreshableView().getAdapter().getCount() > 0);
		return ((PullToRefreshListView) a.findViewById(R.id.ptrlv)).getRefreshableView();
	}

	private static JSONObject detail(int tid) throws Exception {
		// Reads the post back from the server and returns its "data" object, holding fields such
		// as message and video.
		return new JSONObject(NetUtil.http_get_string(WAPI.WAPI_NEWS_DETAIL + "&cityflag=zssz&tid=" + tid)).getJSONObject("data");
	}
}
