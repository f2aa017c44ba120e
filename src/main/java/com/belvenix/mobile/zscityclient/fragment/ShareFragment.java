/*
 * Shows five share targets and, on a tap, passes the NewsInfo given to newInstance to ShareManager
 * for the matching target. Text and image depend on the item's runtime class: videos and photos
 * share their title, other items their introduction, and photos take the first gallery image
 * instead of imageUrl.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.os.Bundle;
import android.view.View;

import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.ShareManager;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.PhotoInfo;
import com.belvenix.mobile.zscityclient.model.info.VideoInfo;
import com.belvenix.mobile.zsszclient.R;

public class ShareFragment extends BaseFragment implements View.OnClickListener {

	private NewsInfo info;
	private ShareManager manager;
	private View friends_v;
	private View weibo_v;
	private View qq_v;
	private View wechat_v;
	private View sms_v;

	public static ShareFragment newInstance(NewsInfo info) {
		ShareFragment fragment = new ShareFragment();
		// Kept in the arguments, which the system hands back to a fragment it re-creates.
		Bundle args = new Bundle();
		args.putSerializable("info", info);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_share;
	}

	@Override
	protected void intBase(View view) {
		info = (NewsInfo) getArguments().getSerializable("info");
		manager = new ShareManager(getThisActivity());
		friends_v = view.findViewById(R.id.ll_friends);
		weibo_v = view.findViewById(R.id.ll_weibo);
		qq_v = view.findViewById(R.id.ll_qq);
		wechat_v = view.findViewById(R.id.ll_wechat);
		sms_v = view.findViewById(R.id.ll_sms);
		friends_v.setOnClickListener(this);
		weibo_v.setOnClickListener(this);
		qq_v.setOnClickListener(this);
		wechat_v.setOnClickListener(this);
		sms_v.setOnClickListener(this);
	}

	@Override
	protected void doBase() {

	}

	/**
	 * Text and image are chosen again on every click from info's runtime class.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		String tempText;
		String tempImageUrl;
		if ((info instanceof VideoInfo) || (info instanceof PhotoInfo)) {
			tempText = info.title;
		} else {
			tempText = info.introduction;
		}
		// For a PhotoInfo, iInfo.imageList must hold at least one entry, or get(0) throws
		// IndexOutOfBoundsException.
		if (info instanceof PhotoInfo) {
			tempImageUrl = ((PhotoInfo) info).iInfo.imageList.get(0);
		} else {
			tempImageUrl = info.imageUrl;
		}
		// Each ShareManager method takes its arguments in its own order, and weibo gets no
		// separate title while sms gets no image; a click on any other view shares nothing.
		if (id == R.id.ll_friends) {
			manager.shareFriends(info.title, tempText, tempImageUrl, info.staticFile);
		} else if (id == R.id.ll_weibo) {
			manager.shareWeibo(tempText, info.staticFile, tempImageUrl);
		} else if (id == R.id.ll_qq) {
			manager.shareQQ(info.title, tempText, info.staticFile, tempImageUrl);
		} else if (id == R.id.ll_wechat) {
			manager.shareWechat(info.title, tempText, tempImageUrl, info.staticFile);
		} else if (id == R.id.ll_sms) {
			manager.shareSms(info.title, tempText, info.staticFile);
		}
	}
}
