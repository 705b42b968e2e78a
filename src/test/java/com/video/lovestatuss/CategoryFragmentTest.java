/*
 * Robolectric tests of the categories page against the server fixture from ServerTest. The page
 * fills its category grid and language row from the server. A tap on either list opens
 * VideoListActivity with the matching extras and -1 for the other filter. Starting offline shows a
 * no-internet message with a working retry, and pull to refresh picks up server changes. An empty
 * category list shows its own message without retry. Each test calls open() first, because that
 * sets main.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.video.lovestatuss.category.CategoryFragment;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.category.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The categories page, MainActivity's first. */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest extends ServerTest {
    private MainActivity main;

    private CategoryFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBottomNavigationView.setSelectedItemId(R.id.menu_categories);
        // Idling the main looper lets the bottom-navigation change finish, so categoryFragment
        // exists before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main.categoryFragment;
    }

    /** Taps the list's row at position; returns the screen that opens. */
    private Intent tap(RecyclerView list, int position) {
        TestSupport.tapRow(TestSupport.layout(list), position);
        // Takes the next intent recorded on main, so each tap is checked against the activity it
        // started, in order.
        return shadowOf(main).getNextStartedActivity();
    }

    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String shown(CategoryFragment page) {
        // Null means the error view is hidden; otherwise its title text, which the tests compare
        // with string resources.
        return page.mErrorView.getVisibility() == View.VISIBLE ? page.mErrorView.title.getText().toString() : null;
    }

    @Test
    public void gridAndLanguageRowComeFromTheServerAndATapOpensThatVideoList() {
        CategoryFragment page = open();
        RecyclerView grid = page.mFCategoryRvCategory, languages = page.mFCategoryRvLanguage;
        // Loading runs asynchronously, so the test waits until both adapters show the fixture's
        // counts: five categories and three languages.
        TestSupport.await(() -> count(grid) == 5 && count(languages) == 3);
        // Position 1 is the second fixture category, Sad, whose id the tap below expects to be 2.
        View sadRow = TestSupport.layout(grid).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sad", ((TextView) sadRow.findViewById(R.id.iCategory_txtName)).getText().toString());
        Intent sad = tap(grid, 1);
        assertEquals(VideoListActivity.class.getName(), sad.getComponent().getClassName());
        assertEquals("Sad", sad.getStringExtra("category_name"));
        assertEquals(2, sad.getIntExtra("category_id", 0));
        // A category tap leaves the language filter at -1, and a language tap does the same for
        // the category; the default 0 in getIntExtra makes a missing extra fail.
        assertEquals(-1, sad.getIntExtra("language_id", 0));
        Intent hindi = tap(languages, 1);
        assertEquals("Hindi", hindi.getStringExtra("language_name"));
        assertEquals(2, hindi.getIntExtra("language_id", 0));
        assertEquals(-1, hindi.getIntExtra("category_id", 0));
    }

    @Test
    public void offlineShowsNoInternetRetryLoadsOnceOnlineAndPullReloads() {
        TestSupport.setOnline(false);
        CategoryFragment page = open();
        assertEquals(main.getString(R.string.error_network_no_internet), shown(page));
        // Going back online alone loads nothing; the retry click starts the load.
        TestSupport.setOnline(true);
        page.mErrorView.retryButton.performClick();
        TestSupport.await(() -> count(page.mFCategoryRvCategory) == 5 && shown(page) == null);
        // Changes the fixture under the server's lock; removing index 4 leaves four categories, so
        // a count of 4 after the pull shows the page reloaded.
        synchronized (server) {
            server.data.getAsJsonArray("categories").remove(4);
        }
        TestSupport.pull(page.mFCategorySRLVideoView);
        TestSupport.await(() -> count(page.mFCategoryRvCategory) == 4);
    }

    @Test
    public void noCategoriesShowsItsMessageWithoutRetryAndStillTheLanguages() {
        // Categories become an empty array before the page opens, while the languages in the same
        // fixture must still show.
        server.data.add("categories", new JsonArray());
        CategoryFragment page = open();
        TestSupport.await(() -> main.getString(R.string.no_category_found).equals(shown(page)));
        assertEquals(View.GONE, page.mErrorView.retryButton.getVisibility());
        assertEquals(3, count(page.mFCategoryRvLanguage));
    }
}
