/*
 * Shared fragment skeleton: onCreateView inflates the subclass's layout, then calls intBase with
 * the inflated view, then doBase, and only then returns the view. The attaching activity must be a
 * BaseActivity. It is kept from onAttach and backs getThisActivity and the startToActivity
 * forwards.
 */
package com.belvenix.mobile.zscityclient.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类，与BaseActivity相同：先加载布局，再intBase，最后doBase
 */
public abstract class BaseFragment extends Fragment {
	// 工作线程也会用到，所以在onAttach时保存下来
	private BaseActivity mActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = (BaseActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(setLayoutId(), container, false);
		intBase(view);
		doBase();
		return view;
	}

	protected abstract int setLayoutId();

	protected abstract void intBase(View view);

	protected abstract void doBase();

	public BaseActivity getThisActivity() {
		return mActivity;
	}

	public void startToActivity(Intent intent) {
		mActivity.startToActivity(intent);
	}

	public void startToActivity(Intent intent, int in, int out) {
		mActivity.startToActivity(intent, in, out);
	}
}
