/*
 * Shows one news article: the NewsInfo passed in the intent under "info" is filled from the server
 * on a background task, turned into an HTML page and shown in a WebView. initBase colours the
 * title, refresh spinner and toolbar with the channel colour and applies the saved font size;
 * doBase starts the first load and a pull to refresh starts another. Toolbar buttons either start
 * playback or slide a comment, share or font panel in from the bottom. currentFragment tracks that
 * panel so the back key and onFontChange can slide it out again.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.base.BaseFragment;
import com.belvenix.mobile.zscityclient.base.FontSetCallback;
import com.belvenix.mobile.zscityclient.fragment.CommentFragment;
import com.belvenix.mobile.zscityclient.fragment.FontFragment;
import com.belvenix.mobile.zscityclient.fragment.ShareFragment;
import com.belvenix.mobile.zscityclient.model.FontManager;
import com.belvenix.mobile.zscityclient.model.info.NewsInfo;
import com.belvenix.mobile.zscityclient.player.PlayModel;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.sdk.WAPI;
import com.belvenix.mobile.zscityclient.utils.LogUtil;
import com.belvenix.mobile.zscityclient.widget.ToolbarView;
import com.belvenix.mobile.zscityclient.widget.shape.CircleShape;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class NewsDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        ToolbarView.OnImageButtonsClickListener, FontSetCallback {

    private NewsDetailActivity thisActivity;

    private ProgressTitleView mTitleView;
    private WebView mWebView;
    private SwipeRefreshLayout mRefreshLayout;
    private ToolbarView mToolbarView;
    /**
     * The panel now shown above the toolbar, or null; while it is non-null the back key closes the
     * panel instead of leaving the screen.
     */
    private BaseFragment currentFragment;
    private FragmentManager mFragmentManager;

    /**
     * Each load passes this same object to WAPI and then reads its status, title, time and content
     * from it, so a refresh reuses it rather than making a new one.
     */
    private NewsInfo nInfo;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_newsdetail;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        mFragmentManager = getSupportFragmentManager();

        // The launching intent must carry a NewsInfo under "info"; later lines read nInfo.playUrl
        // with no null check.
        nInfo = (NewsInfo) getIntent().getSerializableExtra("info");

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setBackgroundColor(ChannelManager.getInstance(thisActivity).getChannelColor());
        mTitleView.setTitle(ChannelManager.getInstance(thisActivity).getChannelName());

        mWebView = (WebView) findViewById(R.id.wv);
        mWebView.setWebViewClient(new NewsDetailClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A cached copy is used whenever one exists, even if stale; the network is used only when
        // nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webFontSet(webSettings, FontManager.getInstance(thisActivity).getFont());

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setColorSchemeColors(ChannelManager.getInstance(thisActivity)
                .getChannelColor());

        mToolbarView = (ToolbarView) findViewById(R.id.tv);
        // The button background is a circle whose centre and radius are both half the title
        // height, so it just fills a square of that height; for example a 48 px height gives
        // centre (24, 24) and radius 24, and an odd 49 px also gives 24 through integer division.
        mToolbarView
                .setImageButtonDrawabe(new ShapeDrawable(new CircleShape(ChannelManager
                        .getInstance(thisActivity).getChannelColor(), new Point(
                        getResources().getDimensionPixelSize(R.dimen.height_title) / 2,
                        getResources().getDimensionPixelSize(R.dimen.height_title) / 2),
                        getResources().getDimensionPixelSize(R.dimen.height_title) / 2)));
        // The play button is added only when playUrl is not the empty string; a null playUrl also
        // fails this check and so gets the button. The tags "font", "share", "comment" and "play"
        // are the strings onImageButtonsClick matches.
        if ("".equals(nInfo.playUrl)) {
            mToolbarView.setImageButtons(new ToolbarView.ImageButtonInfo(
                    "font", R.drawable.font),
                    new ToolbarView.ImageButtonInfo("share",
                            R.drawable.share), new ToolbarView.ImageButtonInfo(
                            "comment", R.drawable.comment));
        } else {
            mToolbarView.setImageButtons(new ToolbarView.ImageButtonInfo(
                    "font", R.drawable.font),
                    new ToolbarView.ImageButtonInfo("share",
                            R.drawable.share), new ToolbarView.ImageButtonInfo(
                            "comment", R.drawable.comment),
                    new ToolbarView.ImageButtonInfo("play", R.drawable.play));
        }
        mToolbarView.setOnImageButtonsClickListener(this);
    }

    /**
     * Maps the stored font value onto one of three WebView text sizes; any value other than
     * SMALL_FONT or BIG_FONT, including an unknown one, gives NORMAL.
     */
    private void webFontSet(WebSettings settings, int font) {
        if (font == SMALL_FONT) {
            settings.setTextSize(WebSettings.TextSize.SMALLER);
        } else if (font == BIG_FONT) {
            settings.setTextSize(WebSettings.TextSize.LARGER);
        } else {
            settings.setTextSize(WebSettings.TextSize.NORMAL);
        }
    }

    @Override
    protected void doBase() {
        super.doBase();
        new LoadDataTask().execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value = false;
        // Back first closes an open panel with its slide-out animation and returns true so the
        // event stops there; only with no panel open does the activity handle back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment != null) {
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(0, R.anim.out_to_bottom).remove(currentFragment)
                    .commit();
            currentFragment = null;
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Override
    public void onRefresh() {
        // Starts a fresh task on each pull; the spinner the layout shows stays until
        // onPageFinished or the failure branch of onPostExecute turns it off.
        new LoadDataTask().execute();
    }

    /**
     * Fetches the article off the UI thread; htmlString carries the built page from doInBackground
     * to onPostExecute.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

        private String htmlString;

        @Override
        protected void onPreExecute() {
            mTitleView.setWaiting(true);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            WAPI.get_news_detail(nInfo, mType);
            LogUtil.printDebug("123", thisActivity, nInfo.toString());
            // Only the exact status "ok" counts as success; any other value, null included, sends
            // onPostExecute to the failure branch.
            if ("ok".equals(nInfo.status)) {
                htmlString = infoToHtml(nInfo);
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // On success the progress indicators are not stopped here but in onPageFinished,
                // once the WebView has rendered the page.
                mWebView.loadDataWithBaseURL("", htmlString, "text/html", "UTF-8", "");
                mWebView.setVisibility(View.VISIBLE);
            } else {
                // no page will load, so stop the progress indicators here
                mTitleView.setWaiting(false);
                mRefreshLayout.setRefreshing(false);
            }
        }
    }

    private class NewsDetailClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL returns true, so no link ever navigates inside the WebView; only tel:
            // links do something, opening the dialer with the number filled in but not calling.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            view.loadUrl("javascript:var imgs = document.getElementsByTagName('img');for(var i = 0; i<imgs.length; i++){imgs[i].style.width = '100%';imgs[i].style.height = 'auto';");
            // Success path of a load ends here, matching the stop in the failure branch of
            // onPostExecute.
            mTitleView.setWaiting(false);
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Fills the three %s slots in order with the title, the localised publish-time label followed
     * by publishTime, and the content; the content goes in as HTML without escaping.
     */
    private String infoToHtml(NewsInfo info) {
        return String
                .format("<!DOCTYPE html><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=UTF-8\" /><meta name=\"viewport\" content=\"width=device-width\", initial-scale=1.0,maximum-scale=1.0, minimum-scale=1.0, user-scalable=no,target-densitydpi=device-dpi\" /></head><style> .right {float: right;text-align: right; color:#999; font-size:10px;} .clear {clear: both;} .d-content {font-size:16px; line-height:1.5em; color:#333;}.d-content p {maring-bottom:12px;}h2 {color:#454545; font-size:22px; text-align:center;}</style><body><h2>%s</h2><div><div class=\"right\">%s</div><div class=\"clear\"></div></div><div><div style=\"border-bottom:1px solid #ccc;height:1px; width:auto; margin:8px 0;\"></div><div class=\"d-content\">%s</div></div><br/><br/><br/></body></html>",
                        info.title, getString(R.string.publish_time_)
                        + info.publishTime, info.content);
    }

    @Override
    public void onImageButtonsClick(View view, String tag, ViewGroup contains) {
        if ("play".equals(tag)) {
            // PlayModel is given the title and resolves the real stream address from playUrl
            // before playing.
            new PlayModel(thisActivity, nInfo.title).getRealUrlToPlay(nInfo.playUrl);
        } else {
            if ("comment".equals(tag)) {
                currentFragment = CommentFragment.newInstance(nInfo.tid, nInfo.fid);
            } else if ("share".equals(tag)) {
                currentFragment = ShareFragment.newInstance(nInfo);
            } else if ("font".equals(tag)) {
                currentFragment = FontFragment.newInstance(FontManager.getInstance(thisActivity)
                        .getFont());
            }
            // The panel goes into the container the toolbar passes in, under the button's tag as
            // fragment tag; the "font" tag is what onFontChange later looks up to remove it.
            mFragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.in_from_bottom, 0)
                    .replace(contains.getId(), currentFragment, tag).commit();
        }
    }

    @Override
    public void onFontChange(int changeFont) {
        // The size is applied to the live WebView first and then saved, so later articles open at
        // the same size. The font panel is found by its tag, which also finds one the system
        // restored after re-creating this screen.
        webFontSet(mWebView.getSettings(), changeFont);
        FontManager.getInstance(thisActivity).setFont(changeFont);
        mFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.out_to_bottom)
                .remove(mFragmentManager.findFragmentByTag("font")).commit();
        // Cleared so the back key no longer tries to remove the panel that was just taken away.
        currentFragment = null;
    }
}
