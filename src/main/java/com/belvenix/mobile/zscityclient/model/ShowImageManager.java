/*
 * Downloads a launch image into a separate folder for each type under the launch-image path, and
 * reads it back. The download records the saved URL in a preferences file named from the app name
 * and type. It skips the work when the folder already holds files and the stored URL equals the
 * new one; otherwise it empties the folder and writes launch.png. getShowImage returns the first
 * file found in that folder.
 */
package com.belvenix.mobile.zscityclient.model;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.utils.BitmapUtil;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zsszclient.R;

import java.io.File;

public class ShowImageManager {

	/**
	 * 下载新闻启动页面
	 * 
	 * @param activity
	 * @param url
	 */
	public static final void doDownShowImage(BaseActivity activity, String url) {
		SharedPreferences preferences = activity.getSharedPreferences(
				new StringBuilder(String.valueOf(activity.getString(R.string.app_name_)))
						.append("_launch_").append(activity.mType).toString(),
				0);

		File dir = new File(new StringBuilder(String.valueOf(SDcardUtil.LAUNCH_IMAGE)).append(
				activity.mType).append("/").toString());
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			String saveUrl = preferences.getString("url", "");
			// "".endsWith(saveUrl) is true only when saveUrl is empty, so the download is skipped
			// only when a URL was stored and it equals the new one.
			if(!"".endsWith(saveUrl) && url.equals(saveUrl)){
				return;
			}
			// Old files are deleted before the download, so a failed download leaves the folder
			// empty and the stored URL unchanged.
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
		}

		// 下载启动图片
		Bitmap bitmap = NetUtil.http_get_bitmap(url);
		if(bitmap != null){
			boolean saveOk = BitmapUtil.writeBmpToFile(bitmap, new File(dir, "launch.png"), true);
			// The URL is recorded only after the file is written, so a failed write stores nothing
			// and the next call downloads again.
			if(saveOk){
				// 保存url到perference 
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("url", url);
				if(editor.commit()){
					LogUtil.printDebug("123","","成功");
				}
			}
		}
		
	}

	/**
	 * 获取launch 
	 * @param mType
	 * @return
	 */
	public static final Bitmap getShowImage(CharSequence mType) {
		File dir = new File(new StringBuilder(String.valueOf(SDcardUtil.LAUNCH_IMAGE)).append(
				mType).append("/").toString());
		if (dir.exists()) {
			File[] files = dir.listFiles();
			if(files != null && files.length > 0){
				// Takes the first entry from listFiles, whose order is not specified; the download
				// step writes only launch.png into this folder.
				return BitmapUtil.readBmpFromFileNotCut(files[0]);
			}
		}
		return null;
	}

}
