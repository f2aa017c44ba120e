/*
 * Arranges its children as a grid. onMeasure gives every child exactly one cell, whose width is
 * this view's width divided by sCount and whose height comes from the width-to-height ratio; it
 * makes its own height rows × cellHeight. onLayout then puts child i at column i % sCount, row i /
 * sCount. addView makes this the click listener of each child, and onClick reports the child's
 * current index to the listener. setColumnCountAndSize changes the grid and requests a new layout.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页图标网格：子View按加入顺序逐行排列，每格宽为自身宽度除以列数，
 * 高度按 defaultWidth:defaultHeight 的比例算出。点击第 i 个子View时回调位置 i。
 */
public class MutableLayout extends ViewGroup implements View.OnClickListener {

	/**
	 * 列数
	 */
	public int sCount = 4;
	/**
	 * The 1:1 default gives square cells; the width part must not be zero, because getHeight
	 * divides by it.
	 */
	private int mDefaultWidth = 1;
	private int mDefaultHeight = 1;

	private OnItemClickListener mListener;

	public MutableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MutableLayout(Context context) {
		super(context);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * 设置列数及图标的原始宽高（只用它们的比例）
	 */
	public void setColumnCountAndSize(int columns, int defaultWidth, int defaultHeight) {
		sCount = columns;
		mDefaultWidth = defaultWidth;
		mDefaultHeight = defaultHeight;
		requestLayout();
	}

	/**
	 * 宽为 width 的格子的高度
	 */
	public int getHeight(int width) {
		// Integer math: width 270 at a 16:9 ratio gives 270 * 9 / 16 = 151.
		return width * mDefaultHeight / mDefaultWidth;
	}

	@Override
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
		// Every addView overload ends here, so each icon reports its own index when tapped.
		child.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// indexOfChild is looked up at click time, so it reflects children added or removed
			// later.
			mListener.onItemClick(v, indexOfChild(v));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Any remainder is left empty: a width of 1081 with 4 columns gives cells of 270 and 1
		// spare pixel. sCount must be above zero.
		int cellWidth = width / sCount;
		int cellHeight = getHeight(cellWidth);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
		}
		// Ceiling division: 9 children in 4 columns gives (9 + 3) / 4 = 3 rows.
		int rows = (getChildCount() + sCount - 1) / sCount;
		// resolveSize keeps the grid height unless the parent's spec is exact or caps it lower.
		setMeasuredDimension(width, resolveSize(rows * cellHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The cell size is recomputed from the final bounds rather than taken from the measure
		// pass.
		int cellWidth = (r - l) / sCount;
		int cellHeight = getHeight(cellWidth);
		for (int i = 0; i < getChildCount(); i++) {
			int left = (i % sCount) * cellWidth;
			int top = (i / sCount) * cellHeight;
			getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
		}
	}

	/**
	 * 图标点击监听器
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
}
