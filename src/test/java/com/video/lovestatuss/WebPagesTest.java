/*
 * Robolectric tests of the app's web screens. PrivacyPolicyActivity and MoreAppActivity each show
 * their error view instead of a page while offline, and load it on retry once online. MyBrowser
 * only has to inflate. Loaded URLs and the WebViewClient are read back through the WebView's
 * Robolectric shadow.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends ServerTest {

    @Test
    public void privacyPolicyOfflineShowsErrorAndRetryLoadsThePage() {
        TestSupport.setOnline(false);
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertEquals(View.VISIBLE, page.mErrorView.getVisibility());
        // No URL has been loaded while offline.
        assertNull(shadowOf(page.mAPrivacyWvPrivacy).getLastLoadedUrl());
        TestSupport.setOnline(true);
        page.mErrorView.retryButton.performClick();
        assertEquals(View.GONE, page.mErrorView.getVisibility());
        // After retry the error view is hidden and the privacy policy URL is loaded.
        assertTrue(shadowOf(page.mAPrivacyWvPrivacy).getLastLoadedUrl().contains("privacy-policy"));
    }

    @Test
    public void moreAppsLoadsStorePageAfterRetryAndStoreLinksOpenTheMarketApp() {
        TestSupport.setOnline(false);
        MoreAppActivity page = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        WebView web = page.mAMoreWvMoreApp;
        assertEquals(View.VISIBLE, page.mErrorView.getVisibility());
        TestSupport.setOnline(true);
        page.mErrorView.retryButton.performClick();
        assertEquals(View.GONE, page.mErrorView.getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://play.google.com/store/apps/developer"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=com.example.app"));
        assertEquals("market://details?id=com.example.app", shadowOf(page).getNextStartedActivity().getDataString());
        // Any other link is loaded inside the WebView itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://publisher.example/about");
        assertEquals("https://publisher.example/about", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void myBrowserOpens() {
        MyBrowser browser = Robolectric.buildActivity(MyBrowser.class).setup().get();
        // The content frame holds one child, the inflated layout.
        assertEquals(1, ((ViewGroup) browser.findViewById(android.R.id.content)).getChildCount());
    }
}
