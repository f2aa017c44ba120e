package com.belvenix.mobile.zscityclient.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.widget.pulltorefresh.internal.EmptyViewMethodAccessor;

/**
 * A ListView that refreshes on a pull down at its top and/or a pull up at its end (ptrMode). The
 * list gets no header or footer rows, so click positions index the adapter directly.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		// The list has read the layout's attributes, its id among them: that id stays this view's.
		lv.setId(View.NO_ID);
		return lv;
	}

	public void setAdapter(ListAdapter adapter) {
		mRefreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mRefreshableView.setOnItemClickListener(listener);
	}

	/**
	 * Sets the view shown instead of an empty list. It is moved in beside the list, so that a pull
	 * works over it as well.
	 */
	public final void setEmptyView(View emptyView) {
		FrameLayout wrapper = getRefreshableViewWrapper();
		if (emptyView != null && emptyView.getParent() != wrapper) {
			ViewParent parent = emptyView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(emptyView);
			}
			ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
			wrapper.addView(emptyView, lp == null
					? new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
					: new FrameLayout.LayoutParams(lp.width, lp.height, Gravity.CENTER));
		}
		((EmptyViewMethodAccessor) mRefreshableView).setEmptyViewInternal(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		if (mRefreshableView.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mRefreshableView.getChildAt(0);
		return first == null || first.getTop() >= mRefreshableView.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListAdapter adapter = mRefreshableView.getAdapter();
		if (adapter == null || adapter.isEmpty()) {
			return true;
		}
		int lastPosition = mRefreshableView.getCount() - 1;
		if (mRefreshableView.getLastVisiblePosition() < lastPosition) {
			return false;
		}
		View last = mRefreshableView.getChildAt(lastPosition - mRefreshableView.getFirstVisiblePosition());
		return last != null
				&& last.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
	}

	private class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

	}

}
