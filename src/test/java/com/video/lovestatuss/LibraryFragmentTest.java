/*
 * Robolectric tests of MainActivity's library page. Each of four rows opens its screen, and the
 * native ad template fills only when SplashActivity.bannerId holds an id. bannerId is static and
 * shared across tests, so tearDown clears it after each one.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.local.DownloadActivity;
import com.video.lovestatuss.local.WatchHistoryActivity;
import com.video.lovestatuss.upload_video.UploadActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest extends ServerTest {

    @After
    public void tearDown() {
        SplashActivity.bannerId = "";
    }

    private static View openLibrary(MainActivity main) {
        main.mBottomNavigationView.setSelectedItemId(R.id.menu_library);
        shadowOf(Looper.getMainLooper()).idle();
        // The library page is tab index 3 of the view pager, so a menu id mapped to another tab
        // fails here first.
        assertEquals(3, main.mViewpager.getCurrentItem());
        return main.libraryFragment.getView();
    }

    private static String adText(View page) {
        // Reads the TemplateView's first child as a TextView; the tests expect Ad once an ad has
        // filled it and empty text otherwise.
        return ((TextView) ((TemplateView) page.findViewById(R.id.my_template)).getChildAt(0)).getText().toString();
    }

    @Test
    public void rowsOpenTheirScreensAndTheSavedAdIdShowsAnAd() {
        SplashActivity.bannerId = "library-ad";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openLibrary(main);
        int[] rows = {R.id.fLibrary_lblWatchHistory, R.id.fLibrary_lblDownload, R.id.upload_video_from_library,
                R.id.whatsapp_status_library};
        Class<?>[] screens = {WatchHistoryActivity.class, DownloadActivity.class, UploadActivity.class, StatusActivity.class};
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], and idling
        // lets the click's start reach the shadow.
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("Ad", adText(page));
    }

    @Test
    public void withoutAnAdIdNoAdShows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Relies on bannerId being empty, as tearDown leaves it after the other test.
        assertEquals("", adText(openLibrary(main)));
    }
}
