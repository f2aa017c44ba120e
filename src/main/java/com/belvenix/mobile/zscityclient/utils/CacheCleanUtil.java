/*
 * Empties the app's storage areas (internal cache, shared preferences, databases, files, external
 * cache) and any caller-supplied directories. Each public method resolves a directory and hands it
 * to the private recursive delete.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CacheCleanUtil {

	/**
	 * 清除内部缓存
	 * 
	 * @param context
	 */
	public static final void cleanInternalCache(Context context) {
		CacheCleanUtil.deleteFilesByDirectory(context.getCacheDir());
	}

	/**
	 * 清除外部缓存
	 * 
	 * @param context
	 */
	public static void cleanExternalCache(Context context) {
		// The external cache is touched only while external storage reports mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			CacheCleanUtil.deleteFilesByDirectory(context.getExternalCacheDir());
		}
	}

	/**
	 * 清除数据库
	 * 
	 * @param context
	 */
	public static final void cleanDatabases(Context context) {
		// The parent of the files directory is the app's data directory, where databases and
		// shared_prefs sit beside files.
		CacheCleanUtil.deleteFilesByDirectory(new File(
				context.getFilesDir().getParentFile(), "databases"));
	}

	/**
	 * 清除Shared Preference
	 * 
	 * @param context
	 */
	public static final void cleanSharedPreference(Context context) {
		CacheCleanUtil.deleteFilesByDirectory(new File(
				context.getFilesDir().getParentFile(), "shared_prefs"));
	}

	/**
	 * 清除文件
	 * 
	 * @param context
	 */
	public static final void cleanFiles(Context context) {
		CacheCleanUtil.deleteFilesByDirectory(context.getFilesDir());
	}

	/**
	 * 清除自定义目录下的文件
	 * 
	 * @param path
	 */
	public static final void cleanCustomCache(String path) {
		File targetFile = new File(path);
		// Paths that do not exist or that name a plain file are ignored.
		if (targetFile.exists() && targetFile.isDirectory()) {
			CacheCleanUtil.deleteFilesByDirectory(targetFile);
		}
	}

	/**
	 * 清除全部缓存
	 * 
	 * @param context
	 */
	public static final void cleanAllCache(Context context, String... paths) {
		CacheCleanUtil.cleanInternalCache(context);
		CacheCleanUtil.cleanSharedPreference(context);
		CacheCleanUtil.cleanDatabases(context);
		CacheCleanUtil.cleanFiles(context);
		CacheCleanUtil.cleanExternalCache(context);
		// With no extra paths the varargs array is empty and the loop does nothing.
		for (int i = 0; i < paths.length; i++) {
			CacheCleanUtil.cleanCustomCache(paths[i]);
		}
	}

	/**
	 * 递归删除
	 * 
	 * @param directory
	 */
	private static final void deleteFilesByDirectory(File directory) {
		// Only regular files are deleted; subdirectories are descended into but left in place,
		// empty, along with the directory itself.
		if (directory != null && directory.exists()) {
			File[] files = directory.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					deleteFilesByDirectory(file);
				} else {
					file.delete();
				}
			}
		}
	}
}
