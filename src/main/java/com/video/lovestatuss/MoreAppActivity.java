/*
 * Shows a store developer page inside a WebView, with a loader overlay while pages load and an
 * error view with a retry button when there is no network. onCreate sets up the toolbar and the
 * WebView client, then either loads the page or shows the error, and the retry listener repeats
 * that same choice. MoreAppWebViewClient decides where each navigation goes: store links with a
 * query leave for the market app, other links stay in the WebView, and page start and finish
 * events toggle the loader. The back key walks the WebView history before leaving the activity.
 */
package com.video.lovestatuss;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;

public class MoreAppActivity extends BaseActivity {
    /**
     * The four views below are filled by ButterKnife.bind in onCreate and stay null before it, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.aMore_wvMoreApp)
    public WebView mAMoreWvMoreApp;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Requests the page and sets it to fit the screen width without zoom controls; the settings
     * live on the WebView, so they also hold for every later navigation in it.
     */
    public final void loadWebPage(String url) {
        mAMoreWvMoreApp.loadUrl(url);
        mAMoreWvMoreApp.getSettings().setLoadWithOverviewMode(true);
        mAMoreWvMoreApp.getSettings().setUseWideViewPort(true);
        mAMoreWvMoreApp.getSettings().setBuiltInZoomControls(false);
        mAMoreWvMoreApp.getSettings().setDisplayZoomControls(false);
        mAMoreWvMoreApp.setScrollbarFadingEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.more_app));
        mAMoreWvMoreApp.getSettings().setJavaScriptEnabled(true);
        // The client is attached before any load so that the first page's start and finish already
        // show and hide the loader.
        mAMoreWvMoreApp.setWebViewClient(new MoreAppWebViewClient());
        // Connectivity is checked against the application instance; when offline the page is not
        // requested at all and only the error view appears.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadWebPage("https://play.google.com/store/apps/developer?id=Example+Publisher");
        } else {
            showNoInternetError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // The error view is hidden first. If NetworkUtils.isNetworkAvailable is still false,
                // showNoInternetError brings it back.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadWebPage("https://play.google.com/store/apps/developer?id=Example+Publisher");
                } else {
                    showNoInternetError();
                }
            }
        });
    }

    /**
     * Inner class, so its callbacks reach the activity's loader, views and startActivity directly.
     */
    public class MoreAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Store links carrying a query are handed to the market app
            if (url.contains("play.google.com") && url.contains("?")) {
                try {
                    String query = url.substring(url.lastIndexOf("?"));
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details" + query));
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    // With no app to handle the market address, the page is loaded in the WebView
                    // instead, and false lets the WebView go on with the original navigation as
                    // well.
                    mAMoreWvMoreApp.loadUrl(url);
                    return false;
                }
                return true;
            } else {
                // Every other link is loaded into this same WebView, and true tells it the
                // navigation is already handled.
                webView.loadUrl(url);
                return true;
            }
        }

        /**
         * The framework's default for this overload passes the request's URL to the string
         * overload above, so both callbacks route links the same way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown on every page start, redirects included, and hidden again by onPageFinished.
            showLoader(R.string.please_wait);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history; only when there is no earlier page does
        // the key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAMoreWvMoreApp.canGoBack()) {
            mAMoreWvMoreApp.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showLoader(int messageResId) {
        mLoader.setVisibility(View.VISIBLE);
    }

    public void hideLoader() {
        mLoader.setVisibility(View.GONE);
    }

    public void showNoInternetError() {
        // The loader is hidden first so it does not stay over the error view, whichever path led
        // here.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }
}
