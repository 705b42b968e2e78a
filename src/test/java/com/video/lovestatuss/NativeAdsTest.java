/*
 * Fills the watch history with six videos before each test, then opens WatchHistoryActivity and
 * reads the ad card inside a chosen row. Whether ads show depends on the static
 * SplashActivity.bannerId. tearDown clears it so that one test's value does not reach the next.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.local.WatchHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TrendingResponse;
import unnamed.VideoDatabase;

/** Native ads in lists; the library page's ad is checked in LibraryFragmentTest. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        VideoDatabase database = new VideoDatabase(RuntimeEnvironment.getApplication());
        // Six rows make sure the list reaches positions 4 and 5.
        for (int i = 1; i <= 6; i++) {
            TrendingResponse.TrendingVideo video = new TrendingResponse.TrendingVideo();
            video.setId(i);
            video.setTitle("Video " + i);
            database.insertWatchHistory(video);
        }
    }

    @After
    public void tearDown() {
        // A static field keeps its value between tests in the same process.
        SplashActivity.bannerId = "";
    }

    /** The ad card of the watch history's row at position, after scrolling to it. */
    private static View historyAdCard(int position) {
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.aVideoList_rvVideoList);
        // Rows further down may not be bound until the list has scrolled to them and the looper
        // has run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ad_card_view);
    }

    @Test
    public void withAnAdIdEveryFifthHistoryRowShowsTheAd() {
        SplashActivity.bannerId = "native-unit";
        // Position 4 is the fifth row, the first to carry an ad.
        View fifth = historyAdCard(4);
        assertEquals(View.VISIBLE, fifth.getVisibility());
        TemplateView template = fifth.findViewById(R.id.my_template);
        assertEquals("Ad", ((TextView) template.getChildAt(0)).getText().toString());
        // The row after it keeps its ad card hidden.
        assertEquals(View.GONE, historyAdCard(5).getVisibility());
    }

    @Test
    public void withoutAnAdIdTheAdCardStaysHidden() {
        // An empty ad id keeps even the fifth row's card hidden.
        assertEquals(View.GONE, historyAdCard(4).getVisibility());
    }
}
