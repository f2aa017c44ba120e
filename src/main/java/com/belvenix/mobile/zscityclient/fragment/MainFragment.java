/*
 * Builds the home screen from a MainInfo: a scrolling image wall, a tip list of news titles and a
 * grid of function icons, each wired so a tap opens the matching activity. mInfo is handed in
 * through setMainInfo or restored from saved state in onCreate. It must be present before intBase
 * runs, because intBase and LoadDataTask read it directly. doBase starts LoadDataTask, which
 * converts the lists off the UI thread and applies them in onPostExecute, and a separate thread
 * that fetches the launch image. The fragment registers itself as its own OnDataChangeListener, so
 * push messages from the timer task come back to onRefreshData.
 */
package com.belvenix.mobile.zscityclient.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.activity.ClassifyListActivity;
import com.belvenix.mobile.zscityclient.activity.LiveListActivity;
import com.belvenix.mobile.zscityclient.activity.NewsDetailActivity;
import com.belvenix.mobile.zscityclient.activity.NewsListActivity;
import com.belvenix.mobile.zscityclient.activity.PhotoListActivity;
import com.belvenix.mobile.zscityclient.activity.SendUploadActivity;
import com.belvenix.mobile.zscityclient.activity.ServiceListActivity;
import com.belvenix.mobile.zscityclient.activity.SettingActivity;
import com.belvenix.mobile.zscityclient.activity.TopicActivity;
import com.belvenix.mobile.zscityclient.activity.VideoListActivity;
import com.belvenix.mobile.zscityclient.activity.VoteActivity;
import com.belvenix.mobile.zscityclient.activity.WebDetailActivity;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.base.SearchButtonCallback;
import com.belvenix.mobile.zscityclient.model.OnDataChangeListener;
import com.belvenix.mobile.zscityclient.model.ShowImageManager;
import com.belvenix.mobile.zscityclient.model.info.FidInfo;
import com.belvenix.mobile.zscityclient.model.info.LaunchImageInfo;
import com.belvenix.mobile.zscityclient.model.info.MainInfo;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.model.info.ScrollImageInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.FunctionType;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.ScreenUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.widget.LabeledImageView;
import com.belvenix.mobile.zscityclient.widget.MutableLayout;
import com.belvenix.mobile.zscityclient.widget.TipView;
import com.belvenix.mobile.zscityclient.widget.imagewall.ImageWall;
import com.belvenix.mobile.zsszclient.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainFragment extends BaseFragment implements View.OnClickListener, TipView.OnItemClickListener,
		MutableLayout.OnItemClickListener, ImageWall.OnItemClickListener, OnDataChangeListener {

	private MainInfo mInfo;
	private View searchView;
	private ImageButton bt;
	private ImageWall mImageWall;
	private TipView mTipView;
	private MutableLayout mLayout;
	

	private LabeledImageView labeledImageView;
	  private boolean isSchedule = false; 
       private TimerTask mTask;       
       private NewsInfo mNewsInfo;

	private Timer mTimer;  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mInfo from the saved bundle only when setMainInfo has not already supplied one, so
		// a value handed in before creation is kept over the saved copy.
		if(savedInstanceState != null){
			if(mInfo == null){
				mInfo = (MainInfo) savedInstanceState.getSerializable("info");
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same "info" key that onCreate reads, so a re-created fragment gets mInfo back.
		outState.putSerializable("info", mInfo);
	}



	@Override
	protected int setLayoutId() {
		return R.layout.fragment_main;
	}
 
	@Override
	protected void intBase(View view) {
		searchView = view.findViewById(R.id.fl_fragment);
		mImageWall = (ImageWall) view.findViewById(R.id.iw);
		mTipView = (TipView) view.findViewById(R.id.tip);
		mLayout = (MutableLayout) view.findViewById(R.id.ml);
		// 设置监听
		searchView.setOnClickListener(this);
		mImageWall.setOnItemClickListener(this);
		mTipView.setOnItemClickListener(this);
		mLayout.setOnItemClickListener(this);
		// 设置颜色
		mTipView.setBGColor(ChannelManager.getInstance(getThisActivity()).getChannelColor());
		// 设置图标宽高及列数
		mLayout.setColumnCountAndSize(mInfo.lineNumb, mInfo.defaultWidth, mInfo.defaultHeight);
		
		// Points the listener at this fragment, so the mOnDataChangeListener.onRefreshData call in
		// the timer task lands in this class's onRefreshData.
		setOnDataChangeListener(this); 
		mTimer=new Timer();

		// Created once and reused; each run of the task fills it again through
		// get_index_push_result.
		mNewsInfo=new NewsInfo();
		
		// When run, the task fetches the index push result into mNewsInfo using the activity's
		// mType and forwards a non-empty message to the listener; it runs on the Timer's own
		// thread, not the UI thread.
		mTask= new TimerTask() {  
            @Override  
            public void run() {  
                System.out.println("MainFragment.intBase(...).new TimerTask() {...}.run()");
                WAPI.get_index_push_result(mNewsInfo, getThisActivity().mType);
                System.out.println("mNewsInfo.toString()--->"+mNewsInfo.toString());
                // TextUtils.isEmpty is true for both null and "", so neither kind of missing
                // message is forwarded.
                if(!TextUtils.isEmpty(mNewsInfo.message)){
                	mOnDataChangeListener.onRefreshData(bt, 0, mNewsInfo.message);	
                }
            }  

        };
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Each view made a Timer in intBase, whose thread ends only when it is cancelled.
		mTimer.cancel();
	}

	/**
	 * Both loads start at once and neither waits for the other.
	 */
	@Override
	protected void doBase() {
		new LoadDataTask().execute();
		
		//获取启动图
		new LoadLaunchImageThread().start();
	}

	/**
	 * Runs on its own thread so the network call stays off the UI thread;
	 * ShowImageManager.doDownShowImage is called only when status equals "ok" and url is not "".
	 */
	private class LoadLaunchImageThread extends Thread{

		private LaunchImageInfo lInfo;
		
		@Override
		public void run() {
			lInfo = new LaunchImageInfo();
			WAPI.get_launch_image(lInfo, getThisActivity().mType);
			LogUtil.printDebug("123", this, lInfo.toString());
			if("ok".equals(lInfo.status) && !"".equals(lInfo.url)){
				ShowImageManager.doDownShowImage(getThisActivity(), lInfo.url);
			}
		}
		
	}
	/**
	 * 加载数据
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		/**
		 * Filled in doInBackground and read in onPostExecute; AsyncTask runs onPostExecute after
		 * doInBackground returns, so the lists are complete when the views read them.
		 */
		private ArrayList<ImageWall.WallInfo> wallList;
		private ArrayList<TipView.TipInfo> tipList;

		@Override
		protected Void doInBackground(Void... params) {
			// 填充滚动数据
			wallList = new ArrayList<ImageWall.WallInfo>();
			wallList.clear();
			// One WallInfo per ScrollImageInfo, in the same order, so wall position i maps back to
			// mInfo.imageList.get(i) in onItemClick(ImageView, int).
			for (int i = 0; i < mInfo.imageList.size(); i++) {
				ScrollImageInfo sInfo = mInfo.imageList.get(i);
				ImageWall.WallInfo wInfo = new ImageWall.WallInfo(sInfo.title, sInfo.imageUrl);
				wallList.add(wInfo);
			}
			// 填充提示数据
			tipList = new ArrayList<TipView.TipInfo>();
			tipList.clear();
			// Tips keep newsList order, which lets onItemClick(TextView, int) use the position as
			// a newsList index.
			for (int i = 0; i < mInfo.newsList.size(); i++) {
				NewsInfo nInfo = mInfo.newsList.get(i);
				TipView.TipInfo tInfo = new TipView.TipInfo(nInfo.title);
				tipList.add(tInfo);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// 应用填充好的数据
			mImageWall.setData(wallList);
			mTipView.setData(tipList);
			
			// 给以MutableLayout设置最终的大小
			int x = ScreenUtil.getScreenWidth(getThisActivity()) / 4;
			int y = mLayout.getHeight(x);
			// The row count is a ceiling division of the icon count by sCount: with 10 icons and
			// sCount 4, (10 - 1) / 4 + 1 = 3 rows; with no icons, Java's truncating division gives
			// (-1) / 4 = 0, so one row is still reserved.
			int height = y * ((mInfo.fidList.size() - 1) / mLayout.sCount + 1);
			mLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
			
			// Icons are added in fidList order, the same order onItemClick(View, int) uses when it
			// looks up fidList by position.
			for (int i = 0; i < mInfo.fidList.size(); i++) {
				FidInfo fInfo = mInfo.fidList.get(i);
				System.out.println("MainFragment.LoadDataTask.onPostExecute()---------------------->");
				ImageView iv = new ImageView(getThisActivity());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				//定义SimpleImageViewLoader
				ImageLoaderFactory.createSimpleImageViewLoader().loadImage(iv, fInfo.icon);
				mLayout.addView(iv);
				System.out.println("fInfo.name"+fInfo.name+"fInfo.fid"+fInfo.fid);
			}
		}
	}
	
	/**
	 * The host activity must implement SearchButtonCallback, or this cast throws
	 * ClassCastException.
	 */
	@Override
	public void onClick(View v) {// 首页头部的搜索
		((SearchButtonCallback) getThisActivity()).onSearchButtonClick();
	}

	/**
	 * An empty linkUrl opens the article in NewsDetailActivity with a NewsInfo built from the
	 * slide's tid, title and imageUrl; any other value, including null, opens WebDetailActivity
	 * with that link.
	 */
	@Override
	public void onItemClick(ImageView view, int position) {// 轮播图点击事件
		ScrollImageInfo sInfo = mInfo.imageList.get(position);
		if ("".equals(sInfo.linkUrl)) {
			Intent intent = new Intent(getThisActivity(), NewsDetailActivity.class);
			NewsInfo info = new NewsInfo();// 临时一下Model数据
			info.tid = sInfo.tid;
			info.title=sInfo.title;
			info.imageUrl = sInfo.imageUrl;
			intent.putExtra("info", info);
			startToActivity(intent);
		} else {
			Intent intent = new Intent(getThisActivity(), WebDetailActivity.class);
			intent.putExtra("url", mInfo.imageList.get(position).linkUrl);
			startToActivity(intent);
		}
	}

	@Override
	public void onItemClick(TextView view, int position) {// 提示信息列表点击事件
		// Passes the tapped NewsInfo itself rather than a copy built from its fields.
		Intent intent = new Intent(getThisActivity(), NewsDetailActivity.class);
		intent.putExtra("info", mInfo.newsList.get(position));
		startToActivity(intent);
	}

	@Override
	public void onItemClick(View view, int position) {// 图标点击
		FidInfo fInfo = mInfo.fidList.get(position);
		judgeToWhich(fInfo);
	}

	public void setMainInfo(MainInfo info){
		this.mInfo = info;
	}
	// 根据type判断到哪个界面
	private void judgeToWhich(FidInfo fInfo) {
		// Each FunctionType constant is compared as constant.equals(type), so a null or unknown
		// type falls through every branch and nothing opens.
		String type = fInfo.type;
		System.out.println(type);
		Intent intent = new Intent();
		// Only the news list gets the icon's name and fid; topic and vote pages get a fixed title
		// and fid 0, and the other targets get no extras.
		if (FunctionType.NEWS_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), NewsListActivity.class);
			intent.putExtra("title", fInfo.name);
			intent.putExtra("fid", fInfo.fid);
			startToActivity(intent);
		} else if (FunctionType.LIVE_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), LiveListActivity.class);
			startToActivity(intent);
		} else if (FunctionType.VIDEO_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), VideoListActivity.class);
			startToActivity(intent);
		} else if (FunctionType.PHOTO_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), PhotoListActivity.class);
			startToActivity(intent);
		} else if (FunctionType.UPLOAD_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), SendUploadActivity.class);
			startToActivity(intent);
		} else if (FunctionType.SERVICE_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), ServiceListActivity.class);
			startToActivity(intent);
		} else if (FunctionType.SET_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), SettingActivity.class);
			startToActivity(intent);
		} else if (FunctionType.WEB_TYPE.equals(type)) {
			// A web icon whose linkUrl is "" opens nothing.
			if (!"".equals(fInfo.linkUrl)) {
				intent.setClass(getThisActivity(), WebDetailActivity.class);
				intent.putExtra("url", fInfo.linkUrl);
				startToActivity(intent);
			}
		} else if (FunctionType.CLASSIFY_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), ClassifyListActivity.class);
			startToActivity(intent);
		} else if (FunctionType.TOPIC_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), TopicActivity.class);
			intent.putExtra("title", "专题");
			intent.putExtra("fid", 0);
			startToActivity(intent);
		} else if (FunctionType.VOTE_TYPE.equals(type)) {
			intent.setClass(getThisActivity(), VoteActivity.class);
			intent.putExtra("title", "投票");
			intent.putExtra("fid", 0);
			startToActivity(intent);
		}
	}
	/**
	 * Receiver of push messages; intBase sets it to this fragment.
	 */
	private OnDataChangeListener  mOnDataChangeListener;
	public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
		this.mOnDataChangeListener = onDataChangeListener;
	}

	/**
	 * Does nothing when labeledImageView is null.
	 */
	@Override
	public void onRefreshData(View view, int position, String data) {
		System.out.println("MainFragment.onRefreshData()----->"+data);
		if(labeledImageView!=null){
			labeledImageView.setText(data);
		}
	}
}
