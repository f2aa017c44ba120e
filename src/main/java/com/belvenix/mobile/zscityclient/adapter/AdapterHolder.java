/*
 * Caches a list row's child views as the row's tag, so recycled rows skip findViewById; each
 * adapter fills only the fields its own layout has.
 */
package com.belvenix.mobile.zscityclient.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用来加快convertView的搜索速度
 * 
 */
public class AdapterHolder {
//	关于图片
	public ImageView iv_thumb, iv_thumb_1, iv_thumb_2, iv_thumb_3;
	public Button btn_play;
//	关于文字
	public TextView tv_title, tv_des, tv_time, tv_count;
//	关于小图标
	public ImageView iv_play;
	public View v_tip;
	public ImageButton ib_thumb;
}
