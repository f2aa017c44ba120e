/*
 * Shows a non-live video in PlayerView under a colored title bar. It creates the MediaPlayer,
 * hands it to the view and releases it on destroy. The view's full-screen button flips the
 * requested orientation. The resulting configuration change shows the controller in portrait and
 * hides it in landscape, and during playback it also sets the title bar's visibility and resizes
 * the video. Completion or a back press closes the activity with a fade-and-scale transition.
 */
package com.belvenix.mobile.zscityclient.player;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.widget.PlayerView;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

public class VideoSimpleActivity extends BaseActivity implements PlayerView.OnChangeScreenClickListener,
	PlayerView.OnCompletionListener {
    private VideoSimpleActivity thisActvity;
    private BaseTitleView mTitleView;
    private PlayerView mPlayView;
    private MediaPlayer mPlayer;
    private String title;
    private String playUrl;

    @Override
    protected int setLayoutId() {
	return R.layout.activity_playmedia;
    }

    @Override
    protected void initBase() {
	thisActvity = this;
	Intent intent = getIntent();
	title = intent.getStringExtra("title");
	playUrl = intent.getStringExtra("playUrl");
	mTitleView= (BaseTitleView) findViewById(R.id.btv);
	mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActvity).getChannelColor());
	mTitleView.setTitle(R.string.video);
	mPlayView=(PlayerView) findViewById(R.id.pv);
	mPlayer = new MediaPlayer();
	mPlayView.setOnChangeScreenClickListener(thisActvity);
	mPlayView.setOnCompletionListener(thisActvity);
	mPlayView.setTitle(title);
	mPlayView.setMediaPlayer(mPlayer, playUrl);
	mPlayView.setIsNoLive();
    }

    @Override
    protected void onDestroy() {
	mPlayer.release();
	super.onDestroy();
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
    public void onConfigurationChanged(Configuration newConfig) {
	super.onConfigurationChanged(newConfig);
	boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
	int visibilty ;
	if (isPortrait) {
	    mPlayView.showController();
	    visibilty = View.VISIBLE;
	}else {
	    mPlayView.hideController();
	    visibilty = View.GONE;
	}
	// Title bar and video size change only while playing. isPlaying throws IllegalStateException
	// if the player was not initialized or was released; that is ignored, so the controller change
	// above still stands.
	try {
	    if (mPlayer.isPlaying()) {
		mTitleView.setVisibility(visibilty);
		mPlayView.setVideoSizeChanged(mPlayer.getVideoWidth(),
			mPlayer.getVideoHeight(), isPortrait);
	    }
	} catch (Exception e) {

	}
    }

    @Override
    public void onChangeScreenClick() {
	// Reads the current orientation each time, so every click swaps it: portrait requests
	// landscape, and anything else requests portrait.
	setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
	finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
    }
}
