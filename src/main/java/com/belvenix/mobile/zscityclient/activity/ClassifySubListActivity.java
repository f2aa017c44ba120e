/*
 * Shows the posts of one category chosen on the previous screen. initBase reads the SubInfo, fid
 * and title extras, sets the title bar, and adds a NewsListFragment built from SubInfo and fid
 * into the R.id.fl container. A round send button opens SendClassifyActivity for that same fid and
 * title, or the login screen when no user is signed in.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.ImageButton;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.fragment.NewsListFragment;
import com.belvenix.mobile.zscityclient.model.UserDataManager;
import com.belvenix.mobile.zscityclient.model.info.SubInfo;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.utils.TipUtil;
import com.belvenix.mobile.zscityclient.widget.shape.CircleShape;
import com.belvenix.mobile.zscityclient.widget.title.BaseTitleView;
import com.belvenix.mobile.zsszclient.R;

/** * 分类二级列表界面 */
public class ClassifySubListActivity extends BaseActivity implements View.OnClickListener {

    private ClassifySubListActivity thisActivity;

    private NewsListFragment nFragment;

    private BaseTitleView mTitleView;

    private ShapeDrawable circleDrawable;

    /**
     * Category id from the "fid" extra, which defaults to 0 when absent; it is handed both to the
     * fragment and to the send screen.
     */
    private int fid;

    private String title;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_classifysublist;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        // The circle is sized from the title bar height h, with center (h/2, h/2) and radius h/2.
        // With h = 96 px the center is (48, 48) and the radius is 48, so the circle fills a square
        // of side h.
        circleDrawable = new ShapeDrawable(new CircleShape(ChannelManager.getInstance(thisActivity)
                .getChannelColor(), new Point(getResources().getDimensionPixelSize(R.dimen.height_title) / 2, getResources()
                .getDimensionPixelSize(R.dimen.height_title) / 2), getResources().getDimensionPixelSize(R.dimen.height_title) / 2));
        Intent intent = getIntent();
        SubInfo sInfo = (SubInfo) intent.getSerializableExtra("info");
        fid = intent.getIntExtra("fid", 0);
        title = intent.getStringExtra("title");
        mTitleView = (BaseTitleView) findViewById(R.id.btv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(title);
        nFragment = NewsListFragment.newInstance(sInfo, fid);
        // The fragment is tagged "newslist" so the fragment manager can look it up by that tag.
        getSupportFragmentManager().beginTransaction().add(R.id.fl, nFragment, "newslist").commit();
        ImageButton ib = (ImageButton) findViewById(R.id.ib_send);
        ib.setBackgroundDrawable(circleDrawable);
        ib.setOnClickListener(thisActivity);
    }

    @Override
    public void onClick(View v) {
        if (!UserDataManager.getInstance(thisActivity).isLogin()) {
            TipUtil.createToastAndShow(thisActivity, R.string.please_login_first);
            Intent intent = new Intent(thisActivity, LoginActivity.class);
            startToActivity(intent);
        } else {
            Intent intent = new Intent(thisActivity, SendClassifyActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("fid", fid);
            startToActivity(intent);
        }

    }
}
