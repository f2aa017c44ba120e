package com.belvenix.mobile.zscityclient;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;

/** Test support: the finger moves that pull a PullToRefreshListView, as MotionEvents. */
public final class Gestures {
	private static final int STEPS = 10;
	private static final float PULL_DP = 300;

	/** Drags down from the upper part of the view: a pull to refresh when the list is at its top. */
	public static void pullDown(View ptrView) {
		layout(ptrView);
		drag(ptrView, ptrView.getHeight() / 4f, 1);
	}

	/** Scrolls the list to its end, then drags up from the lower part of the view. */
	public static void pullUp(View ptrView) {
		ListView lv = ((PullToRefreshListView) ptrView).getRefreshableView();
		if (lv.getCount() > 0)
			lv.setSelection(lv.getCount() - 1);
		layout(ptrView);
		drag(ptrView, ptrView.getHeight() * 3 / 4f, -1);
	}

	/** Lays the view out (at 480x800 px if it has no size yet) so the list's rows are in place. */
	private static void layout(View v) {
		int w = v.getWidth() > 0 ? v.getWidth() : 480;
		int h = v.getHeight() > 0 ? v.getHeight() : 800;
		v.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + h);
	}

	private static void drag(View v, float y, int direction) {
		float x = v.getWidth() / 2f;
		float step = direction * PULL_DP * v.getResources().getDisplayMetrics().density / STEPS;
		long down = SystemClock.uptimeMillis();
		send(v, down, down, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= STEPS; i++)
			send(v, down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + step * i);
		send(v, down, down + (STEPS + 1) * 10, MotionEvent.ACTION_UP, x, y + step * STEPS);
	}

	private static void send(View v, long down, long time, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}
}
