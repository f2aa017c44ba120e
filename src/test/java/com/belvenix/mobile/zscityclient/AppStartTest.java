/*
 * Drives the app under Robolectric from launch to the home screen, against the local API server
 * that Harness runs, and checks what the home screen builds from that server's answer. The first
 * test waits for the icon grid to fill, checks its columns, tips and visible texts, then writes a
 * screenshot and a text summary under target/. The second clears the cache and stops the server so
 * the show screen has nothing to load, and restarts the server in finally for later tests. The
 * third parses an answer with an empty theme colour. The view-tree helpers at the end are shared
 * with ClassifyReportTest.
 */
package com.belvenix.mobile.zscityclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.LaunchActivity;
import com.belvenix.mobile.zscityclient.activity.MainActivity;
import com.belvenix.mobile.zscityclient.activity.ShowActivity;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.widget.MutableLayout;
import com.belvenix.mobile.zscityclient.widget.TipView;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The app's start: launch, splash, home screen from the stand-in's answer. Also the README's start command. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

	@Test
	public void startOpensHomeBuiltFromTheServersAnswer() throws Exception {
		MainActivity main = Harness.home();
		MutableLayout grid = (MutableLayout) main.findViewById(R.id.ml);
		TipView tips = (TipView) main.findViewById(R.id.tip);
		// Icons and their images arrive from background tasks; waitUntil runs the main looper
		// between checks, and requiring the eleventh icon's drawable keeps the screenshot from
		// being taken before that image is set.
		Harness.waitUntil(() -> grid.getChildCount() == 11
				&& ((ImageView) grid.getChildAt(10)).getDrawable() != null);
		// sCount is what the summary below prints as the grid's column count.
		assertEquals(4, grid.sCount);
		assertEquals(3, tips.getChildCount());
		List<String> texts = new ArrayList<String>();
		collectTexts(main.getWindow().getDecorView(), texts);
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.app_name)));
		assertTrue(texts.toString(), texts.contains(main.getString(R.string.search_something)));

		View root = main.getWindow().getDecorView();
		// The decor view must already be laid out: a width or height of 0 makes createBitmap
		// throw, and under NATIVE graphics the canvas draws real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		try (PrintWriter out = new PrintWriter("target/home-screen.txt", "UTF-8")) {
			out.println("Home screen (" + root.getWidth() + "x" + root.getHeight() + ", screenshot target/home-screen.png)");
			for (String t : texts)
				out.println("  text: " + t);
			out.println("  icons in the grid: " + grid.getChildCount() + " in " + grid.sCount + " columns");
		}
	}

	@Test
	public void showsNoDataDialogWhenServerIsDownAndNothingIsCached() throws Exception {
		// Starting first guarantees a server process exists, since stopStandIn destroys it without
		// a null check; the cache is deleted in between so no stored home data can stand in for
		// the network.
		Harness.startStandIn();
		Harness.delete(new File(SDcardUtil.CACHE_DATA));
		Harness.stopStandIn();
		try {
			LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
			// Lets the launch screen's timed step run so it starts ShowActivity, as Harness.home
			// does.
			Harness.advance(2000);
			ShowActivity show = Harness.next(launch, ShowActivity.class);
			Harness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			List<String> texts = new ArrayList<String>();
			collectTexts(dialog.getWindow().getDecorView(), texts);
			assertTrue(texts.toString(), texts.contains(show.getString(R.string.data_load_fail_)));
			// The exit button is found by its text; if no such text exists, findText returns null
			// and the click fails with NullPointerException.
			findText(dialog.getWindow().getDecorView(), show.getString(R.string.exit)).performClick();
			assertTrue(show.isFinishing());
		} finally {
			// startStandIn only skips when the process is alive, so after the stop it starts a new
			// one on the port kept in Harness.
			Harness.startStandIn();
		}
	}

	@Test
	public void aMalformedThemeColourLeavesTheRestOfTheHomeAnswer() throws Exception {
		Harness.startStandIn();
		JSONObject answer = new JSONObject(NetUtil.http_get_string(WAPI.WAPI_MAIN_DATA + "zssz"));
		// With themecolor emptied, the parse must still report status "ok" and keep all eleven ids
		// of the home list.
		answer.put("themecolor", "");
		MainInfo info = new MainInfo();
		info.objectFromJson_main(answer);
		assertEquals("ok", info.status);
		assertEquals(11, info.fidList.size());
	}

	/**
	 * Skips any view that is not VISIBLE together with its whole subtree, then adds non-empty
	 * TextView texts (buttons included) in depth-first order; for example a GONE layout holding
	 * titles adds nothing.
	 */
	static void collectTexts(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collectTexts(((ViewGroup) v).getChildAt(i), out);
	}

	static View findText(View v, String text) {
		// contentEquals compares against the CharSequence directly, so styled text still matches;
		// returns null when no view shows exactly that text.
		return find(v, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
	}

	/** The grid item (a title grid's cell) that shows title. */
	static View cell(View grid, String title) {
		// Goes two levels up from the title's TextView, so it relies on the title sitting inside
		// one inner layout of the cell.
		return (View) findText(grid, title).getParent().getParent();
	}

	/** The first view of the tree, depth first, that matches. */
	static View find(View v, Predicate<View> match) {
		// Tests a node before its children, so a matching parent is returned ahead of any matching
		// child.
		if (match.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), match);
				if (found != null)
					return found;
			}
		// Reached only when neither this view nor any descendant matches.
		return null;
	}
}
