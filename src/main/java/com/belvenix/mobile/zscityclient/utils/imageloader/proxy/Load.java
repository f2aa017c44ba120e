/*
 * Declares the operations an image loader offers: loading a URI into an ImageView with or without
 * a list position, a sized small-image variant, and loading text into a TextView.
 */
package com.belvenix.mobile.zscityclient.utils.imageloader.proxy;

import android.widget.ImageView;
import android.widget.TextView;

public interface Load
{
	void loadImage( ImageView view , int position , String uri );

	void loadSmallImage( ImageView view , int position , String uri ,
			int w , int h );

	void loadImageText( TextView tview , int position , String text );

	void loadImage( ImageView view , String uri );

}
