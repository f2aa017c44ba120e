/*
 * Ties the PushManager push loop to this service's life: the loop starts in onCreate and stops in
 * onDestroy. onBind returns null, so the service can only be started, not bound.
 */
package com.belvenix.mobile.zscityclient.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 推送服务：存活期间运行PushManager的推送循环，销毁时停止
 */
public class PushService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		PushManager.getInstance(this).startPush();
	}

	@Override
	public void onDestroy() {
		PushManager.getInstance(this).stopPush();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
