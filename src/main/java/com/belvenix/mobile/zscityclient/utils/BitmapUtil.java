/*
 * Converts Android Bitmaps to and from PNG byte arrays, files, paths and streams, and scales
 * images down while decoding. The sized readers decode twice: a bounds-only pass reads the image
 * size, a sample size is computed from it and the requested width and height, and a second pass
 * decodes the reduced bitmap. The NotCut variants decode at full size, and readBmpFromBmp crops an
 * existing bitmap to an exact size.
 */
package com.belvenix.mobile.zscityclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	/**
	 * Bitmap 转变为数组
	 * 
	 * @param bmp
	 * @param needRecycle
	 * @return
	 */
	public static final byte[] readByteArrayFromBmp(Bitmap bmp,
			boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality value 100 and the whole image goes
		// into the in-memory buffer.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling comes after compress because the encoded bytes must already be in the buffer;
		// once recycled, the caller must not use bmp again.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect, so ignoring its exception loses
			// nothing.
			output.close();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 从byte数组中读取bitmap
	 * 
	 * @param data
	 * @return
	 */
	public static final Bitmap readBmpFromByteArrayNotCut(byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 从byte数组中读取bitmap
	 * 
	 * @param data
	 * @return
	 */
	public static final Bitmap readBmpFromByteArray(byte[] data, int reqWidth,
			int reqHeight) {
		Bitmap bitmap = null;
		// Null data yields a null bitmap instead of an exception.
		if (data != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The bounds-only pass fills outWidth and outHeight without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			// Integer ratios pick the larger shrink factor: a 4000x3000 image asked for 400x400
			// gives 10 against 7, so inSampleSize is 10, which the decoder may round down to 8; a
			// ratio of 0, from an image smaller than requested, is treated as 1.
			if (options.outWidth / reqWidth > options.outHeight / reqHeight) {
				options.inSampleSize = options.outWidth / reqWidth;
			} else {
				options.inSampleSize = options.outHeight / reqHeight;
			}
			// Must be cleared, or the second decode would again return no pixels.
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length,
					options);
		}
		return bitmap;

	}

	/**
	 * 从Path中读取Bitmap
	 * 
	 * @param imagePath
	 * @return
	 */
	public static final Bitmap readBmpFromPath(String imagePath, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Same sizing rule as readBmpFromByteArray, read from the file at imagePath.
		if (options.outWidth / reqWidth > options.outHeight / reqHeight) {
			options.inSampleSize = options.outWidth / reqWidth;
		} else {
			options.inSampleSize = options.outHeight / reqHeight;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * 从Path中读取bitmap
	 * 
	 * @param imagePath
	 * @return
	 */
	public static final Bitmap readBmpFromPathNotCut(String imagePath) {
		return BitmapFactory.decodeFile(imagePath);
	}

	/**
	 * 把Bitmap写到file中
	 * 
	 * @param bitmap
	 * @param file
	 * @return
	 */
	public static final boolean writeBmpToFile(Bitmap bitmap, File file,
			boolean needRecyle) {
		boolean saveOk = false;
		try {
			FileOutputStream out = new FileOutputStream(file);
			// saveOk becomes true only when compress succeeds and the stream then closes without
			// an IOException.
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			saveOk = compressed;
		} catch (IOException e) {
		}
		// The bitmap is recycled whether or not saving worked.
		if (needRecyle) {
			bitmap.recycle();
		}
		return saveOk;
	}

	/**
	 * 从File中读取Bitmap
	 * 
	 * @param file
	 * @return
	 */
	public static final Bitmap readBmpFromFile(File file, int reqWidth,
			int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (options.outWidth / reqWidth > options.outHeight / reqHeight) {
			options.inSampleSize = options.outWidth / reqWidth;
		} else {
			options.inSampleSize = options.outHeight / reqHeight;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
	}

	/**
	 * 从文件中读取Bitmap
	 * 
	 * @param file
	 * @return
	 */
	public static final Bitmap readBmpFromFileNotCut(File file) {
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * 从输入流中读取Bitmap
	 * 
	 * @param inStream
	 * @return
	 */
	public static final Bitmap readBmpFromStream(InputStream inStream) {
		return BitmapFactory.decodeStream(inStream);
	}

	public static final Bitmap readBmpFromBmp(Bitmap bitmap, int reqWidth,
			int reqHeight) {
		// Scales and center-crops to exactly reqWidth by reqHeight; the recycle option frees the
		// source bitmap, so callers must not reuse it afterwards.
		return ThumbnailUtils.extractThumbnail(bitmap, reqWidth, reqHeight,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
	}
}
