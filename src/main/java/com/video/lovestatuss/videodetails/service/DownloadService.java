/*
 * Downloads a video's file into a folder named after the app on external storage, and shows
 * progress in notification 0 and in local "message_progress" broadcasts. onStartCommand reads a
 * TrendingVideo from the intent, sets the static videoDetails and outputFile, builds the
 * notification and starts a fresh DownloadTask, which is recorded in downloadTasks under its full
 * URL. The task copies bytes in the background and reports percentages through updateProgress.
 * onPostExecute then calls finishDownload, or cancelDownload on failure, and starts the head of
 * pendingQueue by calling onStartCommand again. The static fields describe the most recently
 * started video, and the static cancel and finish paths read them.
 */
package com.video.lovestatuss.videodetails.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.NetworkUtils;
import androidx.core.app.NotificationCompat;
import unnamed.TrendingResponse.TrendingVideo;

public final class DownloadService extends IntentService {

    /**
     * Videos waiting to download, taken first-in first-out by onPostExecute; it is static so
     * callers can add to it without a service reference.
     */
    public static final ArrayList<TrendingVideo> pendingQueue = new ArrayList<>();
    /**
     * Running tasks keyed by the full request URL, which is the base plus the video path before
     * any rewrite in doInBackground; markComplete and cancelDownload remove entries.
     */
    public static final HashMap<String, DownloadTask> downloadTasks = new HashMap<>();
    public static TrendingVideo videoDetails;
    /**
     * The task created by the latest onStartCommand; onDestroy cancels it.
     */
    public DownloadTask downloadTask;
    public InputStream inputStream;
    /**
     * Static so that the static cancelDownload can delete the partial file.
     */
    public static File outputFile;
    public OutputStream outputStream;
    public NotificationManager notificationManager;
    public NotificationCompat.Builder notificationBuilder;
    public File downloadDir;
    public String application;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    public void onDestroy() {
        // Cancelling ends the copy loop at its next isCancelled check.
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * onStartCommand is overridden without calling super, so IntentService passes no intents here
     * and all work starts in onStartCommand.
     */
    @Override
    public void onHandleIntent(Intent intent) {
    }

    @SuppressLint("StaticFieldLeak")
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        @Override
        public String doInBackground(String... urls) {

            String requestedUrl = urls[0];
            // a path that already holds a full URL is downloaded from that URL alone
            String[] parts = requestedUrl.split("http");
            String downloadUrl = requestedUrl;
            if (parts.length == 3) {
                String embedded = parts[2];
                if (embedded.startsWith("s://")) {
                    downloadUrl = "http" + embedded;
                } else {
                    downloadUrl = "http" + embedded;
                }
            }

            Log.wtf("DownloadUrl : ", downloadUrl);

            try {
                URL url = new URL(downloadUrl);
                URLConnection connection;
                connection = url.openConnection();
                // Asking for the identity encoding keeps the server from compressing the body, so
                // getContentLength matches the bytes read and the percentage can reach 100.
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();

                int fileLength = connection.getContentLength();
                outputStream = new FileOutputStream(outputFile);
                // openStream opens a second connection for the body; the first connection only
                // supplies the length.
                inputStream = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[4096];
                int total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {

                    // Bytes are counted as soon as they are read, before the network check decides
                    // whether they are written.
                    total += count;
                    if (isCancelled()) {
                        return null;
                    }
                    // Connectivity is checked for each 4096-byte chunk. When it is lost, the task
                    // shows the cancelled notification and returns null, which onPostExecute turns
                    // into cancelDownload and deletion of the file.
                    if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                        outputStream.write(data, 0, count);
                    } else {
                        if (notificationManager != null) {
                            sendProgressBroadcast(DownloadService.this, 0, "Canceled");
                            notificationManager.cancel(0);
                            notificationBuilder.setProgress(0, 0, false);
                            notificationBuilder.setContentText(getString(R.string.download_canceled));
                            notificationManager.notify(0, notificationBuilder.build());
                            return null;
                        }
                    }
                    // Without a length (-1) the server gives nothing to count progress against.
                    if (fileLength > 0) {
                        // Multiplying as long keeps total * 100 from overflowing int; 3,000,000 of
                        // 12,000,000 bytes gives 25.
                        publishProgress((int) (total * 100L / fileLength));
                        updateProgress(DownloadService.this, (int) (total * 100L / fileLength));
                    }
                }

                inputStream.close();
                outputStream.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // The streams are closed here too, so they are released on the early returns and
                // on exceptions.
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            // onPostExecute only checks whether the result is null; this text is never shown.
            return getString(R.string.video_complete_download);
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onProgressUpdate(Integer... values) {
        }

        @Override
        public void onCancelled() {

            if (notificationManager != null) {
                sendProgressBroadcast(DownloadService.this, 0, "Canceled");
                notificationManager.cancel(0);
                notificationBuilder.setProgress(0, 0, false);
                notificationBuilder.setContentText(getString(R.string.download_canceled));
                notificationManager.notify(0, notificationBuilder.build());
            }
        }

        @Override
        public void onPostExecute(String result) {
            // A download that failed (null) ends as a cancelled one, and its part is deleted.
            if (result == null) {
                cancelDownload();
                onCancelled();
            } else {
                finishDownload(DownloadService.this);
            }
            // The next queued video is taken from the head and started as if a new intent had
            // arrived, so queued downloads run one after another.
            if (!DownloadService.getPendingQueue().isEmpty()) {
                onStartCommand(new Intent().putExtra("video_details", (TrendingVideo) DownloadService.getPendingQueue().remove(0)), 0, 0);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // downloadTask now points at this new task, even if an earlier download is still running.
        downloadTask = new DownloadTask();

        // A START_STICKY restart delivers a null intent, and a null intent does nothing here.
        if (intent != null) {
            videoDetails = (TrendingVideo) intent.getSerializableExtra("video_details");
            application = intent.getStringExtra("APPLICATION");
            // mkdir creates only the last level, the folder named after the app under the external
            // storage root.
            downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));
            if (!downloadDir.exists() && !downloadDir.isDirectory()) {
                downloadDir.mkdir();
            }
            // Example: title "Love/Song" with id 42 gives "Love_Song_42.mp4" in that folder.
            outputFile = new File(downloadDir.getAbsolutePath(), fileNamePart(videoDetails.getTitle()) + "_" + videoDetails.getId() + ".mp4");

            Intent notificationIntent = new Intent(this, VideoDetailsActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            notificationIntent.putExtra("noti_video_data", videoDetails);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every download reuse one
            // PendingIntent, with its extra replaced by the current video.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationBuilder = new NotificationCompat.Builder(this);
            notificationBuilder.setSmallIcon(R.drawable.ic_category)
                    .setContentTitle(videoDetails.getTitle())
                    .setContentIntent(pendingIntent)
                    .setContentText(getString(R.string.download_complete))
                    .setAutoCancel(true);

            // Every notification here uses id 0, so each update replaces the one before it,
            // including one from another download.
            notificationManager.notify(0, notificationBuilder.build());

            // cancelDownload and markComplete rebuild this same base-plus-path string to find the
            // entry in downloadTasks, so the three strings must stay equal.
            executeDownload("http://video-files.example/video_status/public" + videoDetails.getPath());
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the notification when the app's task is removed from recents.
        if (notificationManager != null) {
            notificationManager.cancel(0);
        }
    }

    /**
     * Extras come from the static videoDetails and from the application extra of the latest start;
     * LocalBroadcastManager delivers only inside this process.
     */
    public final void broadcastProgress(int progress, String status) {
        Intent progressIntent = new Intent("message_progress");
        progressIntent.putExtra("download", progress);
        progressIntent.putExtra("status", status);
        progressIntent.putExtra("filesize", videoDetails.getFileSize());
        progressIntent.putExtra("v_title", videoDetails.getTitle());
        progressIntent.putExtra("v_id", videoDetails.getId());
        progressIntent.putExtra("Application", application);
        LocalBroadcastManager.getInstance(this).sendBroadcast(progressIntent);
    }

    public static void sendProgressBroadcast(DownloadService downloadService, int progress, String status) {
        downloadService.broadcastProgress(progress, status);
    }

    /**
     * Returns a raw type, so onPostExecute casts each element to TrendingVideo.
     */
    public static ArrayList getPendingQueue() {
        return pendingQueue;
    }

    public final void executeDownload(String downloadUrl) {
        // The task is recorded before it starts, so isDownloading reports it at once.
        downloadTasks.put(downloadUrl, downloadTask);
        downloadTask.execute(downloadUrl);
    }

    /**
     * Needs videoDetails and outputFile from an earlier onStartCommand. It removes and cancels the
     * task, tells BaseActivity, and deletes the partial file.
     */
    public static void cancelDownload() {
        DownloadTask downloadTask = downloadTasks.remove("http://video-files.example/video_status/public" + videoDetails.getPath());
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        BaseActivity.onDownloadCanceled(TheVideoStatusApp.getInstance());
        if (outputFile.exists()) {
            outputFile.delete();
        }
    }

    /**
     * True while a URL built as in onStartCommand has a task that has not yet finished or been
     * cancelled.
     */
    public static boolean isDownloading(String downloadUrl) {
        return downloadTasks.containsKey(downloadUrl);
    }

    public static void startDownload(DownloadService downloadService, String downloadUrl) {
        downloadService.executeDownload(downloadUrl);
    }

    public static HashMap<String, DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public static void updateProgress(DownloadService downloadService, int progress) {
        downloadService.showProgress(progress);
    }

    /**
     * Called from the background thread for every chunk when the length is known, so listeners may
     * get the same percentage many times. The bar's maximum is 100.
     */
    public final void showProgress(int progress) {
        broadcastProgress(progress, "Progress");

        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(getString(R.string.download_pregress));
        notificationManager.notify(0, notificationBuilder.build());
    }

    public static NotificationManager getNotificationManager(DownloadService downloadService) {
        return downloadService.notificationManager;
    }

    public static NotificationCompat.Builder getNotificationBuilder(DownloadService downloadService) {
        return downloadService.notificationBuilder;
    }

    public static void finishDownload(DownloadService downloadService) {
        downloadService.markComplete();
    }

    public final void markComplete() {
        downloadTasks.remove("http://video-files.example/video_status/public" + videoDetails.getPath());
        broadcastProgress(100, "Complete");
        // Cancelling and then notifying again replaces the progress notification, and
        // setProgress(0, 0, false) removes the bar.
        notificationManager.cancel(0);
        notificationBuilder.setProgress(0, 0, false);
        notificationBuilder.setContentText(getString(R.string.file_downloaded));
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Matches by id; an empty queue returns false early, and the loop would give false as well.
     */
    public static boolean isQueued(TrendingVideo download) {
        if (pendingQueue.isEmpty()) {
            return false;
        }
        for (TrendingVideo tempDownload : pendingQueue) {
            if (tempDownload.getId() == download.getId()) {
                return true;
            }
        }
        return false;
    }

    public static void enqueueDownload(TrendingVideo download) {
        // Appends without a duplicate check; isQueued tells a caller whether the video is already
        // waiting.
        pendingQueue.add(download);
    }

    /** The title as it stands in a downloaded file's name, path separators turned to "_". */
    public static String fileNamePart(String title) {
        if (title == null) {
            return null;
        }
        // Example: "a\b/c" gives "a_b_c"; File.separatorChar covers the platform's separator when
        // it is neither slash.
        return title.replace('/', '_').replace('\\', '_').replace(File.separatorChar, '_');
    }
}
