/*
 * Drives MainActivity under Robolectric. Storage permission is granted before each setup. The
 * helpers open the toolbar's menu sheet and pick a row by its text, swipe the ViewPager with
 * synthetic touch events, and fill in the change-server dialog. The tests check that the pager,
 * the toolbar title and the bottom bar stay in step, the double-back exit, the update dialog,
 * saving the sort order, the intents from the sheet, and server switching through the "Server" and
 * "Baseurl" preferences. Changing server recreates the activity, which the tests detect by
 * comparing the kept main with controller.get().
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.upload_video.UploadActivity;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResolveInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {
    /**
     * Kept so that a test can see the activity was recreated: controller.get() then returns a new
     * instance.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The permission is granted before setup so that MainActivity is built as if the user had
        // already allowed storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    private String title() {
        return main.mToolbar.getTitle().toString();
    }

    private String pref(String file, String key) {
        // Mode 0 is MODE_PRIVATE; a key that was never saved gives null.
        return main.getSharedPreferences(file, 0).getString(key, null);
    }

    /** Opens the menu sheet from the toolbar and taps its row with the given text, if it has one. */
    private boolean tapSheetRow(String text) {
        shadowOf(main).clickMenuItem(R.id.main_setting);
        // The first child of the bottom sheet's container holds the rows, and each row is read as
        // a TextView.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                rows.getChildAt(i).performClick();
                // Lets the row's action run before the caller asserts on it.
                shadowOf(Looper.getMainLooper()).idle();
                return true;
            }
        }
        // Returning false lets a test prove that an item is absent from the sheet.
        return false;
    }

    /** Drags a finger across half the pager (to the next page when toNext), once it has settled. */
    private void swipe(boolean toNext) {
        // Waits out the previous page change so the new drag starts from a settled pager.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        main.mViewpager.computeScroll(); // no frames are drawn here to finish a page's scroll
        long t = SystemClock.uptimeMillis();
        // The finger starts 10 px from the edge it drags away from and travels half the width. For
        // example, with width 480 and toNext, x is 470 and dx is -240, so the finger ends at 230.
        int dx = main.mViewpager.getWidth() / (toNext ? -2 : 2), x = toNext ? main.mViewpager.getWidth() - 10 : 10;
        main.mViewpager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 500, 0));
        // Five moves 10 ms apart, then the up event at 60 ms, make a drag long and fast enough for
        // the pager to turn one page.
        for (int i = 1; i <= 5; i++) {
            main.mViewpager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5f, 500, 0));
        }
        main.mViewpager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, 500, 0));
    }

    /** Types the code into the open change-server dialog and submits it; returns the field. */
    private EditText submitServerCode(String code) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = dialog.findViewById(R.id.et_url);
        field.setText(code);
        dialog.findViewById(R.id.btn_submit_url).performClick();
        // Lets the submit and any recreation of the activity finish before the caller checks the
        // preferences.
        shadowOf(Looper.getMainLooper()).idle();
        return field;
    }

    @Test
    public void bottomBarAndSwipeChangePageTitleAndCheckedItem() {
        // The pager opens on index 1, the home page, not on index 0.
        assertEquals(1, main.mViewpager.getCurrentItem());
        assertEquals(main.getString(R.string.home), title());
        main.findViewById(R.id.menu_popular).performClick();
        assertEquals(2, main.mViewpager.getCurrentItem());
        assertEquals(main.getString(R.string.popular), title());
        // A swipe back from popular (2) returns to home (1) and moves the bottom bar's selection
        // with it.
        swipe(false);
        assertEquals(1, main.mViewpager.getCurrentItem());
        assertEquals(main.getString(R.string.home), title());
        assertEquals(R.id.menu_home, main.mBottomNavigationView.getSelectedItemId());
        swipe(true);
        // Two forward swipes from home end on index 3, the library page.
        swipe(true);
        assertEquals(3, main.mViewpager.getCurrentItem());
        assertEquals(main.getString(R.string.library), title());
        assertEquals(R.id.menu_library, main.mBottomNavigationView.getSelectedItemId());
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsAndResetsServer() {
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", TestSupport.snackbarText(main));
        // After two seconds the first press no longer counts, so the next press only shows the
        // prompt again.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // A third press within the window closes the screen.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Exiting puts the first server back into the preferences.
        assertEquals("s1", pref("Server", "server"));
        assertTrue(pref("Baseurl", "base_url").contains("/video_status/"));
    }

    @Test
    public void newerStoreVersionShowsUpdateDialogThatOpensTheMarket() {
        MainActivity.VersionCheckTask same = main.new VersionCheckTask("1.0", main);
        same.latestVersion = "1.0";
        // When the store version equals the installed one, no dialog is shown.
        same.onPostExecute(new JSONObject());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity.VersionCheckTask newer = main.new VersionCheckTask("1.0", main);
        newer.latestVersion = "1.1";
        newer.onPostExecute(new JSONObject());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A newer store version is named in the dialog's message.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.1"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.video.lovestatuss",
                shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void sortFromMenuSheetIsSavedAndReloadsHomeInThatOrder() {
        // Sorting needs the home list to have loaded first.
        TestSupport.await(() -> main.homeFragment.videoList != null && main.homeFragment.videoList.size() > 0);
        tapSheetRow(main.getString(R.string.sort_video));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getRecyclerView();
        // The dialog's list is laid out so that the view holder at position 2 exists before it is
        // clicked.
        TestSupport.layout(list).findViewHolderForAdapterPosition(2).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The chosen position is saved as the sort index.
        assertEquals(2, main.getSharedPreferences("video_details", 0).getInt("select_sort", -1));
        // After the reload, the home list begins with the title that sort 2 puts first on the
        // server.
        TestSupport.await(() -> main.homeFragment.videoList.size() > 0
                && main.homeFragment.videoList.get(0).getTitle().equals("Love In The Rain"));
        // off the home page the sheet has no sort item
        main.findViewById(R.id.menu_library).performClick();
        assertFalse(tapSheetRow(main.getString(R.string.sort_video)));
    }

    @Test
    public void menuSheetItemsOpenMailStoreShareAndScreens() {
        tapSheetRow(main.getString(R.string.request_video));
        // The mail intent arrives wrapped inside the started chooser intent.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(main.getString(R.string.email_id_for_mail), mail.getData().getSchemeSpecificPart());
        tapSheetRow(main.getString(R.string.rate_app));
        assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());
        tapSheetRow(main.getString(R.string.share_app));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getString(R.string.share_description), share.getStringExtra(Intent.EXTRA_TEXT));
        tapSheetRow(main.getString(R.string.privacy_policy));
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapSheetRow(main.getString(R.string.more_app));
        assertEquals(MoreAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapSheetRow(main.getString(R.string.upload_video));
        assertEquals(UploadActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // no market app: the web store page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.video.lovestatuss"));
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, ShadowResolveInfo.newResolveInfo("Browser", "browser"));
        tapSheetRow(main.getString(R.string.rate_app));
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void changeServerFromToolbarSavesServerOneAndReloads() {
        shadowOf(main).clickMenuItem(R.id.change_server);
        // This code is expected to select server s1.
        submitServerCode("code-11");
        assertEquals("s1", pref("Server", "server"));
        assertTrue(pref("Baseurl", "base_url").contains("/video_status/"));
        // Changing server recreates the activity rather than reloading it in place.
        assertNotSame(main, controller.get());
        // the recreated screen's Sort reloads the home list that its pager shows
        main = controller.get();
        // Runs the sort test again on the new instance, to prove the recreated pager still shows
        // the home list that Sort reloads.
        sortFromMenuSheetIsSavedAndReloadsHomeInThatOrder();
    }

    @Test
    public void changeServerFromSheetPicksServerTwoAndEmptyCodeGivesFieldError() {
        tapSheetRow(main.getString(R.string.change_server));
        // An empty code keeps the dialog open and sets this error on the field.
        assertEquals("Suggest  Your Video", submitServerCode("").getError().toString());
        // This code selects server s2 and its base path.
        submitServerCode("x225588");
        assertEquals("s2", pref("Server", "server"));
        assertTrue(pref("Baseurl", "base_url").contains("/video_status1/"));
        assertNotSame(main, controller.get());
    }
}
