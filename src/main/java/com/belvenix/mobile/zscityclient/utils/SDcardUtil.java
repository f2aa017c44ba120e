/*
 * Builds the app's external-storage directory paths once, at class load, from the storage root, a
 * per-package cache folder under Android/data and the public DCIM folder. format keeps the
 * trailing-slash convention the concatenations rely on, and checkSdCardExists reports whether
 * storage is mounted.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.os.Environment;

/**
 * Static fields initialize in the order written, so SDCARD_PATH and CLIENT_PATH must stay above
 * the fields built from them.
 */
public class SDcardUtil {

	/**
	 * SD卡根目录
	 */
	public static final String SDCARD_PATH = format(Environment
			.getExternalStorageDirectory().getAbsolutePath(), true);
	/**
	 * app 名字
	 */
	public static final String APP_NAME = "zscity";
	/**
	 * APK路径
	 */
	public static final String CLIENT_PATH = SDCARD_PATH + "Android/data/"
			+ "com.belvenix.mobile.zscityclient" + "/cache/";
	/**
	 * 下载app路径
	 */
	public static final String DOWN_APP = format(CLIENT_PATH + "/download",
			true);
	/**
	 * 下载luanch路径
	 */
	public static final String LAUNCH_IMAGE = format(CLIENT_PATH + "luanch",
			true);
	/**
	 * 下载data路径
	 */
	public static final String CACHE_DATA = format(CLIENT_PATH + "data", true);
	/**
	 * logo路径
	 */
	public static final String LOGO_IMAGE = format(CLIENT_PATH + "logo", true);
	/**
	 * 图片缓存路径
	 */
	public static final String CACHE_IAMGE = format(CLIENT_PATH + "cacheimage",
			true);

	/**
	 * 图片缓存路径-小图
	 */
	public static final String CACHE_SMALL_IMAGE = format(CLIENT_PATH
			+ "cachesmallimage", true);
	/**
	 * 照片保存路径
	 */
	public static final String IMAGE_SAVE_PATH = format(
			Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DCIM).getAbsolutePath(), true)
			+ APP_NAME + "/";
	/**
	 * 上传图片路径
	 */
	public static final String UPLOAD_IMAGES = format(CLIENT_PATH
			+ "uploadimage", true);
	/**
	 * 上传音频路径
	 */

	public static final String UPLOAD_AUDIO = format(CLIENT_PATH
			+ "uploadaudio", true);

	public static final boolean checkSdCardExists() {
		String sdState = Environment.getExternalStorageState();
		// Read-only storage reports a different state, so it counts as absent.
		return sdState.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * With need true one slash is appended when missing, "a/b" becoming "a/b/"; with need false
	 * one trailing slash is removed, "a/b/" becoming "a/b".
	 */
	public static final String format(String path, boolean need) {
		StringBuilder sb = new StringBuilder(path);
		if (need) {
			if (!path.endsWith("/")) {
				sb.append("/");
			}
		} else {
			if (path.endsWith("/")) {
				sb.deleteCharAt(path.length() - 1);
			}
		}
		return sb.toString();
	}
}
