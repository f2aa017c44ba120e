/*
 * A RelativeLayout that plays a URL through a MediaPlayer supplied by the caller onto an inflated
 * SurfaceView, with a title, play/pause, refresh and screen-change controls. The surface callback
 * is registered in setMediaPlayer, so playback starts on a surfaceCreated that follows that call:
 * it resets the player, sets source and display and prepares asynchronously. onPrepared then seeks
 * to the saved position, starts, and begins the one-second refresh of the time labels and seek bar
 * by PlayHandler. surfaceDestroyed saves the position and pauses, so a recreated surface resumes
 * there, and a drag on the seek bar suspends the handler's progress updates until release seeks
 * the player.
 */
package com.belvenix.mobile.zscityclient.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

import java.lang.ref.SoftReference;

public class PlayerView extends RelativeLayout implements SurfaceHolder.Callback, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener
		,MediaPlayer.OnPreparedListener,MediaPlayer.OnSeekCompleteListener
		,View.OnClickListener,SeekBar.OnSeekBarChangeListener,MediaPlayer.OnVideoSizeChangedListener,MediaPlayer.OnCompletionListener{

	private TextView mTitle_tv;
	private View mController_v;
	private View mClick_v;
	
	private ProgressBar mWait_pb;
	private Button mRefresh_btn;
	private Button mPlay_btn;
	private Button mChange_btn;
	
	private SurfaceView mSurfaceView;
	private SurfaceHolder mHolder;

	private TextView mCurrent_tv;
	private TextView mTotal_tv;
	
	private SeekBar mSeekBar;
	
	private PlayHandler mHandler;

	private MediaPlayer mPlayer;
	private String mPlayUrl;
	
	private int mPlayWidth;
	private int mPlayHeight;
	
	/**
	 * Last progress reported to onProgressChanged, applied by seekTo only when a touch on the bar
	 * ends.
	 */
	private int seekPosition;

	/**
	 * Zero means the duration is not yet known; PlayHandler fills it in once the player reports a
	 * nonzero value.
	 */
	private int mDuration = 0;
	/**
	 * Position to resume from, saved in surfaceDestroyed and used by every onPrepared, including
	 * the one after a refresh; it starts at 0.
	 */
	private int mPosition = 0;
	/**
	 * True while the user drags the seek bar, so PlayHandler leaves the bar's progress alone and
	 * the thumb does not jump back under the finger.
	 */
	private boolean isTouching;
	
	private OnChangeScreenClickListener mChaListener;
	private OnCompletionListener mComListener;
	
	/**
	 * Message loop driving the progress display: each message refreshes the labels and schedules
	 * the next one 1000 ms later. It holds the view through a SoftReference and stops when the
	 * view is gone, when removeMessages(0) clears the chain, or when the player throws
	 * IllegalStateException, which skips the reschedule.
	 */
	private static class PlayHandler extends Handler{
		
		private SoftReference<PlayerView> mReference;
		
		public PlayHandler(PlayerView playerView) {
			mReference = new SoftReference<PlayerView>(playerView);
		}
		
		@Override
		public void handleMessage(Message msg) {
			PlayerView pv = mReference.get();
			if(pv==null)
				return;
			try{
				int duration = pv.mDuration;
				// The duration is read lazily, because it can be 0 before the stream reports it;
				// once it is nonzero the bar maximum and total label are set a single time and
				// cached.
				if(duration==0){
					duration = pv.mPlayer.getDuration();
					if(!(duration==0)){
						pv.mSeekBar.setMax(duration);
						pv.mTotal_tv.setText(intToTime(duration));
						pv.mDuration = duration;
					}	
				}
				pv.mCurrent_tv.setText(intToTime(pv.mPlayer.getCurrentPosition()));
				if(!pv.isTouching)
					pv.mSeekBar.setProgress(pv.mPlayer.getCurrentPosition());
				sendEmptyMessageDelayed(0, 1000);
			}catch(IllegalStateException e){
				
			}
			
		}
		
		/**
		 * Formats milliseconds as mm:ss, truncating partial seconds. Example: 75500 gives 1
		 * minute, then (75500 - 60000) / 1000 = 15 seconds, so "01:15". Anything under 1000,
		 * including negatives, gives "00:00", and minutes are not capped, so 6000000 gives
		 * "100:00".
		 */
		private String intToTime(int mills){
			String min = "00";
			String sec = ":00";
			if(mills>=1000&&mills<60000){
				int temp = mills/1000;
				if(temp<10)
					sec = ":0" + temp;
				else
					sec = ":" + temp;
			}else if(mills>=60000){
				int tempmin = mills/60000;
				if(tempmin<10)
					min = "0" + tempmin;
				else
					min = tempmin +"";
				int temp = (mills-tempmin*60000)/1000;
				if(temp<10)
					sec = ":0" + temp;
				else
					sec = ":" + temp;
			}
			return min + sec;
		}
		
	}

	public PlayerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public PlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public PlayerView(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * 设置播放的标题
	 * @param title
	 */
	public void setTitle(CharSequence title){
		mTitle_tv.setText(title);
	}
	
	/**
	 * 设置播放器与地址
	 * @param player
	 * @param playUrl
	 */
	public void setMediaPlayer(MediaPlayer player,String playUrl){
		// The surface callback and the player listeners are set only for a non-null player.
		// Playback begins in surfaceCreated, not here.
		this.mPlayUrl = playUrl;
		this.mPlayer = player;
		if (player != null) {
			mHolder = mSurfaceView.getHolder();
			mHolder.setKeepScreenOn(true);
			mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			mHolder.addCallback(this);
			mPlayer.setLooping(false);
			mPlayer.setOnBufferingUpdateListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnSeekCompleteListener(this);
			mPlayer.setOnVideoSizeChangedListener(this);
			mPlayer.setOnCompletionListener(this);
		}
	}
	
	/**
	 * Inflates the ViewStub holding the seek bar and time labels and wires the bar. A ViewStub
	 * removes itself from the layout when inflated, so a later call finds no stub and returns; if
	 * no stub is found, the bar and labels stay null.
	 */
	public void setIsNoLive(){
		ViewStub vs = (ViewStub) findViewById(R.id.vs);
		if(vs==null)
			return;
		View view = vs.inflate();
		mCurrent_tv = (TextView) view.findViewById(R.id.tv_current);
		mCurrent_tv.setText("00:00");
		mTotal_tv = (TextView) view.findViewById(R.id.tv_total);
		mTotal_tv.setText("00:00");
		mSeekBar = (SeekBar) view.findViewById(R.id.sb);
		mSeekBar.setOnSeekBarChangeListener(this);
		
	}
	/**
	 * 是否显示控制view
	 * @return
	 */
	public boolean isShowController(){
		// View.isShown also requires every ancestor to be visible, so this returns false whenever
		// the whole player is hidden.
		return mTitle_tv.isShown();
	}
	/**
	 * 显示控制view
	 */
	public void showController(){
		mTitle_tv.setVisibility(VISIBLE);
		mController_v.setVisibility(VISIBLE);
	}
	/**
	 * 隐藏控制view
	 */
	public void hideController(){
		mTitle_tv.setVisibility(GONE);
		mController_v.setVisibility(GONE);
	}
	
	/**
	 * 初始化
	 * @param context
	 * @param attrs
	 */
	private void init(Context context, AttributeSet attrs) {
		// The stub must be inflated before init() looks up the rest of the views and creates the
		// handler.
		inflate(context, R.layout.view_playmedia, this);
		setIsNoLive();
		init();
	}
	/**
	 * 开始初始化
	 */
	private void init(){
		mTitle_tv = (TextView) findViewById(R.id.tv_title);
		mController_v = findViewById(R.id.ll_video_controller);
		mClick_v = findViewById(R.id.rl_click);
		mSurfaceView = (SurfaceView) findViewById(R.id.sv);
		mRefresh_btn = (Button) findViewById(R.id.btn_refresh);
		mPlay_btn = (Button) findViewById(R.id.btn_play);
		mChange_btn = (Button) findViewById(R.id.btn_change_screen);
		mWait_pb = (ProgressBar) findViewById(R.id.pb);
		setListener();
		mHandler = new PlayHandler(this);
	}
	/**
	 * 设置监听
	 */
	private void setListener(){
		mClick_v.setOnClickListener(this);
		mRefresh_btn.setOnClickListener(this);
		mPlay_btn.setOnClickListener(this);
		mChange_btn.setOnClickListener(this);
	}

	/**
	 * Surface创建
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs each time the surface is (re)created. It resets and prepares asynchronously, and
		// onPrepared resumes from mPosition. If the source or display cannot be set, the player is
		// reset, not prepared, and the user is told; the caller owns and releases the player.
		mPlayer.reset();
		try {
			mPlayer.setDataSource(mPlayUrl);
			mPlayer.setDisplay(holder);
		}catch (Exception e) {
			mPlayer.reset();
			mWait_pb.setVisibility(GONE);
			TipUtil.createToastAndShow(getContext(), R.string.error_path);
			return;
		}
		mPlayer.prepareAsync();
	}

	/**
	 * Surface改变
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Surface销毁
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Saving the position lets the onPrepared after the next surfaceCreated resume there; an
		// IllegalStateException from a player not in a playable state is ignored and the previous
		// mPosition is kept.
		try{
			mPosition = mPlayer.getCurrentPosition();
			mPlayer.pause();
		}catch(IllegalStateException e){
			
		}

	}
	
	/**
	 * seekTo完成
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		mSeekBar.setProgress(mp.getCurrentPosition());
	}
	/**
	 * 资源加载完毕
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		if(mWait_pb.isShown())
			mWait_pb.setVisibility(GONE);
		// With mPosition still 0 on first prepare this starts from the beginning; after a surface
		// recreation or a refresh it resumes at the last saved position.
		mp.seekTo(mPosition);
		mp.start();
		mPlay_btn.setBackgroundResource(R.drawable.slt_stop_media);
		// Starts the PlayHandler chain, which then reschedules itself every second.
		mHandler.sendEmptyMessage(0);
	}
	
	/**
	 * 播放出现异常
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		mHandler.removeMessages(0);
		// Reset, not released: the caller owns the player, and a new surface or a refresh
		// prepares it again.
		mp.reset();
		// Returning true marks the error handled, so the player does not go on to call
		// onCompletion.
		return true;
	}
	/**
	 * 设置第二进度条
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Secondary progress is in the same millisecond units as the bar: duration 200000 at 50
		// percent gives 100000.
		mSeekBar.setSecondaryProgress(mp.getDuration()*percent/100);
	}
	/**
	 * seekbar监听
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Records every change, whether from the user or from PlayHandler; only
		// onStopTrackingTouch acts on it.
		seekPosition = progress;
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isTouching = true;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		isTouching = false;
		mPlayer.seekTo(seekPosition);
	}
	/**
	 * view监听
	 */
	@Override
	public void onClick(View v) {
		// Every button is ignored until a player has been set.
		if(mPlayer!=null){
			switch (v.getId()) {
			case R.id.btn_play:
				if(mPlayer.isPlaying()){
					LogUtil.printDebug("123", this, "duration is "+mPlayer.getDuration());
					mPlayer.pause();
					mPlay_btn.setBackgroundResource(R.drawable.slt_play_media);
				}else{
					mPlayer.start();
					mPlay_btn.setBackgroundResource(R.drawable.slt_stop_media);
				}
				break;
			case R.id.rl_click:
				if(isShowController())
					hideController();
				else
					showController();
				break;
			// Refresh stops the update chain only when playing, then resets and prepares the same
			// URL again, showing the spinner until onPrepared hides it.
			case R.id.btn_refresh:
				if(!mWait_pb.isShown())
					mWait_pb.setVisibility(VISIBLE);
				if(mPlayer.isPlaying()){
					mHandler.removeMessages(0);
					mPlayer.stop();
				}
				mPlayer.reset();
				try {
					mPlayer.setDataSource(mPlayUrl);
				}catch (Exception e) {
					mPlayer.reset();
					mWait_pb.setVisibility(GONE);
					TipUtil.createToastAndShow(getContext(), R.string.error_path);
					return;
				}
				mPlayer.prepareAsync();
				break;
			case R.id.btn_change_screen:
				if(mChaListener!=null)
					mChaListener.onChangeScreenClick();
				break;
			}
			
		}
	}
	
	/**
	 * 计算画面长宽比例
	 * @param width
	 * @param height
	 * @param isPortrait
	 */
	public void computeWidthAndHeight(float width,float height,boolean isPortrait){
		// Fits the source aspect ratio inside the view, swapping the view's sides when not
		// portrait. Example: view 1080 x 600, source 1280 x 720: 1.8 > 1.78, so height is 600 and
		// width is 600 * 1280 / 720 = 1066.
		float sw;
		float sh;
		if(isPortrait){
			sw = this.getWidth();
			sh = this.getHeight();
		}else{
			sw = this.getHeight();
			sh = this.getWidth();
		}
		if(sw/sh>width/height){
			mPlayHeight = (int)sh;
			mPlayWidth = (int)(sh*width/height);
		}else{
			mPlayWidth = (int)sw;
			mPlayHeight = (int)(sw*height/width);
		}
		LogUtil.printDebug("123", this, "screenWidth = "+sw+" , screenHeight = "  +sh+ " , sourceWidth = " + width + " , sourceHeight = " + height
				+ " , mPlayWidth = " + mPlayWidth + " , mPlayHeight = " + mPlayHeight);
	}
	
	
	/**
	 * 设置播放器size
	 * @param width
	 * @param height
	 * @param isPortrait
	 */
	public void setVideoSizeChanged(int width,int height,boolean isPortrait){
		// The player reports 0 for width or height when there is no video or the size is not yet
		// known, so those calls are skipped. mHolder comes from setMediaPlayer and must already be
		// set.
		if(width!=0&&height!=0){
			computeWidthAndHeight(width, height, isPortrait);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
			params.width = mPlayWidth;
			params.height = mPlayHeight;
			mSurfaceView.setLayoutParams(params);
			mHolder.setSizeFromLayout();
		}
	}

	/**
	 * 视频大小改变
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		// The player callback always sizes for portrait; callers pass other orientations through
		// setVideoSizeChanged directly.
		setVideoSizeChanged(width, height,true);
	}
	
	public void setOnChangeScreenClickListener(OnChangeScreenClickListener listener) {
		this.mChaListener = listener;
	}
	
	public static interface OnChangeScreenClickListener {
		void onChangeScreenClick();
	}
	
	public void setOnCompletionListener(OnCompletionListener listener) {

		this.mComListener = listener;
	}
	
	public static interface OnCompletionListener {

		void onCompletion(MediaPlayer mp);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if(mComListener!=null)
			mComListener.onCompletion(mp);
		// Ends the PlayHandler chain after the caller's listener has run.
		mHandler.removeMessages(0);
	}
}
