/*
 * Starts SplashActivity against the server and checks four things. The ad unit ids must be saved
 * under "video_details". The device must be registered, so that server.devices holds the app's
 * push id. Failures must show snackbars whose RETRY repeats the failed request. The permission
 * decides whether MainActivity opens. Work finishes off the main thread, so the tests wait with
 * TestSupport.await. tearDown clears the static ad ids so they do not carry into other tests.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.video.lovestatuss.category.MainActivity;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ServerTest {

    @After
    public void tearDown() {
        SplashActivity.bannerId = "";
        SplashActivity.interstitialId = "";
    }

    private static String pref(String file, String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, null);
    }

    /** Taps RETRY on the snackbar and waits until the server holds the saved push id. */
    private static void retryRegisters(SplashActivity splash, ApiServer server) {
        // The snackbar's action button must read RETRY before it is tapped.
        assertEquals("RETRY", ((TextView) splash.findViewById(com.google.android.material.R.id.snackbar_action)).getText().toString());
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Registration has succeeded once the server holds the saved register_fid value.
        TestSupport.await(() -> server.devices.containsValue(pref("register_id", "register_fid")));
    }

    @Test
    public void startSavesTheAdIdsAndRegistersTheDeviceWithItsPushId() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits for both the ad settings and the registration, which finish independently.
        TestSupport.await(() -> pref("video_details", "interstitial") != null && !server.devices.isEmpty());
        assertEquals("banner-unit-1", pref("video_details", "banner"));
        assertEquals("interstitial-unit-1", pref("video_details", "interstitial"));
        // The id sent to the server matches the one saved under push_ids.
        assertEquals(pref("push_ids", "user_id"), server.devices.values().iterator().next());
    }

    @Test
    public void offlineShowsTheSnackbarWhoseRetryFetchesTheAdIdsAndRegistersOnceOnline() {
        TestSupport.setOnline(false);
        // Offline, the splash screen shows the no-internet snackbar instead of loading.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(splash.getString(R.string.error_network_no_internet), TestSupport.snackbarText(splash));
        TestSupport.setOnline(true);
        retryRegisters(splash, server);
        // One RETRY both registers the device and fetches the ad ids.
        TestSupport.await(() -> "banner-unit-1".equals(pref("video_details", "banner")));
    }

    @Test
    public void failedRegistrationShowsTheErrorSnackbarWhoseRetryRegistersOnceTheServerAnswers() throws IOException {
        // Only create runs at first, so the ad settings load while the server is still up.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        TestSupport.await(() -> pref("video_details", "banner") != null);
        server.stop();
        // The remaining lifecycle steps find the server stopped, so registration fails with a
        // client-error snackbar.
        SplashActivity splash = controller.start().postCreate(null).resume().visible().get();
        TestSupport.await(() -> splash.getString(R.string.error_network_client_error).equals(TestSupport.snackbarText(splash)));
        assertTrue(server.devices.isEmpty());
        // Restarting on the same port lets the app's saved base URL reach the new server.
        server = new ApiServer().start(URI.create(server.baseUrl()).getPort());
        retryRegisters(splash, server);
    }

    @Test
    public void failedAdSettingsShowTheErrorSnackbarWhoseRetryFetchesThem() {
        // Without its ad_settings entry, that request fails while registration still succeeds.
        JsonElement settings = server.data.remove("ad_settings");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.await(() -> splash.getString(R.string.error_network_client_error).equals(TestSupport.snackbarText(splash))
                && !server.devices.isEmpty());
        assertNull(pref("video_details", "banner"));
        server.data.add("ad_settings", settings);
        // Once the data is back, RETRY fetches the ad settings.
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestSupport.await(() -> "banner-unit-1".equals(pref("video_details", "banner")));
    }

    @Test
    public void aSnackbarShownWhileAnotherIsUpStaysThroughAGarbageCollection() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.showRetrySnackbar();
        // A second snackbar is shown while the first is still up.
        splash.showErrorSnackbar(111, "Server error");
        // The collection between the checks confirms the newest snackbar is still showing
        // afterwards.
        System.gc();
        assertEquals("Server error", TestSupport.snackbarText(splash));
        splash.showMessage(splash.getString(R.string.enable_permission));
        System.gc();
        assertEquals(splash.getString(R.string.enable_permission), TestSupport.snackbarText(splash));
    }

    @Test
    public void withStoragePermissionOpensMainActivityWithFivePages() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of main-looper time pass before the splash screen starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The main pager holds five pages.
        assertEquals(5, pager.getAdapter().getCount());
    }

    @Test
    public void deniedPermissionShowsItsMessage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Without the permission granted, the splash screen asks for storage access.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // Answers that request as denied, using request code 105.
        splash.onRequestPermissionsResult(105, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the denial's snackbar be posted before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = splash.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(splash.getString(R.string.enable_permission), snackbar.getText().toString());
    }
}
