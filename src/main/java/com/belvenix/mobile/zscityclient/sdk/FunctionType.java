/*
 * String codes that name the app's kinds of feature, such as on-demand video, topics, web pages,
 * settings, live and news. They are held as constants so that every caller compares against one
 * shared spelling. They carry no behaviour of their own.
 */
package com.belvenix.mobile.zscityclient.sdk;

public class FunctionType {
	public final static String VIDEO_TYPE = "dianbo";		//点播
	public final static String TOPIC_TYPE = "zhuanti";		//专题 
	public final static String PHOTO_TYPE = "tuwen";		//图文
	public final static String WEB_TYPE = "wangye";			//WEB类型 的界面
	public final static String SET_TYPE = "shezhi";			//设置
	public final static String SERVICE_TYPE = "bianmin";	//便民
	public final static String UPLOAD_TYPE = "baoliao";		//暴料
	public final static String GAME_TYPE = "youxi";			//游戏
	public final static String LIVE_TYPE = "zhibo";			//直播
	public final static String CLASSIFY_TYPE = "fenlei";	//分类信息
	public final static String VOTE_TYPE = "toupiao";		//投票
	public final static String NEWS_TYPE = "xinwen";		//新闻
	public final static String PLAY_TYPE = "wanzhuan";		//玩转
	
	
}
