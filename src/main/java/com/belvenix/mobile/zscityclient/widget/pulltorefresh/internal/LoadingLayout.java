package com.belvenix.mobile.zscityclient.widget.pulltorefresh.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenix.mobile.zsszclient.R;

/**
 * The header (pull from start) or footer (pull from end) of a pull-to-refresh view: a label that
 * follows the pull, and a spinning ProgressBar while refreshing. Hidden when idle.
 */
public class LoadingLayout extends FrameLayout {

	private final ProgressBar mProgress;
	private final TextView mText;

	private final CharSequence mPullLabel;
	private final CharSequence mRefreshingLabel;
	private final CharSequence mReleaseLabel;

	public LoadingLayout(Context context, boolean fromEnd) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
		mProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
		mText = (TextView) findViewById(R.id.pull_to_refresh_text);
		if (fromEnd) {
			mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
		} else {
			mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
			mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
			mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
		}
		setVisibility(View.GONE);
	}

	/** Shown while the finger pulls: the release label once the pull is far enough. */
	public void pulling(boolean canRelease) {
		setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.GONE);
		mText.setText(canRelease ? mReleaseLabel : mPullLabel);
	}

	public void refreshing() {
		setVisibility(View.VISIBLE);
		mProgress.setVisibility(View.VISIBLE);
		mText.setText(mRefreshingLabel);
	}

	public void reset() {
		mProgress.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}
}
