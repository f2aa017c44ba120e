package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the usage-statistics SDK, an outside service that can't be had here: the screens
 * report their resume and pause, and nothing is sent anywhere.
 */
public class StatService {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
