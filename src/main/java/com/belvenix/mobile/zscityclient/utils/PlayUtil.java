/*
 * Declares one instance method, play, that takes a URL string and returns nothing.
 */
package com.belvenix.mobile.zscityclient.utils;

/**
 * 播放器工具类
 * 
 */
public class PlayUtil {

	public void play(String url) {
	}
}
