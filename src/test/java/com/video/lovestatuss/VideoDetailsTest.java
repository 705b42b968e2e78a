/*
 * Tests VideoDetailsActivity and DownloadService against videos listed by the local server. It
 * covers playback and watch history, related videos and retry after a failure, downloads with
 * progress, queueing, cancelling, writes that fail, and sharing to other apps. setUp fetches the
 * related-video list before each test, and the tests use different entries of it. tearDown clears
 * DownloadService's static task map and pending queue, so no download state carries over between
 * tests. Robolectric records a started service without running it, so runService builds the
 * service from the intent the activity started and delivers one start command.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.videodetails.service.DownloadService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import server.ApiServer;
import unnamed.ApiClient;
import unnamed.TrendingResponse.TrendingVideo;
import unnamed.VideoDatabase;
import unnamed.VideoListRequest;

/** The video details screen and DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailsTest extends ServerTest {
    /**
     * The videos the server lists, fetched fresh for each test; tests change paths and positions
     * on these objects.
     */
    private List<TrendingVideo> videos;

    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called synchronously on the test thread, so the list is ready before any screen is
        // opened.
        videos = ApiClient.getApiService().getRelatedVideos(new VideoListRequest()).execute().body().getVideos();
    }

    @After
    public void tearDown() {
        // These are static collections inside DownloadService; clearing them keeps a finished or
        // cancelled test from showing up as a queued or running download later.
        DownloadService.getDownloadTasks().clear();
        DownloadService.getPendingQueue().clear();
    }

    private static VideoDetailsActivity open(TrendingVideo video) {
        // "pass_video_data" carries the video itself. "VIDEO_POSITION" is handed back unchanged as
        // "POS" when the screen is closed with back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                .putExtra("pass_video_data", video).putExtra("VIDEO_POSITION", 2);
        return Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service the screen started, as Android would. */
    private static void runService(Activity activity) {
        // Flags 0 and start id 1 stand for a single ordinary start request.
        Robolectric.buildService(DownloadService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
    }

    /** Taps download and waits until the service is done and the screen offers download again. */
    private static void downloadToTheEnd(VideoDetailsActivity details) {
        // Waits until the service has no tasks left, then idles once more so the screen's last
        // update runs before the download view is checked.
        click(details, R.id.aDetails_ivDownloadVideoDetails);
        runService(details);
        TestSupport.await(() -> DownloadService.getDownloadTasks().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, details.mADetailsLlDownloadView.getVisibility());
    }

    /**
     * Reads the bytes the server hands out for the video's path, to compare with the downloaded
     * file.
     */
    private static byte[] served(TrendingVideo video) throws IOException {
        try (InputStream in = new URL(video.getPath()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void playsTheVideoWhereItWasListsRelatedOnesRecordsItAndBackReturnsThePosition() {
        TrendingVideo video = videos.get(0);
        // The starting position in milliseconds: the player is expected to seek to 1500, and back
        // returns the same string as "VIDEOPOS".
        video.setVideoPos("1500");
        VideoDetailsActivity details = open(video);
        assertEquals(video.getTitle(), details.mADetailsTxtVideoTitleDetails.getText().toString());
        assertEquals(video.getCategory() + " | " + video.getViewCount() + " views", details.mADetailsTxtCategoryAndViewCountDetails.getText().toString());
        assertEquals(video.getPath(), shadowOf(details.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(details.videoView).getCurrentVideoState());
        assertEquals(1500, details.videoView.getCurrentPosition());
        // Opening the screen records the video's id in the watch history.
        Cursor history = new VideoDatabase(details).getWatchHistory();
        assertTrue(history.moveToFirst());
        assertEquals(String.valueOf(video.getId()), history.getString(history.getColumnIndex("v_id")));

        // Related videos load asynchronously, and each one shares the opened video's language.
        TestSupport.await(() -> details.relatedAdapter.getItemCount() > 0);
        for (TrendingVideo related : details.relatedList) {
            assertEquals(video.getLanguageId(), related.getLanguageId());
        }
        // The tap goes through touch events because the list reacts to down and up rather than to
        // performClick.
        TestSupport.tapRow(details.mADetailsRvRelatedList, 1);
        TrendingVideo opened = (TrendingVideo) shadowOf(details).getNextStartedActivity().getSerializableExtra("pass_video_data");
        assertEquals(details.relatedList.get(1).getId(), opened.getId());

        click(details, R.id.aDetails_llBack);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        assertEquals(2, shadowOf(details).getResultIntent().getIntExtra("POS", -1));
        assertEquals("1500", shadowOf(details).getResultIntent().getStringExtra("VIDEOPOS"));
    }

    @Test
    public void relatedVideosThatFailOfferRetryWhichListsThem() throws IOException {
        // Stops the server first so the related-video request fails and the retry button appears.
        server.stop();
        VideoDetailsActivity details = open(videos.get(0));
        TestSupport.await(() -> details.mBtnErrorRetry.getVisibility() == View.VISIBLE);
        // Restarted on the same port because the app's base URL still names it; the field is
        // reassigned so later calls reach the new server.
        server = new ApiServer().start(URI.create(server.baseUrl()).getPort());
        click(details, R.id.btnErrorRetry);
        TestSupport.await(() -> details.relatedAdapter.getItemCount() > 0);
        assertEquals(View.GONE, details.mBtnErrorRetry.getVisibility());
    }

    @Test
    public void whatsAppShareDownloadsTheVideoWithProgressThenSharesTheFile() throws IOException {
        TrendingVideo video = videos.get(1);
        VideoDetailsActivity details = open(video);
        click(details, R.id.aDetails_ivShareWhatsapp);
        // The progress view appears as soon as the share is tapped, before the service has run.
        assertEquals(View.VISIBLE, details.mADetailsLlProgress.getVisibility());
        runService(details);
        TestSupport.await(() -> details.mADetailsLlProgress.getVisibility() == View.GONE);
        File file = details.getVideoFile();
        assertArrayEquals(served(video), Files.readAllBytes(file.toPath()));
        // A finished download leaves the progress bar at 100, the result of bytes read over the
        // total length.
        assertEquals(100, details.mProgressBarDownloadNumber.getProgress());
        // The finished download is recorded once in the downloads table.
        assertEquals(1, new VideoDatabase(details).getDownloads().getCount());
        Intent share = shadowOf(details).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // The share intent is aimed at the messaging app's package and streams the downloaded
        // file.
        assertEquals(file.getName(), ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        // The notification says it is done and opens the screen, which now plays the file.
        NotificationManager manager = (NotificationManager) details.getSystemService(Context.NOTIFICATION_SERVICE);
        // The completion notification is posted with id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(details.getString(R.string.file_downloaded), shadowOf(notification).getContentText());
        // The notification's pending intent opens the screen again, which now plays the local file
        // instead of the remote path.
        Intent fromNotification = shadowOf(notification.contentIntent).getSavedIntent();
        VideoDetailsActivity again = Robolectric.buildActivity(VideoDetailsActivity.class, fromNotification).setup().get();
        assertEquals(video.getTitle(), again.mADetailsTxtVideoTitleDetails.getText().toString());
        assertEquals(Uri.fromFile(file).toString(), shadowOf(again.videoView).getVideoURIString());
        // With checkActivities(true), starting an intent that no installed activity handles
        // throws. Because the messaging app is missing, the screen shows app_not_installed
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(again, R.id.aDetails_ivShareWhatsapp);
        assertEquals(again.getString(R.string.app_not_installed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondDownloadWaitsInTheQueueThenFollows() throws IOException {
        VideoDetailsActivity first = open(videos.get(2));
        VideoDetailsActivity second = open(videos.get(3));
        // The first download's service is running when the second is requested, so the second only
        // gets the download_queued toast.
        click(first, R.id.aDetails_ivDownloadVideoDetails);
        runService(first);
        click(second, R.id.aDetails_ivDownloadVideoDetails);
        assertEquals(second.getString(R.string.download_queued), ShadowToast.getTextOfLatestToast());
        // Both finish in turn: two rows in the downloads table and no task left.
        TestSupport.await(() -> new VideoDatabase(second).getDownloads().getCount() == 2 && DownloadService.getDownloadTasks().isEmpty());
        assertTrue(first.getVideoFile().exists());
        assertArrayEquals(served(videos.get(3)), Files.readAllBytes(second.getVideoFile().toPath()));
    }

    @Test
    public void aDownloadWithNoLengthShowsNoNegativeProgressAndOneThatCannotBeWrittenEndsAsCancelled() throws IOException {
        // a file host that sends its files with no length
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header,
            // so the client cannot know the total size.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.close();
        });
        host.start();
        List<Integer> progress = new ArrayList<>();
        // Collects each "download" value from the progress broadcasts; the test later checks that
        // none of them is negative.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(intent.getIntExtra("download", 0));
            }
        }, new IntentFilter("message_progress"));
        try {
            TrendingVideo unwritable = videos.get(6), whole = videos.get(7);
            unwritable.setPath("http://127.0.0.1:" + host.getAddress().getPort() + "/unwritable.mp4");
            whole.setPath("http://127.0.0.1:" + host.getAddress().getPort() + "/whole.mp4");
            VideoDetailsActivity details = open(unwritable);
            // A plain file placed where the app's download folder goes, so the download cannot be
            // written.
            File folder = details.getVideoFile().getParentFile();
            folder.getParentFile().mkdirs();
            Files.write(folder.toPath(), new byte[]{1}); // a file stands where the app's folder goes
            downloadToTheEnd(details);
            // A download that cannot be written ends with the download_canceled toast.
            assertEquals(details.getString(R.string.download_canceled), ShadowToast.getTextOfLatestToast());
            // Removing the blocking file lets the second download create its folder.
            folder.delete();
            downloadToTheEnd(open(whole));
            assertTrue(progress.stream().allMatch(p -> p >= 0));
            // Only the whole download is recorded; the failed one leaves no row.
            Cursor downloads = new VideoDatabase(details).getDownloads();
            assertTrue(downloads.moveToFirst());
            assertEquals(1, downloads.getCount());
            assertEquals(whole.getTitle(), downloads.getString(downloads.getColumnIndex("v_title")));
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void cancelStopsTheDownloadAndDeletesThePart() throws InterruptedException {
        VideoDetailsActivity details = open(videos.get(4));
        click(details, R.id.aDetails_ivDownloadVideoDetails);
        runService(details);
        File file = details.getVideoFile();
        // Waits up to 500 × 10 ms = 5 s for the part file to appear, so the cancel hits a download
        // already under way.
        for (int i = 0; i < 500 && !file.exists(); i++) {
            Thread.sleep(10);
        }
        click(details, R.id.aDetails_ivCancelDownload);
        assertEquals(details.getString(R.string.download_canceled), ShadowToast.getTextOfLatestToast());
        TestSupport.await(() -> details.mADetailsLlDownloadView.getVisibility() == View.VISIBLE);
        // Cancelling deletes the part file and records nothing.
        assertFalse(file.exists());
        assertEquals(0, new VideoDatabase(details).getDownloads().getCount());
    }

    @Test
    public void shareButtonsReachTheirAppsAndMenuButtonsDoWhatTheyName() throws IOException {
        TrendingVideo video = videos.get(5);
        VideoDetailsActivity details = open(video);
        // Offline, the download tap only shows the no-internet toast and starts no service.
        TestSupport.setOnline(false);
        click(details, R.id.aDetails_ivDownloadVideoDetails);
        assertEquals(details.getString(R.string.error_network_no_internet), ShadowToast.getTextOfLatestToast());
        // A one-byte file is written at the video's file path, so the share buttons below have a
        // file to send.
        details.getVideoFile().getParentFile().mkdirs();
        Files.write(details.getVideoFile().toPath(), new byte[]{1});
        int[] buttons = {R.id.imgInstragramAction, R.id.imgFacebookAction, R.id.imgMessengerAction, R.id.imgHikeAction};
        String[] apps = {"com.instagram.android", "com.facebook.katana", "com.facebook.orca", "com.bsb.hike"};
        // Each button's intent is aimed at the package at the same index in apps.
        for (int i = 0; i < buttons.length; i++) {
            click(details, buttons[i]);
            assertEquals(apps[i], shadowOf(details).getNextStartedActivity().getPackage());
        }
        // File share goes through a chooser whose wrapped intent streams the video file.
        click(details, R.id.imgShareAction);
        Intent chosen = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(details.getVideoFile().getName(), ((Uri) chosen.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        // Link share sends the title and the video's path, separated by a newline.
        click(details, R.id.imgShareLinkAction);
        chosen = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(video.getTitle() + "\n" + video.getPath(), chosen.getStringExtra(Intent.EXTRA_TEXT));

        // The current visibilities are recorded first, so the checks below only require that each
        // tap toggles its panel.
        int menu = details.mADetailsLlMenuView.getVisibility(), share = details.mLayoutShare.getVisibility();
        click(details, R.id.aDetails_flOverFlowMenu);
        click(details, R.id.visivility_layout_share);
        assertNotEquals(menu, details.mADetailsLlMenuView.getVisibility());
        assertNotEquals(share, details.mLayoutShare.getVisibility());
        // Home starts MainActivity and finishes this screen.
        click(details, R.id.aDetails_llHome);
        assertEquals(MainActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertTrue(details.isFinishing());
    }
}
