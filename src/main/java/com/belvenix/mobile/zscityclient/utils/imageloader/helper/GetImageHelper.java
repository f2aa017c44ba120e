/*
 * Maps an image URL to a path in the small-image cache by stripping "http:" and every slash, then
 * MD5-encoding what remains.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader.helper;

import com.belvenix.mobile.zscityclient.utils.MD5Util;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;

public class GetImageHelper
{
	public static String getImagePath( String url )
	{
		String surl = url.replace( "http:", "" ).replace( "/", "" );
		surl = MD5Util.getMD5Encoding( surl );
		return SDcardUtil.CACHE_SMALL_IMAGE + surl;
	}
}
