/*
 * Sends a play address straight to VideoSimpleActivity, unless it starts with one fixed prefix;
 * then a background thread downloads that page and pulls a stream address out of it. The thread
 * reports back through PlayHandler, which runs on the looper of the thread that built the model.
 * The handler feeds the extracted address back into getRealUrlToPlay, or shows an error toast on
 * failure.
 */
package com.belvenix.mobile.zscityclient.player;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.utils.NetUtil;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zsszclient.R;

import java.lang.ref.SoftReference;

public class PlayModel {

    private String mTitle;
    private PlayHandler mHandler;
    private BaseActivity mActivity;
    private DownThread mThread;

    public PlayModel(BaseActivity activity, String title) {
        this.mTitle = title;
        this.mHandler = new PlayHandler(this);
        this.mActivity = activity;
    }

    /**
     * The resolved address is checked against the prefix again, so a page that yields another
     * prefixed address starts a further download.
     */
    public void getRealUrlToPlay(String playUrl) {
        if (playUrl.startsWith("http://player.tvstream.example/hls.php/pid/")) {
            mThread = new DownThread(playUrl);
            mThread.start();
        } else {
            Intent intent = new Intent(mActivity, VideoSimpleActivity.class);
            intent.putExtra("title", mTitle);
            intent.putExtra("playUrl", playUrl);
            mActivity.startToActivity(intent,R.anim.in_from_scale,R.anim.out_to_fade);
        }
    }

    private static class PlayHandler extends Handler {
        /**
         * Held softly, so a message that arrives after the model has been collected is dropped.
         */
        private SoftReference<PlayModel> mReference;

        public PlayHandler(PlayModel model) {
            mReference = new SoftReference<PlayModel>(model);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayModel model = mReference.get();
            if (model != null) {
                // Message 1 says the address could not be resolved.
                if (msg.what == 1)
                    TipUtil.createToastAndShow(model.mActivity, R.string.error_path);
                else
                    model.getRealUrlToPlay((String) msg.obj);
            }
        }
    }

    private class DownThread extends Thread{
        private String url;
        public DownThread(String url) {
            this.url = url;
        }
        @Override
        public void run() {
            try{
                String datas = NetUtil.http_get_string(url);
                int head = datas.indexOf("http://");
                int end = datas.indexOf("#",head)-2;
                String endUrl = datas.substring(head, end);
                Message msg = mHandler.obtainMessage();
                msg.obj = endUrl;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(1);
            }
        }
    }
}
