/*
 * Shows the privacy policy page in a WebView, with a loader overlay during page loads and an error
 * view with retry when offline. onCreate configures the toolbar and the client, then loads the
 * page or shows the error; retry hides the error view and repeats that choice.
 * PrivacyPolicyWebViewClient keeps every link inside the WebView and toggles the loader on page
 * start and finish, and the back key walks the WebView history first.
 */
package com.video.lovestatuss;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;

public class PrivacyPolicyActivity extends BaseActivity {
    /**
     * These views are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.aPrivacy_wvPrivacy)
    public WebView mAPrivacyWvPrivacy;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    /**
     * Requests the page and sets it to fit the screen width without zoom controls; the settings
     * live on the WebView and so hold for later navigations too.
     */
    public final void loadWebPage(String url) {
        mAPrivacyWvPrivacy.loadUrl(url);
        mAPrivacyWvPrivacy.getSettings().setLoadWithOverviewMode(true);
        mAPrivacyWvPrivacy.getSettings().setUseWideViewPort(true);
        mAPrivacyWvPrivacy.getSettings().setBuiltInZoomControls(false);
        mAPrivacyWvPrivacy.getSettings().setDisplayZoomControls(false);
        mAPrivacyWvPrivacy.setScrollbarFadingEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, getString(R.string.privacy_policy));
        mAPrivacyWvPrivacy.getSettings().setJavaScriptEnabled(true);
        // The client is attached before the first load so that load's start and finish already
        // show and hide the loader.
        mAPrivacyWvPrivacy.setWebViewClient(new PrivacyPolicyWebViewClient());
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            loadWebPage("https://publisher.example/2017/03/05/privacy-policy/");
        } else {
            showNoInternetError();
        }

        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                // Hiding first means an offline retry gets the error back from
                // showNoInternetError, while an online retry leaves it hidden as the page loads.
                mErrorView.setVisibility(View.GONE);
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    loadWebPage("https://publisher.example/2017/03/05/privacy-policy/");
                } else {
                    showNoInternetError();
                }
            }
        });
    }

    public class PrivacyPolicyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link, external ones included, is loaded into this WebView; true tells the
            // WebView the navigation is already handled.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoader();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoader(R.string.please_wait);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history before the default key handling gets it.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAPrivacyWvPrivacy.canGoBack()) {
            mAPrivacyWvPrivacy.goBack();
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
        // The loader is hidden first so it does not remain over the error view.
        hideLoader();
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setImage(R.drawable.no_internet_connection);
        mErrorView.setTitle(R.string.error_network_no_internet);
        mErrorView.setSubtitle(getString(R.string.no_internet_connection));
        mErrorView.setRetryButtonText(getString(R.string.error_view_retry));
        mErrorView.showRetryButton(true);
    }
}
