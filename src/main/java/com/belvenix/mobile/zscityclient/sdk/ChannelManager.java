/*
 * Stores the chosen city channel's type, display name and colour in a private preferences file
 * whose name is the app name plus "channel". Setters commit synchronously and return whether the
 * write succeeded. Getters fall back to defaults ("zssz", the app name, the default colour) when
 * nothing is saved.
 */
package com.belvenix.mobile.zscityclient.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.mobile.zsszclient.R;

/**
 * 城市频道信息
 */
public class ChannelManager {
	private static ChannelManager manager = new ChannelManager();

	private Context mContext;
	private SharedPreferences mPreferences;

	private ChannelManager() {

	}

	/**
	 * Unlike PushManager, every call rebinds the shared instance to the given context and reopens
	 * the preferences, so getChannelName resolves its default through the most recent caller's
	 * context.
	 */
	public static final ChannelManager getInstance(Context context) {
		manager.mPreferences = context.getSharedPreferences(
				context.getString(R.string.app_name_) + "channel",
				Context.MODE_PRIVATE);
		manager.mContext = context;
		return manager;
	}

	/**
	 * 设置频道类型，均默认为频道内容
	 */
	public boolean setChannelType(String type) {
		return mPreferences.edit().putString("channelType", type).commit();
	}

	/**
	 * 获取频道类型，均默认为频道内容
	 */
	public CharSequence getChannelType() {
		// PushManager sends this value as the channel type when polling, so "zssz" is used until
		// setChannelType stores another.
		return mPreferences.getString("channelType", "zssz");
	}

	/**
	 * 设置频道名称
	 */
	public boolean setChannelName(String name) {
		return mPreferences.edit().putString("channelName", name).commit();
	}

	/**
	 * 获取频道名称
	 */
	public CharSequence getChannelName() {
		return mPreferences.getString("channelName",
				mContext.getString(R.string.app_name));
	}
	
	/**
	 * 设置频道色调
	 */
	public boolean setChannelColor(int color) {
		return mPreferences.edit().putInt("channelColor", color).commit();
	}
	
	/**
	 * 获取频道色调
	 */
	public int getChannelColor() {
		return mPreferences.getInt("channelColor", 
				Constants.APP_DEFUALT_COLOR);
	}
}
