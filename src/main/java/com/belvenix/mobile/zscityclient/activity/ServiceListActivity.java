/*
 * Shows a grid of services fetched from the server and opens a tapped service's link in
 * WebDetailActivity. doBase starts LoadDataTask, which fills sInfo on a worker thread and, when
 * the status is "ok", turns every ServiceInfo into a child of one untitled group. onPostExecute
 * hands that list to the grid tagged "service". Clicks index sInfo.serviceList by child position,
 * relying on children keeping the list's order.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.ServiceInfo;
import com.belvenix.mobile.zscityclient.model.info.ServiceListInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zscityclient.widget.titlegridview.TitleGridView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;

public class ServiceListActivity extends BaseActivity implements TitleGridView.OnItemClickListener {

	private ServiceListActivity thisActivity;
	private ProgressTitleView mTitleView;
	private TitleGridView mTitleGridView;
	/**
	 * Fetched service list, written by the load task and read by the click handler for link URLs.
	 */
	private ServiceListInfo sInfo;
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_servicelist;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setTitle(R.string.service);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleGridView = (TitleGridView) findViewById(R.id.tgv);
        mTitleGridView.setNoTitle(true);
        mTitleGridView.setOnItemClickListener(thisActivity);
	}

	@Override
	protected void doBase() {
		super.doBase();
		new LoadDataTask().execute();
	}

	@Override
	public void OnItemClick(int groupPositon, int childPosition) {
		Intent intent = new Intent(thisActivity,WebDetailActivity.class);
		intent.putExtra("url",sInfo.serviceList.get(childPosition).linkUrl);
		startToActivity(intent);
	}
	

	private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

		private ArrayList<TitleGridView.GroupInfo> list;
		@Override
		protected void onPreExecute() {
			// The title shows its waiting state until onPostExecute clears it, whatever the
			// result.
			mTitleView.setWaiting(true);
		}
		@Override
		protected Boolean doInBackground(Void... params) {
			sInfo = new ServiceListInfo();
			WAPI.get_service_list(sInfo,mType);
			LogUtil.printDebug("123", this, sInfo);
			// Only an "ok" status builds the grid data; otherwise the task returns false and the
			// grid is left as it was.
			if("ok".equals(sInfo.status)) {
				list = new ArrayList<TitleGridView.GroupInfo>();
				list.clear();
				// All services go into one group, matching setNoTitle(true) on the grid.
				TitleGridView.GroupInfo gInfo = new TitleGridView.GroupInfo();
				gInfo.childList.clear();
				for(int j=0;j<sInfo.serviceList.size();j++) {
     				ServiceInfo info = sInfo.serviceList.get(j);
     				TitleGridView.ChildInfo cInfo = new TitleGridView.ChildInfo();
     				cInfo.title = info.title;
     				cInfo.imageUrl = info.imageUrl;
     				gInfo.childList.add(cInfo);
 				}
     			list.add(gInfo);
     			return true;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			mTitleView.setWaiting(false);
			if(result) {
				mTitleGridView.setDatas(list,"service");
			}
		}
		
	}
}
