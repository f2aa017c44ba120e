/*
 * Shows one video's title, publish time and thumbnail, plays it on demand, and opens share or
 * comment panels over the page. The VideoInfo comes from the launching intent and is read at once.
 * A toolbar button puts a fragment into the toolbar's container and records it in currentFragment.
 * onKeyDown checks that field, so Back first closes the open panel and only finishes the activity
 * when no panel is open.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.fragment.CommentFragment;
import com.belvenix.mobile.zscityclient.fragment.ShareFragment;
import com.belvenix.mobile.zscityclient.model.info.VideoInfo;
import com.belvenix.mobile.zscityclient.player.PlayModel;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.utils.imageloader.ImageLoaderFactory;
import com.belvenix.mobile.zscityclient.widget.ToolbarView;
import com.belvenix.mobile.zscityclient.widget.shape.CircleShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, ToolbarView.OnImageButtonsClickListener {
    private VideoDetailActivity thisActivity;

    private FragmentManager mFragmentManager;
    /**
     * Holds the panel currently shown from the toolbar, or null when none is shown. It is set in
     * onImageButtonsClick and cleared by Back.
     */
    private BaseFragment currentFragment;

    private BaseTitleView mTitleView;
    private ToolbarView mToolbarView;
    private VideoInfo vInfo;

    private ImageView mThumb_iv;
    private Button mPlay_btn;
    
    @Override
    protected int setLayoutId() {
        return R.layout.activity_videodetail;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mFragmentManager = getSupportFragmentManager();
        vInfo = (VideoInfo) getIntent().getSerializableExtra("info");
        // vInfo is dereferenced here, so an intent without a VideoInfo under "info" fails at this
        // point.
        LogUtil.printDebug("123", this, "playUrl is : " + vInfo.playUrl);

        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(R.string.video);

        TextView title_tv = (TextView) findViewById(R.id.tv_title);
        title_tv.setText(vInfo.title);

        TextView time_tv = (TextView) findViewById(R.id.tv_time);
        time_tv.setText(vInfo.publishTime);

        mThumb_iv = (ImageView) findViewById(R.id.iv_thumb);
        ImageLoaderFactory.createSimpleImageViewLoader().loadImage(mThumb_iv, vInfo.imageUrl);
        // The thumbnail and the play button share onClick, so tapping either one hands playUrl to
        // a new PlayModel.
        mThumb_iv.setOnClickListener(thisActivity);

        mPlay_btn = (Button) findViewById(R.id.btn_play);
        mPlay_btn.setOnClickListener(thisActivity);

        mToolbarView = (ToolbarView) findViewById(R.id.tv);
        // The circle's center and radius are both half the title height, so it fits a square of
        // that side. With a 96 px title, the center is (48, 48) and the radius is 48.
        mToolbarView.setImageButtonDrawabe(new ShapeDrawable(new CircleShape(ChannelManager.getInstance(thisActivity).getChannelColor(), new Point(getResources().getDimensionPixelSize(R.dimen.height_title) / 2, getResources()
                .getDimensionPixelSize(R.dimen.height_title) / 2), getResources().getDimensionPixelSize(R.dimen.height_title) / 2)));
        // onImageButtonsClick compares against these tag strings, and they also become the
        // fragment tags.
        mToolbarView.setImageButtons(new ToolbarView.ImageButtonInfo("share", R.drawable.share), new ToolbarView.ImageButtonInfo("comment", R.drawable.comment));
        mToolbarView.setOnImageButtonsClickListener(this);
    }

    @Override
    protected void doBase() {
        super.doBase();
    }

    @Override
    public void onClick(View v) {
        new PlayModel(thisActivity, vInfo.title).getRealUrlToPlay(vInfo.playUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Back with a panel open removes it with the slide-out animation and consumes the key, so
        // the activity stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && currentFragment != null) {
            mFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.out_to_bottom).remove(currentFragment).commit();
            currentFragment = null;
        } else if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Back with no panel finishes with the fade and scale animations. Every other key goes
            // to the default handling.
            finishCurrentActivity(R.anim.in_from_fade, R.anim.out_to_scale);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onImageButtonsClick(View view, String tag, ViewGroup contains) {
        if ("comment".equals(tag)) {
            currentFragment = CommentFragment.newInstance(vInfo.tid, vInfo.fid);
        } else if ("share".equals(tag)) {
            currentFragment = ShareFragment.newInstance(vInfo);
        }

        // This replaces whatever is in the toolbar's container, so opening one panel swaps out the
        // other instead of stacking them.
        mFragmentManager.beginTransaction().setCustomAnimations(R.anim.in_from_bottom, 0).replace(contains.getId(), currentFragment, tag).commit();
    }
}
