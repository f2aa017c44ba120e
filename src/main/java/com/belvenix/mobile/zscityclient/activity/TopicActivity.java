/*
 * Lists the topics of the section whose fid and title arrive in the launching Intent, and opens
 * TopicListActivity for the topic tapped. initBase reads the extras, binds a TopicAdapter to the
 * pull-to-refresh list and shows a wait dialog; doBase then runs LoadTopicTask with the fid. The
 * task fetches through WAPI on a worker thread. Back on the main thread it dismisses the dialog,
 * appends any topics to the adapter and clears the title's waiting state. Thumbnails are drawn
 * through a ListViewImageLoader at a fixed size read from dimension resources.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.adapter.BaseListAdapter;
import com.belvenix.mobile.zscityclient.adapter.ViewHolder;
import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.model.info.TopicInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.utils.imageloader.ListViewImageLoader;
import com.belvenix.mobile.zscityclient.widget.pulltorefresh.PullToRefreshListView;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题列表Activity
 */
public class TopicActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ProgressTitleView mTitleView;
	private PullToRefreshListView mListView;
	/**
	 * Passed to WAPI as the list to fill and logged; what reaches the screen is the list WAPI
	 * returns, which goes into the adapter's own list.
	 */
	private List<TopicInfo> sInfo;
	private TopicActivity thisActivity;
	/**
	 * Defaults to 0 when the Intent carries no "fid" extra.
	 */
	private int fid;
	private TopicAdapter mAdapter;
	private Dialog mWait_d;
	private String mTitle;
	/**
	 * This field and the two size fields below are set in TopicAdapter's constructor, so they hold
	 * values only once initBase has built the adapter.
	 */
	private ListViewImageLoader mLoader;
	private int width;
	private int height;

	@Override
	protected int setLayoutId() {
		return R.layout.activity_topicslist;
	}

	@Override
	protected void initBase() {
		thisActivity = this;
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		fid = intent.getIntExtra("fid", 0);
		sInfo = new ArrayList<TopicInfo>();
		// The adapter gets its own empty list, separate from sInfo.
		mAdapter = new TopicAdapter(thisActivity, new ArrayList<TopicInfo>());
		mListView = (PullToRefreshListView) findViewById(R.id.ptrlv);
		mListView.setAdapter(mAdapter);
		mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
		mTitleView.setTitle(mTitle);
		mTitleView.setBackgroundColor(ChannelManager
				.getInstance(thisActivity).getChannelColor());
		// The dialog stays up until LoadTopicTask's onPostExecute dismisses it.
		mWait_d = TipUtil.showWaitDialog(thisActivity);
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void doBase() {
		super.doBase();
		// The fid reaches doInBackground as params[0].
		new LoadTopicTask().execute(fid);
	}

	private class LoadTopicTask extends
			AsyncTask<Integer, Void, List<TopicInfo>> {
		@Override
		protected void onPreExecute() {
			mTitleView.setWaiting(true);
		}

		@Override
		protected List<TopicInfo> doInBackground(Integer... params) {
			List<TopicInfo> get_topic_list = WAPI.get_topic_list(sInfo, mType,
					params[0]);

			LogUtil.printDebug("123", this, sInfo.toString());
			return get_topic_list;
		}

		@Override
		protected void onPostExecute(List<TopicInfo> result) {
			if (mWait_d != null && mWait_d.isShowing()) {
				mWait_d.dismiss();
			}
			// A null or empty result leaves the list unchanged, but the dialog is still dismissed
			// and the waiting state still cleared.
			if (result != null && result.size() > 0) {
				// Results are appended to whatever the adapter already holds.
				mAdapter.addAll(result);
				mAdapter.notifyDataSetChanged();
			}
			mTitleView.setWaiting(false);
			super.onPostExecute(result);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, TopicListActivity.class);
		// The ListView position is used as the index into the adapter's list.
		TopicInfo item = mAdapter.getItem(position);
		// TopicListActivity reads this back as the "topic" extra with getSerializableExtra; the
		// title extra is always the fixed text below.
		intent.putExtra("topic", item);
		intent.putExtra("title", "专题列表");
		startActivity(intent);
	}

	private class TopicAdapter extends BaseListAdapter<TopicInfo> {

		public TopicAdapter(Context context, List<TopicInfo> list) {
			super(context, list);
			// Building the adapter also sets the activity's loader and thumbnail size fields that
			// bindView reads.
			mLoader = ImageLoaderFactory.createListViewImageLoader(5);
			width = context.getResources().getDimensionPixelSize(
					R.dimen.width_thumb);
			height = context.getResources().getDimensionPixelSize(
					R.dimen.height_thumb_120);
		}

		@Override
		public View bindView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when no recycled view is offered; ViewHolder.get then finds
			// its children in either case.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.adapter_newslist, null);
			}
			TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
			TextView tv_des = ViewHolder.get(convertView, R.id.tv_des);
			ImageView iv_thumb = ViewHolder.get(convertView, R.id.iv_thumb);
			FrameLayout fl_tip = ViewHolder.get(convertView, R.id.fl_tip);
			// The news-list row layout is reused, with its fl_tip area hidden for every topic.
			fl_tip.setVisibility(View.GONE);
			TopicInfo info = getList().get(position);
			// The row position goes to the loader along with the view, the icon URL and the fixed
			// thumbnail size.
			mLoader.loadSmallImage(iv_thumb, position, info.icon, width, height);
			tv_des.setText(info.description);
			tv_title.setText(info.name);
			return convertView;
		}

	}

}
