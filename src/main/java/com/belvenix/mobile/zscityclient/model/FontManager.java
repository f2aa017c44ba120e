/*
 * Stores the chosen font size in a preferences file named from the app name string plus "font".
 * There is one shared instance, and each getInstance call points it at the caller's context before
 * returning it.
 */
package com.belvenix.mobile.zscityclient.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvenix.mobile.zscityclient.base.FontSetCallback;
import com.belvenix.mobile.zsszclient.R;

/**
 * 字体管理类
 */
public class FontManager {
	
	private static FontManager manager;
	private SharedPreferences mPreferences;
	private Context mContext;

	private FontManager() {

	}

	public static final synchronized FontManager getInstance(Context context) {
		if (manager == null) {
			manager = new FontManager();
		}
		manager.mPreferences = context.getSharedPreferences(
				new StringBuilder(String.valueOf(context.getString(R.string.app_name_)))
						.append("font").toString(), 0);
		manager.mContext = context;
		return manager;
	}
	
	/**
	 * 获取字体
	 */
	public int getFont(){
		// Falls back to MIDDLE_FONT until setFont has stored a value.
		return mPreferences.getInt("font", FontSetCallback.MIDDLE_FONT);
	}
	
	/**
	 * 设置字体
	 */
	public void setFont(int font){
		// commit writes synchronously, so the value is on disk when this returns.
		mPreferences.edit().putInt("font", font).commit();
	}

	
}
