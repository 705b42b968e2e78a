/*
 * Checks the downloads and watch history screens end to end under Robolectric. Both screens read a
 * shared VideoDatabase. The downloads list also expects a real file on external storage, which the
 * download helper creates. Rows only exist after the main looper runs, so the row helper idles it
 * before it reads a view holder. The tests click row views, then check the started intents, the
 * snackbar, the delete dialogs, the database counts and each screen's empty-state error view.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.local.DownloadActivity;
import com.video.lovestatuss.local.WatchHistoryActivity;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiClient;
import unnamed.TrendingResponse.TrendingVideo;
import unnamed.VideoDatabase;
import unnamed.VideoListRequest;

/** The downloads and the watch history lists. */
@RunWith(RobolectricTestRunner.class)
public class LocalListsTest extends ServerTest {
    /**
     * Shared by the helpers and the tests to resolve strings and open VideoDatabase.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TrendingVideo video;

    @Before
    public void setUp() throws IOException {
        // Takes the first related video from the server's answer; if the request fails, body() is
        // null and setUp throws before any test runs.
        video = ApiClient.getApiService().getRelatedVideos(new VideoListRequest()).execute().body().getVideos().get(0);
    }

    private static View row(RecyclerView list, int position, int id) {
        // Pending layout passes bind the view holders; without idling,
        // findViewHolderForAdapterPosition can return null for a row that was just added or
        // changed.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The id of the video the row opened in the details screen. */
    private static int opened(android.app.Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks a
        // different, later start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen receives the whole video as a Serializable under "pass_video_data";
        // only its id is compared.
        return ((TrendingVideo) next.getSerializableExtra("pass_video_data")).getId();
    }

    /** A downloaded copy of the video in the app's folder, named as DownloadService names it, listed in the database. */
    private File download(TrendingVideo video) throws IOException {
        // Replacing '/' with '_' keeps a title as one file name. For example, the title
        // Rainy/Window with id 2 gives Rainy_Window_2.mp4 inside the folder named after the app.
        File file = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + video.getTitle().replace('/', '_') + "_" + video.getId() + ".mp4");
        // The app's folder may not exist yet on the fresh test storage.
        file.getParentFile().mkdirs();
        // One byte is enough for the file to exist and be shared or deleted.
        Files.write(file.toPath(), new byte[]{1});
        // The list is built from database rows, so the file alone would not be shown.
        new VideoDatabase(app).insertDownload(video);
        return file;
    }

    @Test
    public void downloadsShareTheirOwnFileToWhatsAppOpenAndDeleteAfterAskingRemovesRowAndFile() throws IOException {
        File file = download(video);
        // A second video with a slash in its title checks that sharing and deleting find the
        // renamed file.
        TrendingVideo slashed = ApiClient.getApiService().getRelatedVideos(new VideoListRequest()).execute().body().getVideos().get(1);
        slashed.setTitle("Rainy/Window");
        File other = download(slashed);
        DownloadActivity downloads = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        RecyclerView list = downloads.mAVideoListRvVideoList;
        // The first download sits at position 1, so the list shows the most recent download first.
        assertEquals(video.getTitle(), ((TextView) row(list, 1, R.id.iVideo_txtVideoTitle)).getText().toString());

        row(list, 0, R.id.iVideo_ivShareWhatsappListItem).performClick();
        // With no com.whatsapp package installed, sharing only shows a snackbar and starts
        // nothing.
        assertEquals(app.getString(R.string.install_app_first), TestSupport.snackbarText(downloads));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        // Installing the package in the shadow package manager makes the share intent go ahead.
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        for (int position = 0; position < 2; position++) {
            row(list, position, R.id.iVideo_ivShareWhatsappListItem).performClick();
            Intent share = shadowOf(downloads).getNextStartedActivity();
            assertEquals("com.whatsapp", share.getPackage());
            Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            // Position 0 is the later download, so it must share the slashed file and position 1
            // the first one; each shares through a content URI that ends in its own file name.
            assertEquals((position == 0 ? other : file).getName(), uri.getLastPathSegment());
        }

        // Tapping the thumbnail, not the title, opens the details screen.
        row(list, 1, R.id.iVideo_flVideoThumbImgHolder).performClick();
        assertEquals(video.getId(), opened(downloads));

        // Each pass deletes the top row, so the count goes from 2 to 1 and then to 0.
        for (int left = 1; left >= 0; left--) {
            row(list, 0, R.id.iVideo_ivDeleteVideo).performClick();
            // Deletion only happens after the dialog's positive button is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Lets the adapter's removal run before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, list.getAdapter().getItemCount());
        }
        // Deleting a row removes its file from storage as well as the database row.
        assertFalse(file.exists() || other.exists());
        assertEquals(0, new VideoDatabase(app).getDownloads().getCount());
        assertEquals(app.getString(R.string.no_download_found), downloads.mErrorView.title.getText().toString());
    }

    @Test
    public void watchHistoryOpensARowAndRemoveLeavesItsEmptyMessage() {
        new VideoDatabase(app).insertWatchHistory(video);
        WatchHistoryActivity history = Robolectric.buildActivity(WatchHistoryActivity.class).setup().get();
        RecyclerView list = history.mAVideoListRvVideoList;
        // Watch history holds a single row here, so the video sits at position 0.
        assertEquals(video.getTitle(), ((TextView) row(list, 0, R.id.iVideo_txtVideoTitle)).getText().toString());

        row(list, 0, R.id.iVideo_flVideoThumbImgHolder).performClick();
        assertEquals(video.getId(), opened(history));

        // In watch history the language label view doubles as the remove button.
        TextView remove = (TextView) row(list, 0, R.id.iVideo_txtLanguageTitle);
        assertEquals(app.getString(R.string.remove), remove.getText().toString());
        remove.performClick();
        // Removal updates the adapter at once, with no dialog and no idling.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, new VideoDatabase(app).getWatchHistory().getCount());
        assertEquals(View.VISIBLE, history.mErrorView.getVisibility());
        assertEquals(app.getString(R.string.no_watch_history_found), history.mErrorView.title.getText().toString());
    }
}
