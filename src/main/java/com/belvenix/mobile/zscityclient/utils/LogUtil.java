/*
 * Writes tagged logcat messages at debug, info, warn and error levels, each gated by one static
 * switch that setNeedLog changes for every caller.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.util.Log;

public class LogUtil {
	public static final String TAG = "123";
	/**
	 * Shared by all callers and starts enabled, so logging stays on until setNeedLog(false) is
	 * called.
	 */
	private static boolean needLog = true;

	/**
	 * 设置是否需要打开log
	 * 
	 * @param need
	 */
	public static void setNeedLog(boolean need) {
		LogUtil.needLog = need;
	}

	/**
	 * A null tag falls back to TAG; the message is prefixed with obj's simple class name, e.g.
	 * "MainActivity : loaded", so obj must not be null.
	 */
	public static void printDebug(String tag, Object obj, Object msg) {
		if (needLog) {
			Log.d(tag == null ? TAG : tag, (new StringBuilder(String
					.valueOf(obj.getClass().getSimpleName()))).append(" : ")
					.append(msg).toString());
		}
	}

	public static void printInfo(String tag, Object obj, Object msg) {
		if (needLog) {
			Log.i(tag == null ? TAG : tag, (new StringBuilder(String
					.valueOf(obj.getClass().getSimpleName()))).append(" : ")
					.append(msg).toString());
		}
	}

	public static void printWarn(String tag, Object obj, Object msg) {
		if (needLog) {
			Log.w(tag == null ? TAG : tag, (new StringBuilder(String
					.valueOf(obj.getClass().getSimpleName()))).append(" : ")
					.append(msg).toString());
		}
	}

	public static void printError(String tag, Object obj, Object msg) {
		if (needLog) {
			Log.e(tag == null ? TAG : tag, (new StringBuilder(String
					.valueOf(obj.getClass().getSimpleName()))).append(" : ")
					.append(msg).toString());
		}
	}

}
