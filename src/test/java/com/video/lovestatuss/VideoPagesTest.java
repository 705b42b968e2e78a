/*
 * Robolectric tests of MainActivity's home page and popular page against the shared ApiServer.
 * They cover the first page, paging with a footer row, recovery after failed pages, the empty and
 * offline error views, and the playback position a row keeps after its details screen returns.
 * Fixtures in server.videos and server.data are changed before the activity starts, so the first
 * requests of both fragments see the changed content. Holding synchronized (server) keeps the
 * server's answer back until the block ends. This lets a test check the footer, or destroy the
 * screen, before data arrives.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.video.lovestatuss.category.HomeFragment;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.category.PopularFragment;
import com.video.lovestatuss.category.adapter.VideoAdapter;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.widget.ErrorView;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/** The home page (MainActivity's second page) and what differs on the popular page (third). */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesTest extends ServerTest {

    /**
     * Builds MainActivity up to resume; both fragments' first pages are then awaited by the
     * callers.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the row, watches the opened details to 4.2 s, goes back; returns what the row keeps. */
    private static String openAndWatch(MainActivity main, RecyclerView list, int position) {
        // Scrolling first and forcing a layout gives the row a view holder to click.
        list.scrollToPosition(position);
        TestSupport.layout(list).findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // The details Intent carries the row's adapter position as VIDEO_POSITION, so the result
        // can be matched back to that row.
        assertEquals(position, open.getIntExtra("VIDEO_POSITION", -1));
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        // Seeking to 4200 ms before going back makes the row's stored position "4200", read back
        // from the adapter's own list.
        details.videoView.seekTo(4200);
        details.onBackPressed();
        shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        return ((VideoAdapter) list.getAdapter()).videoList.get(position).getVideoPos();
    }

    private static String shown(ErrorView view) {
        // Returns null while the error view is hidden, so awaits can compare it directly against
        // string resources.
        return view.getVisibility() == View.VISIBLE ? view.title.getText().toString() : null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeListsVideosInTheSavedSortAndARowKeepsWhereItsVideoWasLeft() {
        // Saves select_sort 0 with commit, so the value is written before the home page reads it
        // at start.
        RuntimeEnvironment.getApplication().getSharedPreferences("video_details", 0).edit().putInt("select_sort", 0).commit();
        MainActivity main = start();
        HomeFragment home = main.homeFragment;
        TestSupport.await(() -> home.videoList.size() == 10);
        assertEquals("Funny Cat Jumps", home.videoList.get(0).getTitle());
        VideoAdapter.ViewHolder row = (VideoAdapter.ViewHolder) TestSupport.layout(home.mFHomeRvHomeList).findViewHolderForAdapterPosition(0);
        assertNotEquals(Color.parseColor("#CFD8DC"), TestSupport.loadedImageColour(row.thumbnail)); // image_placeholder's colour
        assertEquals("4200", openAndWatch(main, home.mFHomeRvHomeList, 1));
    }

    @Test
    public void scrollingToTheEndLoadsPagesWithAFooterAndFabAndPullGoBackToTheTop() {
        HomeFragment home = start().homeFragment;
        TestSupport.await(() -> home.videoList.size() == 10);
        RecyclerView list = home.mFHomeRvHomeList;
        // Pages arrive in steps, 10 to 20 to 25; the last page holds only 5 videos.
        for (int loaded : new int[]{20, 25}) {
            synchronized (server) { // the server answers once the footer is seen
                list.scrollBy(0, 100000);
                shadowOf(Looper.getMainLooper()).idle();
                // While the answer is held back, the last adapter item is the loading footer.
                assertEquals(VideoAdapter.TYPE_FOOTER, home.adapter.getItemViewType(home.adapter.getItemCount() - 1));
            }
            // The adapter count matching videoList size means the footer was removed once the page
            // arrived.
            TestSupport.await(() -> home.videoList.size() == loaded && home.adapter.getItemCount() == loaded);
        }
        // Scrolling past the end after the last page adds no items and no footer.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25, home.adapter.getItemCount());
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        assertNotEquals(0, rows.findFirstVisibleItemPosition());
        // The FAB jumps back to the first row.
        home.mAVideoListFabHideShow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, rows.findFirstVisibleItemPosition());
        // Pulling reloads from page one.
        TestSupport.pull(home.mFHomeSrlHomeView);
        TestSupport.await(() -> home.videoList.size() == 10 && home.pageIndex == 1);
    }

    @Test
    public void aFailedNextPageShowsItsErrorAndScrollingThereAgainLoadsIt() throws IOException {
        MainActivity main = start();
        HomeFragment home = main.homeFragment;
        PopularFragment popular = main.popularFragment;
        TestSupport.await(() -> home.videoList.size() == 10 && popular.videoList.size() == 10);
        RecyclerView[] lists = {home.mFHomeRvHomeList, popular.mFPopularRvPopularList};
        server.stop();
        for (RecyclerView list : lists) {
            // With the server stopped, each list's next page fails: the snackbar shows the client
            // error and isLoadingAdded clears, so the footer is gone.
            TestSupport.layout(list).scrollBy(0, 100000);
            TestSupport.await(() -> main.getString(R.string.error_network_client_error).equals(TestSupport.snackbarText(main))
                    && !((VideoAdapter) list.getAdapter()).isLoadingAdded);
        }
        server = new ApiServer().start(URI.create(server.baseUrl()).getPort());
        for (RecyclerView list : lists) {
            // Each list leaves the end and returns, so its scroll listener asks for the same page
            // again.
            list.scrollBy(0, -100000);
            list.scrollBy(0, 100000);
        }
        TestSupport.await(() -> home.videoList.size() == 20 && popular.videoList.size() == 20);
    }

    @Test
    public void emptyAnswersThatComeAfterTheScreenClosedLeaveItsViewsAlone() {
        // No videos and an empty categories array make every answer empty.
        server.videos.clear();
        server.data.add("categories", new JsonArray());
        ActivityController<MainActivity> controller;
        synchronized (server) { // the server answers once the screen is gone
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            controller.pause().stop().destroy();
        }
        MainActivity main = controller.get();
        // Once the lock is released, the late answers arrive after destroy; the test expects
        // languageList to fill to 3 and both fragments to clear isLoading.
        TestSupport.await(() -> MainActivity.languageList.size() == 3 && !main.homeFragment.isLoading && !main.popularFragment.isLoading);
    }

    @Test
    public void noVideosShowsNoVideoFoundAndRetryListsThemOnceThereAreSome() {
        // Keeps a copy of the videos so they can be restored before the retry.
        List<JsonObject> all = new ArrayList<>(server.videos);
        server.videos.clear();
        MainActivity main = start();
        HomeFragment home = main.homeFragment;
        TestSupport.await(() -> main.getString(R.string.no_video_found).equals(shown(home.mErrorView)));
        assertEquals(main.getString(R.string.error_view_retry), home.mErrorView.retryButton.getText().toString());
        server.videos.addAll(all);
        home.mErrorView.retryButton.performClick();
        TestSupport.await(() -> home.videoList.size() == 10 && shown(home.mErrorView) == null);
    }

    @Test
    public void offlineShowsTheNoInternetViewAndRetryLoadsOnceOnline() {
        TestSupport.setOnline(false);
        MainActivity main = start();
        HomeFragment home = main.homeFragment;
        // No await is needed, since the offline view is already shown when start returns.
        assertEquals(main.getString(R.string.error_network_no_internet), shown(home.mErrorView));
        TestSupport.setOnline(true);
        home.mErrorView.retryButton.performClick();
        TestSupport.await(() -> home.videoList.size() == 10 && shown(home.mErrorView) == null);
    }

    @Test
    public void popularListsMostViewedPageByPageAndARowKeepsWhereItsVideoWasLeft() {
        MainActivity main = start();
        // Selecting the popular tab in the bottom navigation brings up the third page.
        main.mBottomNavigationView.setSelectedItemId(R.id.menu_popular);
        PopularFragment popular = main.popularFragment;
        TestSupport.await(() -> popular.videoList.size() == 10);
        assertEquals("Funny Cat Jumps", popular.videoList.get(0).getTitle());
        TestSupport.layout(popular.mFPopularRvPopularList).scrollBy(0, 100000);
        TestSupport.await(() -> popular.videoList.size() == 20);
        // Index 10 is the first video of the second page.
        assertEquals("Love In The Rain", popular.videoList.get(10).getTitle());
        assertEquals("4200", openAndWatch(main, popular.mFPopularRvPopularList, 10));
    }

    @Test
    public void noPopularVideosShowsItsMessage() {
        server.videos.clear();
        MainActivity main = start();
        // With no videos, the popular page shows its own message rather than the home page's.
        TestSupport.await(() -> main.getString(R.string.no_popular_video_found).equals(shown(main.popularFragment.mErrorView)));
    }
}
