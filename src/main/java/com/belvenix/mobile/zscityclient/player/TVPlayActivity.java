/*
 * Plays a video stream on a SurfaceView, sized to fit its container while keeping the source's
 * aspect ratio. Loading waits for the surface: surfaceCreated attaches the player and prepares
 * asynchronously, then onPrepared starts playback. onVideoSizeChanged records the source size,
 * forces landscape and resizes the view, and hides the progress bar once a non-zero size is known.
 * Tapping the container toggles pause and shows or hides a play overlay. Errors and back presses
 * close the activity with a fade-and-scale transition.
 */
package com.belvenix.mobile.zscityclient.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

public class TVPlayActivity extends BaseActivity implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, View.OnClickListener {
    private MediaPlayer mPlayer;
    private SurfaceView mSurfaceView;
    private RelativeLayout mContent_rl;
    private ProgressBar mWait_pb;
    private ImageView play_iv;
    private TVPlayActivity thisActivity;
    /**
     * The player's reported video size; both stay 0 until the first size callback, and while
     * either is 0 no resizing happens.
     */
    private int sourceWidth, sourceHeight;
    private String playUrl;
    private int mPlayWidth, mPlayHeight;

    @Override
    protected int setLayoutId() {
	return R.layout.activity_tvplay;
    }

    @Override
    protected void initBase() {
	thisActivity = this;
	Intent intent = getIntent();
	String title = intent.getStringExtra("title");
	playUrl = intent.getStringExtra("playUrl");
	LogUtil.printInfo("123", this, "playUrl is " + playUrl);
	TextView title_tv = (TextView) findViewById(R.id.tv_title);
	mContent_rl = (RelativeLayout) findViewById(R.id.rl);
	mContent_rl.setOnClickListener(thisActivity);
	play_iv = (ImageView) findViewById(R.id.iv);
	mWait_pb = (ProgressBar) findViewById(R.id.pb);
	mSurfaceView = (SurfaceView) findViewById(R.id.sv);
	mPlayer = new MediaPlayer();
	mPlayer.setOnPreparedListener(thisActivity);
	mPlayer.setOnErrorListener(thisActivity);
	mPlayer.setOnVideoSizeChangedListener(thisActivity);
	SurfaceHolder holder = mSurfaceView.getHolder();
	holder.setKeepScreenOn(true);
	holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	holder.addCallback(thisActivity);
	title_tv.setText(title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	boolean handled;
	if(keyCode==KeyEvent.KEYCODE_BACK){
	    finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
	    handled=true;
	}else {
	    handled=super.onKeyDown(keyCode,event);
	}
	return handled;
    }

    @Override
    protected void onDestroy() {
	mPlayer.release();
	super.onDestroy();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
	// Each new surface starts again from reset, so returning after surfaceDestroyed reloads the
	// stream instead of resuming the paused one.
	mPlayer.reset();
	try {
	    mPlayer.setDataSource(playUrl);
	} catch (Exception e) {
	    TipUtil.createToastAndShow(thisActivity, R.string.error_path);
	    finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
	    return;
	}
	mPlayer.setDisplay(holder);
	mPlayer.prepareAsync();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
	// Only pauses; the player keeps its source until the next surfaceCreated resets it.
	mPlayer.pause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
	mp.start();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
	finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
	return true;
    }

    public void setVideoSizeChanged() {
	// The player can report 0 by 0 before the size is known. Dividing by that in
	// computeWidthAndHeight would fail, so the view and the progress bar are left unchanged.
	if (sourceWidth != 0 && sourceHeight != 0) {
	    computeWidthAndHeight();
	    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mPlayWidth,
		    mPlayHeight);
	    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
	    mSurfaceView.setLayoutParams(params);
	    mSurfaceView.getHolder().setSizeFromLayout();
	    mWait_pb.setVisibility(View.GONE);
	}
    }

    /**
     * Fits the source inside the container. When the container is relatively wider, the height
     * fills it: container 1280x720 with source 400x300 gives 384000 ≥ 288000, so 960x720.
     * Otherwise the width fills it: container 720x1280 with source 640x360 gives 720x405. The long
     * casts keep the products from overflowing int.
     */
    private void computeWidthAndHeight() {
	int contentWidth = mContent_rl.getWidth();
	int contentHeight = mContent_rl.getHeight();
	LogUtil.printDebug("123", this, "contentWidth = " + contentWidth + " , contentHeight = "
		+ contentHeight + " , sourceWidth = " + sourceWidth + " , sourceHeight" + sourceHeight);
	// compare aspect ratios by cross-multiplying to avoid integer truncation
	if ((long) contentWidth * sourceHeight >= (long) sourceWidth * contentHeight) {
	    mPlayHeight = contentHeight;
	    mPlayWidth = sourceWidth * contentHeight / sourceHeight;
	} else {
	    mPlayWidth = contentWidth;
	    mPlayHeight = sourceHeight * contentWidth / sourceWidth;
	}
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	sourceWidth = width;
	sourceHeight = height;
	// Landscape is requested on every size report, before the layout is worked out from the
	// container's dimensions at that moment.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	setVideoSizeChanged();
    }

    @Override
    public void onClick(View v) {
	try {
	    if (mPlayer.isPlaying()) {
		mPlayer.pause();
		play_iv.setVisibility(View.VISIBLE);
	    } else {
		mPlayer.start();
		play_iv.setVisibility(View.GONE);
	    }
	} catch (Exception e) {
	    finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
	}
    }


}
