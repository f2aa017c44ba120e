/*
 * Lists the channels fetched from the server and lets the user pick one. intBase builds the title
 * and list and binds the adapter to cInfo. doBase then starts LoadListTask, which needs those
 * views to exist: it shows the title's waiting state, fetches the list and saves its logos on a
 * worker thread, and hands the result to cInfo on the UI thread. A pick stores the channel's type
 * and title in ChannelManager, opens ShowActivity and finishes the host activity.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvenix.mobile.zscityclient.activity.ShowActivity;
import com.belvenix.mobile.zscityclient.adapter.ChannelAdapter;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.model.LogoManager;
import com.belvenix.mobile.zscityclient.model.info.ChannelListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class ChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private ProgressTitleView mTitleView;
	private ListView mListView;
	private ChannelAdapter mAdapter;
	private ChannelListInfo cInfo;
	
	@Override
	protected int setLayoutId() {
		return R.layout.fragment_choose;
	}

	@Override
	protected void intBase(View parent) {
		ChannelManager cManager = ChannelManager.getInstance(getThisActivity());
		mTitleView = (ProgressTitleView) parent.findViewById(R.id.ptv);
		mTitleView.setTitle(R.string.city_choose);
		// The title is tinted with the color of the channel currently stored in ChannelManager.
		mTitleView.setBackgroundColor(cManager.getChannelColor());
		
		mListView = (ListView) parent.findViewById(R.id.lv);
		
		// The adapter holds this same empty object. The task fills another one, whose list
		// onPostExecute moves into this one before notifyDataSetChanged().
		cInfo = new ChannelListInfo();
		mAdapter = new ChannelAdapter(getThisActivity(),cInfo);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void doBase() {
		new LoadListTask().execute();
	}

	private class LoadListTask extends AsyncTask<Void, Void, ChannelListInfo> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the waiting state shows during the
			// whole fetch.
			mTitleView.setWaiting(true);
		}

		@Override
		protected ChannelListInfo doInBackground(Void... params) {
			// This fills a new list on a worker thread. The adapter gets it and is told about the
			// change only in onPostExecute, on the UI thread.
			ChannelListInfo info = new ChannelListInfo();
			WAPI.get_channel_list(info);
			LogUtil.printDebug("123", this, info.toString());
			// The logos are saved here on the worker thread, before the list reaches the adapter.
			LogoManager.saveImages(info);
			return info;
		}

		@Override
		protected void onPostExecute(ChannelListInfo result) {
			mTitleView.setWaiting(false);
			cInfo.copyTheData(result);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes cInfo.channelList, the object the adapter was built with. Before the
		// load finishes that list holds no rows, so there is nothing to click.
		ChannelManager.getInstance(getThisActivity()).setChannelType(cInfo.channelList.get(position).type);
		ChannelManager.getInstance(getThisActivity()).setChannelName(cInfo.channelList.get(position).title);
		Intent intent = new Intent(getThisActivity(), ShowActivity.class);
		startToActivity(intent, R.anim.in_from_right, R.anim.out_to_scale);
		// The host activity is finished, so pressing back from ShowActivity does not come back to
		// this list.
		getThisActivity().finish();
	}
}
