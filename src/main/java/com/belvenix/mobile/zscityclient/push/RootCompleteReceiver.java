/*
 * Broadcast receiver that starts PushService when the stored push setting is on, which is also the
 * case before any setting has been saved.
 */
package com.belvenix.mobile.zscityclient.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RootCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(PushManager.getInstance(context).judgeNeedPush()){// 是否需要开启该程序的推送
			Intent i = new Intent(context, PushService.class);
			context.startService(i);
		}
	}

}
