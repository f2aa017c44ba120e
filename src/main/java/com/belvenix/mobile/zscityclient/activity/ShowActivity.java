/*
 * Shows a splash image for the current mType, loads the main data in the background, then either
 * opens MainActivity with that data or shows a no-data dialog. doBase starts the image animation
 * if ShowImageManager has an image, then runs LoadMainInfoTask. On a successful load the task
 * queues a load for each section icon and stores the server theme color in ChannelManager; in
 * every case it pads its run to Constants.WAIT_TIME_SHOW. isFinished, set in onDestroy, is state
 * the task checks before it touches the screen, so leaving during loading stops it from starting
 * MainActivity.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.ShowImageManager;
import com.belvenix.mobile.zscityclient.model.info.FidInfo;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.widget.dialog.SingleButtonDialogLayout;
import com.belvenix.mobile.zsszclient.R;

public class ShowActivity extends BaseActivity implements
		SingleButtonDialogLayout.OnConfirmClickListener {
	private ImageView mShow_iv;
	private ShowActivity thisActivity;
	/**
	 * Set only in onDestroy; read on the main thread by doBase and onPostExecute.
	 */
	private boolean isFinished = false;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_show;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mShow_iv = (ImageView) findViewById(R.id.iv);

	}

	@Override
	protected void doBase() {

		Bitmap showImage = ShowImageManager.getShowImage(mType);
		// The image is optional; with none, the ImageView is left as the layout defines it.
		if (ShowImageManager.getShowImage(mType) != null && !isFinished) {
			mShow_iv.setImageBitmap(showImage);
			mShow_iv.setVisibility(View.VISIBLE);
			mShow_iv.startAnimation(AnimationUtils.loadAnimation(thisActivity,
					R.anim.show_scale));
		}
		
		new LoadMainInfoTask().execute();
	}

	/**
	 * Wraps one icon URL so doInBackground can post the load to the main thread.
	 */
	private class DownloadRunnable implements Runnable {
		private String url;

		public DownloadRunnable(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// No view is passed; the loader is given only the URL.
			ImageLoaderFactory.createSimpleImageViewLoader().loadImage(null,
					url);

		}

	}

	private class LoadMainInfoTask extends AsyncTask<Void, Void, Void> {
		private MainInfo mInfo;
		private long startTime;

		@Override
		protected void onPreExecute() {
			// Taken on the main thread before doInBackground starts, so the network time counts
			// toward the minimum wait.
			startTime = System.currentTimeMillis();
		}

		// 执行第二步，然后执行doInBackground，运行在工作线程，不能进行UI操作
		@Override
		protected Void doInBackground(Void... params) {
			mInfo = new MainInfo();
			WAPI.get_main_data(mInfo, mType);
			LogUtil.printDebug("123", this, mInfo.toString() + "line = "+mInfo.lineNumb);
			// Status "ok" gates both the icon loads and the theme color; any other status changes
			// neither.
			if ("ok".equals(mInfo.status)) {

				for (int i = 0; i < mInfo.fidList.size(); i++) {
					FidInfo fInfo = mInfo.fidList.get(i);
					// One runnable is posted per fid entry, so a list of five sections queues five
					// icon loads.
					runOnUiThread(new DownloadRunnable(fInfo.icon));
				}
				ChannelManager.getInstance(thisActivity).setChannelColor(
						mInfo.themeColor);
			}

			// keep the splash screen visible for at least two seconds
			long elapsedTime = System.currentTimeMillis() - startTime;
			// Worked case: with a limit of 2000 ms and a fetch taking 1500 ms, the thread sleeps
			// 500 ms; a fetch over the limit adds no sleep.
			if (elapsedTime < Constants.WAIT_TIME_SHOW) {
				try {
					// An interrupt just ends the wait early.
					Thread.sleep(Constants.WAIT_TIME_SHOW - elapsedTime);
				} catch (InterruptedException e) {
				}
			}

			return null;
		}

		// 执行第四步，运行在主线程，可以进行UI操作
		@Override
		protected void onPostExecute(Void result) {
			// Skips all screen work once the activity has been destroyed during loading.
			if (isFinished) {
				return;
			} else {
				if ("ok".equals(mInfo.status)) {
					Intent intent = new Intent(thisActivity, MainActivity.class);
					// The MainInfo travels as the "info" extra; finish removes the splash, so
					// going back from MainActivity does not return to it.
					intent.putExtra("info", mInfo);
					startToActivity(intent, R.anim.in_from_right,
							R.anim.out_to_left);
					finish();
				} else {
					// The animation stops before the dialog opens; this activity is the dialog's
					// confirm listener, so confirming finishes it.
					mShow_iv.clearAnimation();
					TipUtil.showNoDataDialog(thisActivity, thisActivity);
				}
			}
		}

	}

	@Override
	protected void onDestroy() {
		// Set before super so that an onPostExecute arriving later sees it.
		isFinished = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes at once, even mid-load; the isFinished check then keeps the task from
		// navigating.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfirmClick() {
		finish();
	}
}
