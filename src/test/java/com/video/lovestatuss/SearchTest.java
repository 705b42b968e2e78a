/*
 * Tests the trending-keyword screen and the search-results screen against server data.
 * TrendSearchActivity lists the trending keywords, filters them as the user types and opens
 * SearchVideoActivity with the chosen keyword. SearchVideoActivity loads the videos for its
 * keyword, switches to a suggestion list while text is typed and opens details from a result. The
 * search helper builds the results screen as the keyword screens do and waits until its loader is
 * gone, which signals that the search has answered. The offline test relies on ServerTest turning
 * the network back on afterwards.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.search.SearchVideoActivity;
import com.video.lovestatuss.search.TrendSearchActivity;
import com.video.lovestatuss.search.adapter.SearchVideoAdapter;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.SearchResponse;
import unnamed.TrendingResponse;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String keyword(Intent intent) {
        // Both screens pass the keyword inside a SearchItem stored under "search_data".
        return ((SearchResponse.SearchItem) intent.getSerializableExtra("search_data")).getKeyword();
    }

    private static String row(RecyclerView list, int i) {
        // Each keyword row is itself a TextView.
        return ((TextView) list.getLayoutManager().findViewByPosition(i)).getText().toString();
    }

    /** SearchVideoActivity as the keyword screens open it, once its search has answered. */
    private static ActivityController<SearchVideoActivity> search(String word) {
        SearchResponse.SearchItem item = new SearchResponse.SearchItem();
        // The keyword screens pass the id -1, so the helper does the same.
        item.setId(-1);
        item.setKeyword(word);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchVideoActivity.class).putExtra("search_data", item);
        ActivityController<SearchVideoActivity> controller = Robolectric.buildActivity(SearchVideoActivity.class, intent).setup();
        TestSupport.await(() -> controller.get().mLoader.getVisibility() == View.GONE);
        return controller;
    }

    @Test
    public void searchIconShowsTrendingKeywordsAndATappedOneShowsItsVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.main_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        TrendSearchActivity trends = Robolectric.buildActivity(TrendSearchActivity.class, intent).setup().get();
        // The server offers five trending keywords, and the list is read only once all five rows
        // exist.
        TestSupport.await(() -> trends.mASearchRvSearchList.getChildCount() == 5);
        assertEquals("love", row(trends.mASearchRvSearchList, 0));
        TestSupport.tapRow(trends.mASearchRvSearchList, 1);
        SearchVideoActivity screen = Robolectric.buildActivity(SearchVideoActivity.class,
                shadowOf(trends).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> screen.searchAdapter != null);
        assertEquals(View.VISIBLE, screen.mASearchRvVideoList.getVisibility());
        // The second keyword matches three videos on the server.
        assertEquals(3, screen.videos.size());
        assertEquals("Friends In The Rain", screen.videos.get(0).getTitle());
    }

    @Test
    public void typingFiltersTheKeywordsAndTheSearchKeyOpensTheTypedOne() {
        TrendSearchActivity trends = Robolectric.buildActivity(TrendSearchActivity.class).setup().get();
        TestSupport.await(() -> trends.suggestions.size() == 5);
        trends.mASearchEdtSearchKeyword.setText("Ra");
        // Of the five keywords, only "rain" matches "Ra", so the filter ignores case.
        assertEquals(1, trends.suggestions.size());
        assertEquals("rain", trends.suggestions.get(0).getKeyword());
        trends.mASearchEdtSearchKeyword.setText("dance ");
        trends.mASearchEdtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The trailing space is trimmed before the keyword is sent.
        assertEquals("dance", keyword(shadowOf(trends).getNextStartedActivity()));
    }

    @Test
    public void resultsFilterSuggestionsOpenDetailsAndNoMatchShowsItsMessage() {
        ActivityController<SearchVideoActivity> controller = search("rain");
        SearchVideoActivity screen = controller.get();
        screen.mASearchEdtSearchKeyword.setText("bir");
        // Typing swaps the results for the suggestion list.
        assertEquals(View.VISIBLE, screen.mASearchRvSearchList.getVisibility());
        // Lays out the filtered suggestions so that row 0 can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("birthday", row(screen.mASearchRvSearchList, 0));
        TestSupport.tapRow(screen.mASearchRvSearchList, 0);
        assertEquals("birthday", keyword(shadowOf(screen).getNextStartedActivity()));

        // Clearing the text brings the video results back.
        screen.mASearchEdtSearchKeyword.setText("");
        assertEquals(View.VISIBLE, screen.mASearchRvVideoList.getVisibility());
        TestSupport.tapRow(screen.mASearchRvVideoList, 2);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Love In The Rain", ((TrendingResponse.TrendingVideo) details.getSerializableExtra("pass_video_data")).getTitle());

        screen.mASearchEdtSearchKeyword.setText("zzz");
        screen.mASearchEdtSearchKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.await(() -> screen.videos.isEmpty());
        // A search with no results leaves the list empty and shows this toast.
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());

        // coming back to the screen loads both lists again, and each keeps one divider
        SearchVideoAdapter before = screen.searchAdapter;
        // Resuming starts both loads again and creates a new adapter.
        controller.pause().resume();
        TestSupport.await(() -> screen.searchAdapter != before);
        // One decoration on each list shows that reloading does not stack extra dividers.
        assertEquals(1, screen.mASearchRvSearchList.getItemDecorationCount());
        assertEquals(1, screen.mASearchRvVideoList.getItemDecorationCount());
    }

    @Test
    public void offlineBothScreensSayNoInternet() {
        // With the network off, each screen shows the no-connection toast at start.
        TestSupport.setOnline(false);
        Robolectric.buildActivity(TrendSearchActivity.class).setup();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // Clears the first toast so that the second assertion checks the results screen alone.
        ShadowToast.reset();
        search("rain");
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
