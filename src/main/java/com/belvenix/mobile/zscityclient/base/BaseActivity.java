/*
 * Base for the app's activities. onCreate sets the subclass's layout, reads the stored channel
 * type into mType, then calls initBase and doBase, whose default runs a network check. Pause and
 * resume are forwarded to StatService. The navigation helpers pair each startActivity or finish
 * with a transition animation, and the back key goes through finishCurrentActivity so that leaving
 * also animates.
 */
package com.belvenix.mobile.zscityclient.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.baidu.mobstat.StatService;
import com.belvenix.mobile.zscityclient.activity.LaunchActivity;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Read only once, in onCreate. reStartApp stores a new type without updating this field, and
	 * the LaunchActivity it starts reads the type again.
	 */
	public CharSequence mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initBase so that subclasses can find their views there.
		setContentView(setLayoutId());
		mType = ChannelManager.getInstance(this).getChannelType();
		initBase();
		doBase();
	}
	
	protected abstract int setLayoutId();
	protected abstract void initBase();
	
	protected void doBase() {
		judgeHasNet();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
	
	public void judgeHasNet() {
		TipUtil.judgeHasNet(this,true,null);
	}
	
	public void reStartApp(String type) {
		ChannelManager.getInstance(this).setChannelType(type);
		
		Intent intent = new Intent(this, LaunchActivity.class);
		startToActivity(intent, R.anim.in_from_scale, R.anim.out_to_fade);
		finish();
	}
	
	public void startToActivity(Intent intent) {
		startToActivity(intent, R.anim.in_from_right, R.anim.out_to_scale_right);
	}
	
	/**
	 * overridePendingTransition is called right after startActivity so it applies to this
	 * transition.
	 */
	public void startToActivity(Intent intent, int in, int out) {
		startActivity(intent);
		overridePendingTransition(in, out);
	}
	
	public void finishCurrentActivity() {
		finishCurrentActivity(R.anim.in_from_scale_right, R.anim.out_to_right_);
	}
	
	public void finishCurrentActivity(int in, int out) {
		finish();
		overridePendingTransition(in, out);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the framework's default finish, which would not
		// play these animations, does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishCurrentActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
