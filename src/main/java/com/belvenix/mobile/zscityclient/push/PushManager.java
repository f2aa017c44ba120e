/*
 * Polls a server for pushed news on a background thread and shows each result as a status-bar
 * notification that opens the news detail screen. One shared instance owns a private preferences
 * file with two keys: whether push is enabled ("openedPush", default true) and the last publish
 * time sent back to the server ("pushTime", default "0"). startPush launches a PushThread. Each
 * pass checks the network, fetches news for the current channel type since the saved time,
 * notifies on an "ok" status, stores the new publish time, then sleeps. stopPush only clears a
 * flag, so the thread exits after its current sleep.
 */
package com.belvenix.mobile.zscityclient.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.RemoteViews;

import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.Constants;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

public class PushManager {
	private Context mContext;
	private boolean openPush;
	private PushThread mThread;
	private SharedPreferences mPreferences;
	
	private static PushManager mPushManager;
	private PushManager(){
		
	}
	/**
	 * Only the first call's context and preferences are kept, and contexts passed in later calls
	 * are ignored.
	 */
	public static synchronized PushManager getInstance(Context context) {
		if (mPushManager == null){
			mPushManager = new PushManager();
			mPushManager.mPreferences = context.getSharedPreferences(
					context.getString(R.string.app_name_) + "_push",
					Context.MODE_PRIVATE);
			mPushManager.mContext = context;
		}
		return mPushManager;
	}
	
	public void startPush(){	
		openPush = true;
		mThread = new PushThread();
		mThread.start();
	}
	
	public void stopPush(){
		openPush = false;
	}
	
	/**
	 * This is the persisted user setting, unlike the openPush field, which only controls whether
	 * the running thread keeps looping.
	 */
	public boolean judgeNeedPush(){
		return mPreferences.getBoolean("openedPush", true);
	}
	
	public boolean setNeedPush(boolean openPush){
		Editor editor = mPreferences.edit();
		editor.putBoolean("openedPush", openPush);
		return editor.commit();
	}
	
	private String getLastPushTime(){
		return mPreferences.getString("pushTime", "0");
	}
	
	public boolean saveLastPushTime(String newTime){
		Editor editor = mPreferences.edit();
		editor.putString("pushTime", newTime);
		return editor.commit();
	}
	
	private class PushThread extends Thread{
		@Override
		public void run() {
			super.run();
			// The loop ends when stopPush clears openPush or when a later startPush replaces
			// mThread, so calling startPush twice leaves only the newest thread polling.
			do{				
				if(TipUtil.judgeHasNet(mContext, false, null)){
					String pushTime = getLastPushTime();
					NewsInfo nInfo = new NewsInfo();
					WAPI.get_push_info(nInfo, ChannelManager.getInstance(mContext).getChannelType(), pushTime);
					LogUtil.printDebug("123", this, nInfo.toString());
					if("ok".equals(nInfo.status)){
						sendNotice(nInfo);
						// Only a non-empty publish time advances the saved cursor, and otherwise
						// the next poll sends the same time again.
						if(nInfo.publishTime != null && !"".equals(nInfo.publishTime)){
							saveLastPushTime(nInfo.publishTime);
						}
					}
				}
				try {
					sleep(Constants.SLEEPTIME);
				} catch (InterruptedException e) {
					
				}	
			} while (openPush && mThread == this);
		}
	}
	
	private void sendNotice(NewsInfo nInfo){
		Intent intent = null;
		PendingIntent pI = null;
		intent = new Intent(mContext, NewsDetailActivity.class);
		intent.putExtra("info", nInfo);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping opens the most recent news item.
		pI = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		RemoteViews remoteView = new RemoteViews(mContext.getPackageName(), R.layout.view_notification);
		remoteView.setImageViewResource(R.id.iv_icon, R.drawable.ic_launcher);
		remoteView.setTextViewText(R.id.tv_title, nInfo.title);
		remoteView.setOnClickPendingIntent(R.id.self, pI);
		Notification n = new Notification(R.drawable.ic_launcher, nInfo.title, System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_ALL;
		n.contentView = remoteView;
		NotificationManager mManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mManager.notify(Constants.PUSH_NOTIFICATION_ID, n);
	}
}
