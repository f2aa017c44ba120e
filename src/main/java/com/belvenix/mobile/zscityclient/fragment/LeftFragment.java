/*
 * Side menu with a settings entry and the channel list. intBase wires the settings row and binds
 * the adapter to cInfo. doBase starts LoadListTask, which needs those views: it shows the progress
 * bar, fetches the channels and saves their logos on a worker thread, then moves the list into
 * cInfo and refreshes the adapter on the UI thread. Picking a channel stores its type and title,
 * restarts ShowActivity, finishes the host activity and deletes the stored user data.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.belvenix.mobile.zscityclient.activity.SettingActivity;
import com.belvenix.mobile.zscityclient.activity.ShowActivity;
import com.belvenix.mobile.zscityclient.adapter.ChannelAdapter;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.LogoManager;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.ChannelListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zsszclient.R;

public class LeftFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView mListView;
	private ChannelAdapter mAdapter;
	private ChannelListInfo cInfo;
	private ProgressBar mWait_pb;
	/**
	 * The settings row; a click on it opens SettingActivity.
	 */
	private View setView;
	
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_left;
	}

	@Override
	protected void intBase(View parent) {
		mWait_pb = (ProgressBar) parent.findViewById(R.id.pb);
		setView = parent.findViewById(R.id.ll);
		setView.setOnClickListener(this);
		
		mListView = (ListView) parent.findViewById(R.id.lv);
		
		// The adapter shares this object. LoadListTask fills another one and, on the UI thread,
		// moves its list into this one and calls notifyDataSetChanged().
		cInfo = new ChannelListInfo();
		mAdapter = new ChannelAdapter(getThisActivity(),cInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void doBase() {
		new LoadListTask().execute();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getThisActivity(),SettingActivity.class);
		startToActivity(intent);
	}
	
	private class LoadListTask extends AsyncTask<Void, Void, ChannelListInfo> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before the fetch starts. onPostExecute hides the bar again,
			// after the list is shown.
			mWait_pb.setVisibility(View.VISIBLE);
		}

		@Override
		protected ChannelListInfo doInBackground(Void... params) {
			ChannelListInfo info = new ChannelListInfo();
			WAPI.get_channel_list(info);
			LogUtil.printDebug("123", this, info.toString());
			// Logos are saved on the worker thread, before the list reaches the adapter.
			LogoManager.saveImages(info);
			return info;
		}

		@Override
		protected void onPostExecute(ChannelListInfo result) {
			cInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
			mWait_pb.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the list the adapter shows, which is empty until LoadListTask has
		// finished.
		ChannelManager.getInstance(getThisActivity()).setChannelType(cInfo.channelList.get(position).type);
		ChannelManager.getInstance(getThisActivity()).setChannelName(cInfo.channelList.get(position).title);
		Intent intent = new Intent(getThisActivity(), ShowActivity.class);
		// Enters from the left, which matches a menu on that side, instead of the right-hand entry
		// used in ChooseFragment.
		startToActivity(intent, R.anim.in_from_left, R.anim.out_to_fade);
		getThisActivity().finish();
		// There is no check against the current channel, so every pick, even of the channel
		// already shown, deletes the stored user data.
		UserDataManager.getInstance(getThisActivity()).deleteUserInfo();
	}
}
