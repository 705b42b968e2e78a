/*
 * Robolectric tests of VideoListActivity, the screen that lists one language's or one category's
 * videos, run against the ApiServer held in the inherited server field. Each test builds the
 * activity from an Intent carrying language_name, language_id and category_id. It comes either
 * from open or from the Intent that MainActivity starts when a category row is tapped. Each test
 * waits on the activity's own state (mLoader visibility, isLoading, videoList size) before
 * asserting. Paging, the sort toggles, the details round trip, the search box and the error views
 * are driven through real clicks, scrolls and pulls on the views.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.category.VideoListActivity;
import com.video.lovestatuss.search.SearchVideoActivity;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import java.io.IOException;
import java.net.URI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;
import unnamed.SearchResponse;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        // Grants storage write permission on the Robolectric application before every test, so
        // each activity starts with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** VideoListActivity as the categories page opens it for a language (or category 99). */
    private VideoListActivity open(int languageId, int categoryId) {
        // The pair of ids picks the list: the tests pass (1, -1) for the English language list and
        // (-1, 99) for a category the server does not have.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("language_name", "English").putExtra("language_id", languageId).putExtra("category_id", categoryId);
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        // setup() only runs the lifecycle up to resume and the first page arrives later, so the
        // activity is returned only once its loader view is hidden.
        TestSupport.await(() -> list.mLoader.getVisibility() == View.GONE);
        return list;
    }

    private static String title(VideoListActivity list, int i) {
        return list.videoList.get(i).getTitle();
    }

    /**
     * Clicks a sort toggle, then waits until isLoading is false again so the caller reads the
     * reloaded list.
     */
    private static void tap(VideoListActivity list, View toggle) {
        toggle.performClick();
        TestSupport.await(() -> !list.isLoading);
    }

    @Test
    public void tappedCategoryListsItsVideosNewestFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = main.findViewById(R.id.fCategory_rvCategory);
        TestSupport.await(() -> categories.getChildCount() > 0);
        TestSupport.tapRow(categories, 0);
        // The Intent is captured rather than launched, so the list below is built with exactly the
        // extras the categories page sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        TestSupport.await(() -> !list.isLoading);
        assertEquals("Love", list.mToolbar.getTitle().toString());
        // The first category, "Love", holds 5 videos, shown newest ("Moonlight Love") to oldest
        // ("Love In The Rain") under the default "New to Old" label.
        assertEquals(5, list.videoList.size());
        assertEquals("Moonlight Love", title(list, 0));
        assertEquals("Love In The Rain", title(list, 4));
        assertEquals("New to Old", list.txtSortNewAndOld.getText().toString());
    }

    @Test
    public void languageListPagesOnScrollAndPullToRefreshStartsOver() throws IOException {
        VideoListActivity list = open(1, -1);
        assertEquals(10, list.videoList.size());
        server.stop(); // the next page fails, and scrolling there again loads it once the server answers
        list.mAVideoListRvVideoList.scrollToPosition(9);
        // The failed page shows up as the network client error in the snackbar.
        TestSupport.await(() -> list.getString(R.string.error_network_client_error).equals(TestSupport.snackbarText(list)));
        // Restarts on the port taken from the old base URL, so requests the activity makes to that
        // URL reach the new server.
        server = new ApiServer().start(URI.create(server.baseUrl()).getPort());
        // The list has to move away from the end and come back, with the main looper idled
        // between, for the scroll to count as reaching the end again.
        list.mAVideoListRvVideoList.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.mAVideoListRvVideoList.scrollToPosition(9);
        // 11 is the 10-item first page plus the 1 video left for this language.
        TestSupport.await(() -> list.videoList.size() == 11);
        // Scrolling onto the last row again adds nothing, so this language has 11 videos in all.
        list.mAVideoListRvVideoList.scrollToPosition(10);
        TestSupport.await(() -> !list.isLoading);
        assertEquals(11, list.videoList.size());

        // Pull-to-refresh drops the loaded pages and reloads page one: 10 items and pageIndex back
        // to 1.
        TestSupport.pull(list.mAVideoListSrlVideoView);
        TestSupport.await(() -> !list.isLoading);
        assertEquals(10, list.videoList.size());
        assertEquals(1, list.pageIndex);
    }

    @Test
    public void sortTogglesFlipAndReloadFromTheFirstPage() {
        VideoListActivity list = open(1, -1);
        // Loading the second page first (11 items) lets the next assertion show that a sort change
        // reloads from page one (10 items).
        list.mAVideoListRvVideoList.scrollToPosition(9);
        TestSupport.await(() -> list.videoList.size() == 11);
        // Text colours of the selected and unselected sort labels.
        int selected = Color.parseColor("#152227");
        int unselected = Color.parseColor("#9fa4a6");

        // The first tap on the download toggle sorts most downloaded first and announces "Most
        // Popular".
        tap(list, list.layoutSortByDownload);
        assertEquals(10, list.videoList.size());
        assertEquals("Funny Cat Jumps", title(list, 0));
        assertEquals("Most Popular", TestSupport.snackbarText(list));
        assertEquals(selected, list.txtSortDownload.getCurrentTextColor());
        assertEquals(unselected, list.txtSortNewAndOld.getCurrentTextColor());
        // A second tap reverses the order, putting the least downloaded video first and flipping
        // the arrow with scaleY -1.
        tap(list, list.layoutSortByDownload);
        assertEquals("Lonely Evening", title(list, 0));
        assertEquals(-1f, list.imgArrowDownload.getScaleY(), 0f);

        // Switching to the date toggle shows "Old to New", oldest first; tapping it again returns
        // to "New to Old".
        tap(list, list.layoutSortByNewAndOld);
        assertEquals("Love In The Rain", title(list, 0));
        assertEquals("Old to New", list.txtSortNewAndOld.getText().toString());
        assertEquals(selected, list.txtSortNewAndOld.getCurrentTextColor());
        assertEquals(unselected, list.txtSortDownload.getCurrentTextColor());
        tap(list, list.layoutSortByNewAndOld);
        assertEquals("Friends In The Rain", title(list, 0));
        assertEquals("New to Old", list.txtSortNewAndOld.getText().toString());
    }

    @Test
    public void rowOpensDetailsAndKeepsItsPlaybackPositionAndSearchBoxOpensSearch() {
        VideoListActivity list = open(1, -1);
        // A row has no playback position until its details screen has returned one.
        assertNull(list.videoList.get(1).getVideoPos());
        list.mAVideoListRvVideoList.getLayoutManager().findViewByPosition(1).performClick();
        // The details screen is started for a result, and that result is handed back by hand
        // through receiveResult.
        Intent details = shadowOf(list).getNextStartedActivityForResult().intent;
        VideoDetailsActivity screen = Robolectric.buildActivity(VideoDetailsActivity.class, details).setup().get();
        screen.onBackPressed();
        shadowOf(list).receiveResult(details, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Backing out without playing stores position "0" on the tapped row.
        assertEquals("0", list.videoList.get(1).getVideoPos());

        list.mToolbar.findViewById(R.id.search).performClick();
        // The search view's first child is used as its text box.
        EditText box = (EditText) list.searchView.getChildAt(0);
        box.setText("rain");
        // The search IME action starts SearchVideoActivity, with the typed keyword inside a
        // SearchItem extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(SearchVideoActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("rain", ((SearchResponse.SearchItem) search.getSerializableExtra("search_data")).getKeyword());
    }

    @Test
    public void offlineShowsNoInternetViewRetryLoadsAndServerErrorShowsItsMessage() {
        // Going offline before the activity is built means its first load never reaches the
        // server.
        TestSupport.setOnline(false);
        VideoListActivity list = open(1, -1);
        assertEquals(View.VISIBLE, list.mErrorView.getVisibility());
        assertEquals("No Internet Connection", list.mErrorView.title.getText().toString());
        TestSupport.setOnline(true);
        // Retry after coming back online loads page one and hides the error view.
        list.mErrorView.retryButton.performClick();
        TestSupport.await(() -> !list.isLoading);
        assertEquals(10, list.videoList.size());
        assertEquals(View.GONE, list.mErrorView.getVisibility());

        // Category 99 is unknown to the server, whose error message is shown in a snackbar.
        VideoListActivity unknown = open(-1, 99);
        TestSupport.await(() -> "Category not found".equals(TestSupport.snackbarText(unknown)));
    }
}
