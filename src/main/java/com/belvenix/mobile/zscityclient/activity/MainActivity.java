/*
 * Hosts the home screen. It shows MainFragment with the MainInfo passed in the "info" extra, a
 * channel-styled title bar, and a left drawer that opens only from the title button. A search tap
 * slides the content up by one title height and then adds SearchFragment. Cancelling, from the
 * search callback or the back key, removes it and slides the content back, and isSearching tracks
 * which state is showing. Otherwise back needs two presses within Constants.MAIN_DOUBLE_CLICK_TIME
 * to finish, using canExit, a Handler and ExitRunnable. Each resume re-reads the login state for
 * the title.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.base.SearchButtonCallback;
import com.belvenix.mobile.zscityclient.fragment.MainFragment;
import com.belvenix.mobile.zscityclient.fragment.SearchFragment;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.push.PushManager;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.update.UpdateManager;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.MainTitleView;
import com.belvenix.mobile.zsszclient.R;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements MainTitleView.OnMainClickListener, SearchButtonCallback {

	private MainActivity thisActivity;
	private MainTitleView mTitleView;
	private DrawerLayout mDrawerLayout;
	private MainHandler mHandler;
	/**
	 * Set by the first back press and cleared by ExitRunnable; while it is true, the next back
	 * press finishes the activity.
	 */
	private boolean canExit;
	private FragmentManager fragmentManager;
	private MainFragment mFragment;
	private SearchFragment sFragment;// 搜索界面
	/**
	 * True from the end of the slide-up animation until the next cancel; onKeyDown checks it
	 * first.
	 */
	private boolean isSearching;
	private View rootView;
	private MainInfo mInfo;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_main;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mHandler = new MainHandler();
		mInfo = (MainInfo) getIntent().getSerializableExtra("info");
		
		rootView = findViewById(R.id.ll_contain);
		
		mTitleView = (MainTitleView) findViewById(R.id.mtv);
		ChannelManager cManager=ChannelManager.getInstance(thisActivity);
		mTitleView.setTitle(cManager.getChannelName());
		mTitleView.setBackgroundColor(cManager.getChannelColor());
		mTitleView.setOnMainClickListener(this);
		mTitleView.setLogo(mType);

		sFragment = new SearchFragment();
		mFragment=new MainFragment();
		// The fragment gets the MainInfo before it is added under the tag "main"; the value is
		// null if the intent carried no "info" extra.
		mFragment.setMainInfo(mInfo);
		fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().add(R.id.fl, mFragment, "main").commit();

		mDrawerLayout = (DrawerLayout) findViewById(R.id.dl);
		// Locked closed so that swipes cannot open the drawer; showMenu still opens and closes it
		// from code, which this lock mode allows.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	protected void doBase() {
		super.doBase();
		// Runs once per doBase, after initBase has set thisActivity; push starts only when
		// judgeNeedPush returns true.
		UpdateManager.getInstance(thisActivity, mType).checkUpdate(false);
		if(PushManager.getInstance(thisActivity).judgeNeedPush()){
			PushManager.getInstance(thisActivity).startPush();
		}
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, so returning from LoginActivity or UserActivity shows the
		// current login state and user name.
		mTitleView.setloginUserName(UserDataManager.getInstance(thisActivity).isLogin(),UserDataManager.getInstance(thisActivity).getUserName());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key counts as handled in every branch except the last, which defers to the
		// superclass.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && isSearching) {
			onSearchButtonCancel();
		} else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && canExit == false) {
			TipUtil.createToastAndShow(thisActivity, R.string.click_again_to_exit);
			canExit = true;
			// The exit window is MAIN_DOUBLE_CLICK_TIME (3 s). After that, ExitRunnable disarms it.
			mHandler.postDelayed(new ExitRunnable(), Constants.MAIN_DOUBLE_CLICK_TIME);
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Created on the UI thread in initBase, so the ExitRunnable posted to it also runs on that
	 * thread; it adds nothing to Handler.
	 */
	private static class MainHandler extends Handler {

	}

	private class ExitRunnable implements Runnable {

		@Override
		public void run() {
			canExit = false;
		}

	}

	@Override
	public void onLeftClick() {
		showMenu();
	}

	@Override
	public void onRightClick() {
		Intent intent;
		// Picks the target by the current login state: UserActivity when logged in, LoginActivity
		// otherwise.
		if (UserDataManager.getInstance(thisActivity).isLogin()) {
			intent = new Intent(thisActivity, UserActivity.class);
		} else {
			intent = new Intent(thisActivity, LoginActivity.class);
		}
		startToActivity(intent);
	}

	private void showMenu() {
		if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			mDrawerLayout.openDrawer(Gravity.LEFT);
		}
	}

	@Override
	public void onSearchButtonClick() {
		// Slides the whole content up from 0 to minus R.dimen.height_title over 200 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(rootView, "translationY", 0, -getResources().getDimension(R.dimen.height_title));
		anim.setDuration(200);
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// The search fragment is added and isSearching is set only after the slide ends.
				// During the slide, back is not treated as a search cancel. A second slide, from a
				// second tap, finds the search already added.
				if (isSearching) {
					return;
				}
				fragmentManager.beginTransaction().add(R.id.fl_contain, sFragment, "search").commit();
				isSearching=true;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();
		// judgeHasNet runs right away, without waiting for the slide to end.
		judgeHasNet();
	}

	@Override
	public void onSearchButtonCancel() {
		// The fragment is removed and isSearching is cleared at once, before the content slides
		// back down from minus one title height to 0.
		fragmentManager.beginTransaction().remove(sFragment).commit();
		isSearching=false;
		ObjectAnimator anim = ObjectAnimator.ofFloat(rootView, "translationY", -getResources().getDimension(R.dimen.height_title), 0);
		anim.setDuration(200);
		anim.start();
	}

}
