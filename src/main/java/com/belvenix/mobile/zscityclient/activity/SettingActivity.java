/*
 * Builds the settings screen as a list of eight rows, each a SettingInfo holding a row type and an
 * optional click callback. initBase creates the empty list, binds an adapter to it and tints the
 * title bar with the channel color. doBase fills that same list, so it relies on initBase having
 * run first, and then asks the adapter to redraw. onItemClick finds the tapped row by its position
 * in setList and runs its callback, so the order rows are added in is also the order they are
 * looked up by. The push row is the only row of type 2 and also carries a needPush flag.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.adapter.SettingAdapter;
import com.belvenix.mobile.zscityclient.adapter.SettingAdapter.SettingInfo;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.push.PushManager;
import com.belvenix.mobile.zscityclient.push.PushService;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.update.UpdateManager;
import com.belvenix.mobile.zscityclient.utils.CacheCleanUtil;
import com.belvenix.mobile.zscityclient.utils.SDcardUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	private ListView mListView;
	private SettingAdapter mAdapter;
	/**
	 * The adapter is built on this list, so its indices are the ListView positions; rows are added
	 * in doBase and read in onItemClick and the push callback.
	 */
	private ArrayList<SettingInfo> setList;
	/**
	 * Alias for this, so the anonymous callbacks can pass the activity as a Context or listener.
	 */
	private SettingActivity thisActivity;
	private BaseTitleView mTitleView;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		setList = new ArrayList<SettingInfo>();
		mAdapter = new SettingAdapter(thisActivity, setList);
		mListView = (ListView) findViewById(R.id.lv);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(thisActivity);
		mTitleView = (BaseTitleView) findViewById(R.id.btv);
		// The color comes from ChannelManager, which ShowActivity sets from the server's
		// themeColor after a successful load.
		mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity)
				.getChannelColor());
		mTitleView.setTitle(R.string.setting);
	}

	@Override
	protected void doBase() {
		SettingInfo item_push = null;
		SettingInfo item_clear = null;
		SettingInfo item_feedback = null;
		SettingInfo item_about = null;
		SettingInfo item_recommend = null;
		SettingInfo item_appraise = null;
		SettingInfo item_version = null;
		SettingInfo item_check_update = null;

		// Every row except push uses type 1; the version row is also type 1 but gets a null
		// callback, so tapping it does nothing.
		item_feedback = new SettingInfo(1,
				getString(R.string.feedback),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						Intent feedIntent = new Intent(thisActivity,
								FeedbackActivity.class);
						startToActivity(feedIntent);
					}
				});
		item_clear = new SettingInfo(1,
				getString(R.string.clean_cache),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						// Internal cache is cleared first, then the client folder under
						// SDcardUtil.CLIENT_PATH; the toast shows after both calls return.
						CacheCleanUtil.cleanInternalCache(thisActivity);
						CacheCleanUtil.cleanCustomCache(SDcardUtil.CLIENT_PATH);
						TipUtil.createToastAndShow(thisActivity, "缓存已清除");
					}
				});
		item_push = new SettingInfo(2,
				getString(R.string.open_push),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						// The icon is looked up in v, the tapped row's view that onItemClick
						// passes in, so it changes at once without waiting for the adapter to
						// redraw.
						ImageView push = (ImageView) v.findViewById(R.id.iv_push);
								
						Intent intent = new Intent(thisActivity,
								PushService.class);
						// The stored flag, the PushService state, the push loop, the icon and the
						// row's needPush (which a redraw reads) are switched together.
						boolean needPush = PushManager.getInstance(
								thisActivity).judgeNeedPush();
						// Worked case: if push was on (needPush true), the row flag becomes false,
						// the stored flag is set false, the service and loop stop and the icon
						// shows push_off; if it was off, each of these goes the other way.
						setList.get(postion).needPush = !needPush;
						if (needPush) {
							PushManager.getInstance(thisActivity).setNeedPush(
									false);
							stopService(intent);
							// The loop may have been started by MainActivity, not by PushService.
							PushManager.getInstance(thisActivity).stopPush();
							push.setImageResource(R.drawable.push_off);
						} else {
							PushManager.getInstance(thisActivity).setNeedPush(
									true);
							startService(intent);
							push.setImageResource(R.drawable.push_on);
						}
					}
				});
		// Seeds the row flag from the stored setting so the first draw matches it; after that the
		// click handler keeps the two in step.
		item_push.needPush = PushManager.getInstance(thisActivity)
				.judgeNeedPush();

		item_appraise = new SettingInfo(1,
				getString(R.string.appraise),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						// The market URI is built from this app's own package name, so it opens
						// this app's store page.
						Uri uri = Uri.parse("market://details?id="
								+ getPackageName());
						Intent market = new Intent(Intent.ACTION_VIEW, uri);
						market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(market);
						} catch (ActivityNotFoundException e) {
							// no app store on the device
						}
					}
				});

		item_recommend = new SettingInfo(1,
				getString(R.string.recommend),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						// ACTION_SEND with a text type hands the fixed message to whichever app
						// the user picks to share it.
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("text/*");
						intent.putExtra(
								Intent.EXTRA_TEXT,
								"向您推荐掌上城市，下载地址：http://app.example/data/attachment/common/about/appdown_zscs.html");
						startActivity(intent);
					}
				});

		// Starts empty so that, if the package lookup throws, the row shows only the version
		// prefix.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(),
					0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			// version name stays empty
		}
		// A null callback makes this row inert, because onItemClick checks for null before
		// calling.
		item_version = new SettingInfo(1,
				getString(R.string.version_name_v) + versionName, null);
		item_check_update = new SettingInfo(1,
				getString(R.string.check_update),
				new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						// The check is handed to UpdateManager for this activity's mType.
						UpdateManager.getInstance(thisActivity, mType)
								.checkUpdate(true);
					}
				});
		item_about = new SettingInfo(1,
				getString(R.string.about), new SettingInfo.SettingCallback() {

					@Override
					public void onClickCallback(View v, int postion) {
						Intent intent = new Intent(thisActivity,
								AboutActivity.class);
						startToActivity(intent);
					}
				});

		// This order is the on-screen order and fixes the positions used by onItemClick and by the
		// push callback's setList.get.
		setList.add(item_feedback);
		setList.add(item_clear);
		setList.add(item_push);
		setList.add(item_appraise);
		setList.add(item_recommend);
		setList.add(item_version);
		setList.add(item_check_update);
		setList.add(item_about);
		// Needed because the adapter was given the list while it was still empty.
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SettingInfo item = setList.get(position);
		// Rows without a callback, such as the version row, are skipped here.
		if (item.callback != null) {
			item.callback.onClickCallback(view, position);
		}
	}
}
