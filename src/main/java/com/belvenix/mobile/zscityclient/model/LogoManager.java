/*
 * Caches channel logos on storage with one file per channel, named by the channel's type, and
 * later reads a logo back by that same type.
 */
package com.belvenix.mobile.zscityclient.model;

import android.graphics.Bitmap;

import com.belvenix.mobile.zscityclient.model.info.ChannelInfo;
import com.belvenix.mobile.zscityclient.model.info.ChannelListInfo;
import com.belvenix.mobile.zscityclient.utils.BitmapUtil;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;

import java.io.File;

public class LogoManager {
	
	public static void saveImages(ChannelListInfo cInfo ){
		File dir = new File(SDcardUtil.LOGO_IMAGE);
		
		if(!dir.exists()){
			dir.mkdirs();
		}
		File file;
		Bitmap bmp;
		// Logos are fetched one after another over the network, so this blocks until all are done;
		// a failed download skips that channel and leaves any file it already had.
		for (ChannelInfo info : cInfo.channelList) {
			bmp = NetUtil.http_get_bitmap(info.logo);
			if(bmp != null){
				file = new File(dir, info.type);
				BitmapUtil.writeBmpToFile(bmp, file, true);
			}
		}
	}

	public static Bitmap getImageBmp(CharSequence mType) {
		Bitmap bitmap = null;
		File dir = new File(SDcardUtil.LOGO_IMAGE);
		// Returns null when either the folder or the file for this type is missing.
		if(dir.exists()){
			File file= new File(dir,mType.toString());
			if(file.exists()){
				bitmap = BitmapUtil.readBmpFromFileNotCut(file);
			}
		}
		return bitmap;
	}
}
