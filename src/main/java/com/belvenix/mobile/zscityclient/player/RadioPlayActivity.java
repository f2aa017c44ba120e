/*
 * Plays an audio stream whose address and title arrive as intent extras, with one button toggling
 * pause and play. initBase creates and wires the player, so it must run before doBase, which loads
 * the address and starts asynchronous preparation. onPrepared then starts playback and shows the
 * pause icon. A bad address, a player error or an exception on click each close the activity.
 */
package com.belvenix.mobile.zscityclient.player;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

public class RadioPlayActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
	MediaPlayer.OnErrorListener, View.OnClickListener {
    private MediaPlayer mPlayer;
    private RadioPlayActivity thisActivity;
    private BaseTitleView mTitleView;
    private String playUrl;
    private ImageButton play_ib;

    @Override
    protected int setLayoutId() {
	return R.layout.activity_radioplay;
    }

    @Override
    protected void initBase() {
	thisActivity = this;
	Intent intent = getIntent();
	String title = intent.getStringExtra("title");
	playUrl = intent.getStringExtra("playUrl");
	mTitleView = (BaseTitleView) findViewById(R.id.btv);
	mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
	mTitleView.setTitle(R.string.radio);
	findViewById(R.id.ll).setBackgroundColor(ChannelManager.getInstance(thisActivity)
		.getChannelColor());
	play_ib = (ImageButton) findViewById(R.id.ib);
	play_ib.setOnClickListener(thisActivity);
	mPlayer = new MediaPlayer();
	mPlayer.setOnPreparedListener(thisActivity);
	mPlayer.setOnErrorListener(thisActivity);
	TextView title_tv = (TextView) findViewById(R.id.tv);
	title_tv.setText(title);
    }

    @Override
    protected void doBase() {
	// reset puts the player back in the idle state that setDataSource requires.
	mPlayer.reset();
	try {
	    mPlayer.setDataSource(playUrl);
	} catch (Exception e) {
	    finishCurrentActivity();
	    return;
	}
	mPlayer.prepareAsync();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finishCurrentActivity();
			handled=true;
		}else {
			handled=super.onKeyDown(keyCode,event);
		}
		return handled;
	}

	@Override
    protected void onDestroy() {
	// Released before super, so the native player is freed when the activity is destroyed; mPlayer
	// must not be used after this.
	mPlayer.release();
	super.onDestroy();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
	TipUtil.createToastAndShow(thisActivity, "what is : " + what + " , extra is : " + extra);
	finishCurrentActivity();
	// Returning true marks the error as handled, so MediaPlayer does not go on to call a
	// completion listener.
	return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
	mp.start();
	play_ib.setImageResource(R.drawable.pause);
    }

    @Override
    public void onClick(View v) {
	// Any exception from the player here, such as an illegal-state one, closes the activity
	// instead of leaving the button out of step.
	try {
	    if (mPlayer.isPlaying()) {
		mPlayer.pause();
		play_ib.setImageResource(R.drawable.play);
	    } else {
		mPlayer.start();
		play_ib.setImageResource(R.drawable.pause);
	    }
	} catch (Exception e) {
	    finishCurrentActivity();
	}

    }

   
}
