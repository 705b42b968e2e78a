/*
 * Builds and posts one notification per call. On Android O and later it first registers the
 * channel, then wraps the caller's intent in a PendingIntent under a time-based id. It then
 * downloads up to three images by URL, picking the big-picture or big-text layout by whether the
 * picture loaded. The image fetches run on the calling thread and block it until each finishes or
 * fails. The constructor's context is the only shared state.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.video.lovestatuss.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Shows a push message as a notification that opens the given intent.
 */
public class NotificationUtils {
    /**
     * The channel and the builder must use this same string for the notification to land in that
     * channel.
     */
    private static final String CHANNEL_ID = "video_status";
    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    /**
     * bigPictureUrl, bigIcon and smallIcon are image URLs; an empty or unreadable one is left out.
     */
    public void showNotificationMessage(String title, String message, String ticker, Intent intent, String bigPictureUrl, String bigIcon, String smallIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every call; creating a channel with an id that already exists does not add a
            // second one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Milliseconds cast to int serve as both notification id and PendingIntent request code,
        // so successive notifications do not replace each other and each keeps its own intent.
        int id = (int) System.currentTimeMillis();
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with the same request code take this
        // intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_category)
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(ticker)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The large icon prefers bigIcon and falls back to smallIcon only when bigIcon is empty or
        // fails to load.
        Bitmap icon = loadBitmap(bigIcon);
        if (icon == null) {
            icon = loadBitmap(smallIcon);
        }
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        // A loaded picture gives the expanded big-picture view with the message as summary;
        // otherwise the expanded view shows the full message text.
        Bitmap picture = loadBitmap(bigPictureUrl);
        if (picture != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(picture).setSummaryText(message));
        } else {
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        manager.notify(id, builder.build());
    }

    /**
     * Null or empty input, an I/O failure, or data BitmapFactory cannot decode all give null,
     * which callers treat as no image.
     */
    private static Bitmap loadBitmap(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
