/*
 * Combines a list row position and an image index into one key.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader.helper;

public class ItemMoreImageHelper
{
	/**
	 * Keys stay distinct only while position is 0 to 9; row 3, image 4 gives 34.
	 */
	public static final int getNeedPosition( int firstPosition , int position)
	{
		// 列表项位置与图片位置合成一个唯一位置
		return firstPosition * 10 + position;
		
	}
}
