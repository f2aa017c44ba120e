/*
 * Records microphone audio to a new AMR file and returns its path to the calling screen as the
 * "audioname" result. The start button builds a MediaRecorder that writes to a time-named file
 * under SDcardUtil.UPLOAD_AUDIO, and a Handler counts seconds into the minute and second views
 * once per second. The stop button stops the recorder and the timer, sets RESULT_OK with the path
 * and finishes. onDestroy runs the same stop, so a recorder still running when the screen closes
 * is released.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;

/** * 录音界面，录好的文件路径以"audioname"返回给爆料界面 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

	private TextView mMin_tv;
	private TextView mSec_tv;
	private View mStart_btn;
	private View mStop_btn;

	private MediaRecorder mRecorder;
	private String mPath;
	private int seconds;
	private Handler mHandler;
	private TimeRunnable mRunnable;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_record;
	}

	@Override
	protected void initBase() {
		mMin_tv = (TextView) findViewById(R.id.min);
		mSec_tv = (TextView) findViewById(R.id.sec);
		mStart_btn = findViewById(R.id.btn_start);
		mStop_btn = findViewById(R.id.btn_stop);
		mStart_btn.setOnClickListener(this);
		mStop_btn.setOnClickListener(this);
		// Stop stays disabled until startRecord succeeds, so a null mPath can't be returned as the
		// result.
		mStop_btn.setEnabled(false);
		mHandler = new Handler();
		mRunnable = new TimeRunnable();
	}

	@Override
	protected void doBase() {
	}

	@Override
	public void onClick(View v) {
		if (v == mStart_btn) {
			startRecord();
		} else if (v == mStop_btn) {
			stopRecord();
			Intent intent = new Intent();
			intent.putExtra("audioname", mPath);
			setResult(RESULT_OK, intent);
			finishCurrentActivity();
		}
	}

	private void startRecord() {
		File dir = new File(SDcardUtil.UPLOAD_AUDIO);
		if (!dir.exists())
			dir.mkdirs();
		// A start at millisecond time T writes T.amr in that directory, so each recording gets its
		// own file.
		mPath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			// On any setup failure the half-built recorder is released and nulled, so stopRecord
			// skips it; the buttons are left as they were, so start can be tapped again.
			mRecorder.release();
			mRecorder = null;
			TipUtil.createToastAndShow(this, R.string.error_path);
			return;
		}
		// The buttons are swapped and the counter reset only after start() succeeds; showTime puts
		// 00:00 up at once and the first tick comes one second later.
		mStart_btn.setEnabled(false);
		mStop_btn.setEnabled(true);
		seconds = 0;
		showTime();
		mHandler.postDelayed(mRunnable, 1000);
	}

	private void stopRecord() {
		// The pending tick is removed first, so the counter never moves after recording ends.
		mHandler.removeCallbacks(mRunnable);
		if (mRecorder != null) {
			try {
				// MediaRecorder.stop can throw a RuntimeException; it is swallowed so release
				// still runs.
				mRecorder.stop();
			} catch (Exception e) {
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	private void showTime() {
		// For example, seconds = 125 shows "02" and "05".
		mMin_tv.setText(String.format("%02d", seconds / 60));
		mSec_tv.setText(String.format("%02d", seconds % 60));
	}

	@Override
	protected void onDestroy() {
		stopRecord();
		super.onDestroy();
	}

	/** * 每秒刷新录音时间 */
	private class TimeRunnable implements Runnable {
		@Override
		public void run() {
			// Each run posts itself again, so the ticks continue until stopRecord removes the
			// callback.
			seconds++;
			showTime();
			mHandler.postDelayed(this, 1000);
		}
	}
}
