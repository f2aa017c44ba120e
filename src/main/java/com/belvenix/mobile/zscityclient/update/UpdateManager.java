/*
 * Checks the server for a newer app version and, if the user confirms, downloads the package under
 * a progress dialog and then opens the system installer. getInstance rebinds the one shared
 * instance to the caller's context and channel type. checkUpdate runs LoadDataTask, which fetches
 * VersionInfo off the main thread and compares its versionCode with the installed one. When the
 * server's version is newer, the update dialog calls back onConfirmClick, which starts
 * DownFileTask. vInfo, handStop and mTask are shared across these steps, so onConfirmClick relies
 * on a finished check having filled vInfo.
 */
package com.belvenix.mobile.zscityclient.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;

import com.belvenix.mobile.zscityclient.model.info.VersionInfo;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.dialog.TwoButtonDialogLayout;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class UpdateManager implements TwoButtonDialogLayout.OnTwoButtonClickListener {

	private static UpdateManager manager = new UpdateManager();

	private Context mContext;
	private CharSequence type;
	private VersionInfo vInfo;

	private ProgressDialog mDialog;
	private DownFileTask mTask;
	private boolean handStop = false;
	private boolean needTip = false;// 是否需要提示更新

	private UpdateManager() {

	}

	public static final UpdateManager getInstance(Context context,
			CharSequence type) {
		manager.mContext = context;
		manager.type = type;
		return manager;
	}

	public void checkUpdate(boolean needTip) {
		if (needTip) {
			TipUtil.createToastAndShow(mContext, R.string.getting_new_version);
		}
		this.needTip = needTip;
		new LoadDataTask().execute(type);
	}

	/**
	 * 加载实际数据任务
	 */
	private class LoadDataTask extends AsyncTask<CharSequence, Void, Boolean> {

		@Override
		protected Boolean doInBackground(CharSequence... params) {
			vInfo = new VersionInfo();
			WAPI.get_version_info(vInfo, params[0]);
			LogUtil.printDebug("123", this, vInfo.toString());
			// If the package lookup throws, the installed version stays 0, so any server
			// versionCode above 0 is treated as an update.
			int versionCode = 0;
			try {
				versionCode = mContext.getPackageManager().getPackageInfo(
						mContext.getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) {
			}
			return vInfo.versionCode > versionCode ? true : false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				TipUtil.showUpdateDialog(mContext, vInfo.content, UpdateManager.this);
			} else {
				// needTip separates a check the user asked for, which reports "already newest",
				// from a silent check that shows nothing.
				if (needTip) {
					TipUtil.createToastAndShow(mContext, R.string.newest_version_);
				}
			}
		}
	}

	@Override
	public void onConfirmClick() {
		// Resetting handStop keeps an earlier cancel from stopping this new download at once.
		handStop = false;
		mDialog = new ProgressDialog(mContext);
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setTitle(R.string.downloading);
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, mContext.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						handStop = true;
						// handStop makes the read loop exit at its next check. cancel(true)
						// interrupts the worker, and AsyncTask then runs onCancelled instead of
						// onPostExecute, so the installer is not opened.
						mTask.cancel(true);
					}
				});

		mDialog.show();// 显示对话框
		mTask = new DownFileTask();
		mTask.execute();
	}

	@Override
	public void onCancelClick() {

	}

	private class DownFileTask extends AsyncTask<Void, Integer, Boolean> {

		private File mFile;

		private DownFileTask() {
			// Every download writes to the same path, SDcardUtil.DOWN_APP plus "zscity.apk", which
			// overwrites any earlier file.
			mFile = new File(SDcardUtil.DOWN_APP + Constants.SDCARD_DIR_NAME
					+ ".apk");
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			HttpEntity entity = NetUtil.http_get_entity(vInfo.downUrl);
			// No entity when the address can't be fetched (an error status or no connection).
			if (entity == null) {
				return false;
			}
			// getContentLength is -1 when the server gives no length, and then count never equals
			// totalSize, so the loop runs until end of stream.
			int totalSize = (int) entity.getContentLength();
			mFile.getParentFile().mkdirs();
			// The (0, totalSize) pair lets onProgressUpdate set the bar's maximum before any byte
			// counts arrive.
			publishProgress(0, totalSize);
			int count = 0;
			byte[] buf = new byte[1024];
			try {
				InputStream inputStream = entity.getContent();
				FileOutputStream fos = new FileOutputStream(mFile);
				while (!handStop && count != totalSize) {
					int numread = inputStream.read(buf, 0, buf.length);
					if (numread == -1) {
						break;
					}
					count += numread;
					fos.write(buf, 0, numread);
					fos.flush();
					publishProgress(count);
				}
				fos.close();
				inputStream.close();
			} catch (Exception e) {
				return false;
			}
			LogUtil.printDebug("123", this, "totalSize is " + totalSize);
			LogUtil.printDebug("123", this, "count is " + count);
			// && binds tighter than ||. With totalSize 5000 and count 5000 the result is true.
			// With totalSize -1, 3000 bytes read and no cancel, the result is also true. With
			// totalSize 5000 and a stream that ended at 3000, the result is false.
			return totalSize == count || totalSize < 0 && !handStop;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			// Only the first publish sends 0 together with the total. Later calls carry a positive
			// byte count, since each read adds at least one byte.
			if (values[0] == 0) {
				mDialog.setMax(values[1]);
			}
			mDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			if (result && mFile.exists()) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(
						Uri.fromFile(mFile),
						"application/vnd.android.package-archive");
				// FLAG_ACTIVITY_NEW_TASK is needed because mContext may not be an Activity when
				// the download finishes.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(i);
			} else {
				// A failed download removes the partial file, so a later attempt never opens an
				// incomplete package.
				if(!result && mFile.exists()){
					mFile.delete();
				}
				TipUtil.createToastAndShow(mContext, R.string.download_failed);
			}
		}
	}
}
