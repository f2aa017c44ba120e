/*
 * Checks that a three-column layout sized at 120:60 grows to fit its rows, puts the fifth child in
 * the second row and column, and reports that child's index when it is clicked.
 */
package com.belvenix.mobile.zscityclient.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MutableLayoutTest {

	@Test
	public void placesIconsInRowsAndReportsTheTappedIndex() {
		MutableLayout ml = new MutableLayout(RuntimeEnvironment.getApplication());
		ml.setColumnCountAndSize(3, 120, 60);
		for (int i = 0; i < 5; i++)
			ml.addView(new ImageView(RuntimeEnvironment.getApplication()));
		// A one-element array lets the anonymous listener store the position, since a captured
		// local must be effectively final.
		final int[] tapped = { -1 };
		ml.setOnItemClickListener(new MutableLayout.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				tapped[0] = position;
			}
		});
		// The exact 300 px width fixes the cell size, and the unspecified height leaves the layout
		// to choose its own height.
		ml.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		ml.layout(0, 0, 300, ml.getMeasuredHeight());

		// 300 px over 3 columns gives 100 px cells, 50 px high at 120:60; 5 icons take 2 rows.
		assertEquals(100, ml.getMeasuredHeight());
		View fifth = ml.getChildAt(4);
		// Index 4 falls in row 4 / 3 = 1 and column 4 % 3 = 1, so left is 1 × 100 and top is 1 ×
		// 50.
		assertEquals(100, fifth.getLeft());
		assertEquals(50, fifth.getTop());
		assertEquals(100, fifth.getWidth());
		// The click goes to the child alone, yet it must reach the layout's listener with the
		// child's index.
		fifth.performClick();
		assertEquals(4, tapped[0]);
	}
}
