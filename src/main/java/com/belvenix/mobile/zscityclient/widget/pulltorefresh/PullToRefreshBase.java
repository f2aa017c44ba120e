package com.belvenix.mobile.zscityclient.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.belvenix.mobile.zscityclient.widget.pulltorefresh.internal.LoadingLayout;
import com.belvenix.mobile.zsszclient.R;

/**
 * A refreshable view between a header and a footer (LoadingLayout). A pull down while the view is
 * at its start, or a pull up while it is at its end, calls the refresh listener when the ptrMode
 * of the layout allows that pull; the header or footer shows the refreshing state until
 * onRefreshComplete(). Nothing is added inside the refreshable view itself.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// Values of the ptrMode attribute: bit 0x1 allows the pull from the start, 0x2 the pull from
	// the end (both = 0x3); disabled (0x0) and manualOnly (0x4) allow no pull.
	private static final int MODE_PULL_FROM_START = 0x1;
	private static final int MODE_PULL_FROM_END = 0x2;

	// How far a pull must go, in dp, for its release to refresh.
	private static final int RELEASE_DISTANCE = 60;

	protected final T mRefreshableView;
	private final FrameLayout mRefreshableViewWrapper;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;

	private final int mMode;
	private final int mTouchSlop;
	private final int mReleaseDistance;

	private float mInitialY;
	private boolean mIsBeingDragged;
	private boolean mPullFromEnd;
	private boolean mRefreshing;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		mMode = a.getInt(R.styleable.PullToRefresh_ptrMode, MODE_PULL_FROM_START);
		a.recycle();
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mReleaseDistance = (int) (RELEASE_DISTANCE * getResources().getDisplayMetrics().density);

		mHeaderLayout = new LoadingLayout(context, false);
		mFooterLayout = new LoadingLayout(context, true);
		mRefreshableView = createRefreshableView(context, attrs);
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(mRefreshableView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		addView(mHeaderLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(mFooterLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/** Creates the view that scrolls and gets refreshed; it receives the layout's attributes. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the refreshable view shows its start, so a pull down may begin. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the refreshable view shows its end, so a pull up may begin. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	/** The FrameLayout that holds the refreshable view (and an empty view beside it). */
	protected final FrameLayout getRefreshableViewWrapper() {
		return mRefreshableViewWrapper;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/** Ends the refreshing state: hides the header and footer and lets pulls start again. */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startDragIfPulled(event.getY());
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullEnabled()) {
			return false;
		}
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Comes here only when no child takes the touch, e.g. over the empty view.
			mInitialY = y;
			mIsBeingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mIsBeingDragged) {
				startDragIfPulled(y);
			}
			if (mIsBeingDragged) {
				getLoadingLayout().pulling(getPullDistance(y) >= mReleaseDistance);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsBeingDragged) {
				mIsBeingDragged = false;
				if (event.getAction() == MotionEvent.ACTION_UP
						&& getPullDistance(y) >= mReleaseDistance) {
					setRefreshing();
				} else {
					getLoadingLayout().reset();
				}
			}
			return true;
		}
		return false;
	}

	private boolean isPullEnabled() {
		return !mRefreshing && (mMode & (MODE_PULL_FROM_START | MODE_PULL_FROM_END)) != 0;
	}

	private void startDragIfPulled(float y) {
		float dy = y - mInitialY;
		if (dy > mTouchSlop && (mMode & MODE_PULL_FROM_START) != 0 && isReadyForPullStart()) {
			mIsBeingDragged = true;
			mPullFromEnd = false;
		} else if (dy < -mTouchSlop && (mMode & MODE_PULL_FROM_END) != 0 && isReadyForPullEnd()) {
			mIsBeingDragged = true;
			mPullFromEnd = true;
		}
	}

	private float getPullDistance(float y) {
		return mPullFromEnd ? mInitialY - y : y - mInitialY;
	}

	private LoadingLayout getLoadingLayout() {
		return mPullFromEnd ? mFooterLayout : mHeaderLayout;
	}

	private void setRefreshing() {
		mRefreshing = true;
		getLoadingLayout().refreshing();
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mPullFromEnd) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	public static interface OnRefreshListener<V extends View> {

		public void onRefresh(PullToRefreshBase<V> refreshView);

	}

	public static interface OnRefreshListener2<V extends View> {

		public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

	}

}
