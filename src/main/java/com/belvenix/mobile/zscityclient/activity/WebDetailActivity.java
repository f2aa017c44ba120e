/*
 * Shows a web page from the intent's "url" extra in a WebView, titled and coloured by the current
 * channel, with swipe-to-refresh. The WebView normally prefers cached copies, and onRefresh
 * switches to default caching for a single reload. Links stay inside the WebView, except tel:
 * links, which go to the dialer.
 */
package com.belvenix.mobile.zscityclient.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvenix.mobile.zscityclient.base.BaseActivity;
import com.belvenix.mobile.zscityclient.sdk.ChannelManager;
import com.belvenix.mobile.zscityclient.widget.title.ProgressTitleView;
import com.belvenix.mobile.zsszclient.R;

public class WebDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private WebDetailActivity thisActivity;
    private String linkUrl;

    private ProgressTitleView mTitleView;
    private WebView mWebView;
    private SwipeRefreshLayout mRefreshLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webdetail;
    }

    @Override
    protected void initBase() {
        thisActivity = this;
        ChannelManager mCManager = ChannelManager.getInstance(thisActivity);

        mTitleView = (ProgressTitleView) findViewById(R.id.ptv);
        mTitleView.setBackgroundColor(mCManager.getChannelColor());
        mTitleView.setTitle(mCManager.getChannelName());

        linkUrl = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.wv);
        mWebView.setWebViewClient(new WebDetailClient());
        WebSettings settings = mWebView.getSettings();
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Cached copies are used even when expired, and the network is used only when nothing is
        // cached. onRefresh overrides this for a single load.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);

        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl);
        mRefreshLayout.setOnRefreshListener(this);

        mRefreshLayout.setColorSchemeColors(ChannelManager.getInstance(thisActivity).getChannelColor());
    }

    @Override
    protected void doBase() {
        super.doBase();

        // The title spinner runs from here until onPageFinished clears it.
        mTitleView.setWaiting(true);
        mWebView.loadUrl(linkUrl);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Reloads whatever URL is currently shown, from the network unless the cached copy is
        // still fresh. onPageFinished stops the swipe spinner and goes back to the cache first.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.loadUrl(mWebView.getUrl());
    }

    private class WebDetailClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer with the number filled in, rather than being loaded as a
            // page.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startToActivity(intent);
            } else {
                mWebView.loadUrl(url);
            }
            // Returning true tells the WebView that the URL was handled here, so the WebView does
            // not load it a second time itself.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This runs after every finished page, including link navigations, so cache-first mode
            // is back in place before the next load.
            view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            mRefreshLayout.setRefreshing(false);
            mTitleView.setWaiting(false);
        }
    }
}
