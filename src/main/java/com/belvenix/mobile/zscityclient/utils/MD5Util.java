/*
 * Turns a string into an MD5 hex digest for use as a file name.
 */
package com.belvenix.mobile.zscityclient.utils;

import java.security.MessageDigest;

/**
 * MD5工具类，图片缓存用它的结果做文件名
 */
public class MD5Util {

	/**
	 * 返回字符串UTF-8字节的MD5，32位小写十六进制
	 */
	public static String getMD5Encoding(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff gives 0..255, so byte -1 prints "ff", and %02x pads 10 to "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// The fallback is the decimal hashCode, which may be negative, so names made this way
			// are not hex.
			return String.valueOf(str.hashCode());
		}
	}
}
