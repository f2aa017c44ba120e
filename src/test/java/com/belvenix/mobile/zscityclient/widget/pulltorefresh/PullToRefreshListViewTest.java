/*
 * Runs a pull-to-refresh list through scripted pulls and a synthetic tap. The helper builds the
 * view in a started activity with a three-item adapter and a listener that logs each refresh
 * direction, then advances the harness before handing it back. The test checks that mode "both"
 * fires a down refresh and then an up refresh, that the header hides after completion, that a
 * tapped row reports its adapter position, and that "pullFromEnd" ignores a pull down.
 */
package com.belvenix.mobile.zscityclient.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.Gestures;
import com.belvenix.mobile.zscityclient.Harness;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private final List<String> calls = new ArrayList<String>();

	private PullToRefreshListView shown(String mode) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView ptr = new PullToRefreshListView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.ptrMode, mode).build());
		ptr.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("down");
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				calls.add("up");
			}
		});
		activity.setContentView(ptr);
		Harness.advance(100);
		return ptr;
	}

	@Test
	public void pullsRefreshAsTheModeAllowsAndClicksKeepAdapterPositions() {
		PullToRefreshListView ptr = shown("both");
		Gestures.pullDown(ptr);
		// The header shows the refreshing state until the screen completes it.
		assertEquals(View.VISIBLE, ptr.getChildAt(0).getVisibility());
		// Each refresh is completed before the next pull, so both directions are logged in order.
		ptr.onRefreshComplete();
		assertEquals(View.GONE, ptr.getChildAt(0).getVisibility());
		Gestures.pullUp(ptr);
		ptr.onRefreshComplete();
		assertEquals(Arrays.asList("down", "up"), calls);

		// A tap on the row of item "a" reports position 0: there is no header row.
		final int[] clicked = { -1 };
		ptr.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
		// Lets queued work run after the refreshes before the row of item "a" is looked up.
		Harness.advance(100);
		ListView lv = ptr.getRefreshableView();
		View row = null;
		for (int i = 0; i < lv.getChildCount(); i++)
			if ("a".equals(((TextView) lv.getChildAt(i)).getText().toString()))
				row = lv.getChildAt(i);
		int[] rowAt = new int[2], ptrAt = new int[2];
		row.getLocationInWindow(rowAt);
		ptr.getLocationInWindow(ptrAt);
		// The touch goes to the wrapper, so y is the row's centre in the wrapper's own
		// coordinates. For example, a row 40 px below the wrapper's top and 48 px high gives y =
		// 40 + 24 = 64.
		float y = rowAt[1] - ptrAt[1] + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// A down and an up 50 ms apart at the same spot read as a tap.
		ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
		// Advancing the clock lets the click be delivered before the position is checked.
		Harness.advance(1000);
		assertEquals(0, clicked[0]);

		// Clears the log so that only the second view's calls are checked.
		calls.clear();
		Gestures.pullDown(shown("pullFromEnd"));
		assertTrue(calls.isEmpty());
	}
}
