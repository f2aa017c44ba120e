/*
 * Shared configuration values for the app: timings in milliseconds, storage and database names,
 * limits, a default colour and a notification id.
 */
package com.belvenix.mobile.zscityclient.sdk;

public class Constants {

	/**
	 * 1 × 20 × 60 × 1000 = 1,200,000 ms, which is 20 minutes between PushThread polls.
	 */
	public static final long   SLEEPTIME = 1 * 20 * 60 * 1000;		//间隔 离线推送数据的  睡眠时间
	
	public final static String SDCARD_DIR_NAME="zscity";				//本地存储目录名
	public static final String SQL_NAME = "zscity";				//数据库名
	public static final int SQL_VERSION = 1;					//数据库版本
	
	public static final int IMAGEWALL_TIME = 5*1000;
	public static final int TIPVIEW_TIME = 5*1000;
	public static final int MAIN_DOUBLE_CLICK_TIME = 3*1000;
	
	public static final int UPLOAD_MAX_IMAGE_COUNT = 10;			//最大上传图片数量
	public static final int WAIT_TIME_LAUNCH = 2000;			//启动页等待时间
	public static final int WAIT_TIME_SHOW = 2000;
	public static final int WAIT_HTTP = 40000;
	/**
	 * An opaque ARGB colour that ChannelManager returns when no channel colour is saved.
	 */
	public static final int APP_DEFUALT_COLOR = 0xFF336699;		//通用初始颜色
	/**
	 * PushManager posts every notification under this one id, so each new push replaces the
	 * previous one.
	 */
	public static final int PUSH_NOTIFICATION_ID = 1001161041; //推送 通知栏  通知ID
	public static final String SETTING_RECOMMEND = "向您推荐掌上城市，下载地址：http://app.example/data/attachment/common/about/appdown.html";
	public final static String APP_PACKAGE_NAME = "com.belvenix.mobile.zscityclient";
}
