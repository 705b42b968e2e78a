/*
 * Turns incoming push payloads into the app's own notifications. onNotificationProcessing hands
 * the payload's additional data to an extender, which builds the notification through
 * handleDataMessage; the notification id reported for the library's display is then cancelled.
 * handleDataMessage picks the target screen from the "type" value and passes the title, message
 * and image fields to showNotification, which sets the intent flags and delegates to
 * NotificationUtils. The imageUrl field keeps the image address of the last type 2 or type 3
 * payload.
 */
package com.video.lovestatuss;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationReceivedResult;
import androidx.core.app.NotificationCompat;
import unnamed.NotificationUtils;
import unnamed.PushNotifications;
import unnamed.TrendingResponse;

public class NotificationCustomize extends NotificationExtenderService {
    public static final String TAG = NotificationCustomize.class.getSimpleName();
    public String imageUrl;

    @Override
    public boolean onNotificationProcessing(NotificationReceivedResult receivedResult) {
        JSONObject data = receivedResult.payload.additionalData;
        NotificationExtenderService.OverrideSettings overrideSettings = new NotificationExtenderService.OverrideSettings();
        // The app shows its own notification from the payload; the default one is cancelled
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder notification) {

                try {

                    handleDataMessage(data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        };
        PushNotifications.cancelNotification(displayNotification(overrideSettings).androidNotificationId);
        return true;
    }


    public final void handleDataMessage(JSONObject json) {
        try {
            // A payload without "type" is treated as type 0; getInt also accepts a numeric string
            // such as "2".
            int type = 0;
            if (json.has("type")) {
                type = json.getInt("type");
            }
            // Only types 0, 2 and 3 post a notification; any other value falls to default and
            // nothing is shown.
            switch (type) {
                case 2:
                    TrendingResponse.TrendingVideo movieItem = new TrendingResponse.TrendingVideo();
                    // Type 2 needs every key read here plus image, title, message, v_icon and
                    // v_image; any missing one throws JSONException, which is logged below, and no
                    // notification appears.
                    movieItem.setId(json.getInt("v_id"));
                    movieItem.setViewCount(json.getString("v_view"));
                    movieItem.setThumbnailPath(json.getString("v_thumbnail"));
                    movieItem.setPath(json.getString("v_path"));
                    movieItem.setCategory(json.getString("v_category"));
                    movieItem.setTitle(json.getString("v_title"));
                    movieItem.setFileSize(json.getString("v_size"));

                    imageUrl = json.getString("image");
                    Intent intent = new Intent(getApplicationContext(), VideoDetailsActivity.class);
                    // The video item travels under the extra key "noti_video_data", which
                    // VideoDetailsActivity has to read with that same key.
                    intent.putExtra("noti_video_data", movieItem);

                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", imageUrl, json.getString("v_icon"), json.getString("v_image"), intent );

                    break;
                case 3:
                    // Type 3 opens the "url" value in whatever app handles ACTION_VIEW for it, with
                    // its own "image", if any, as the big picture.
                    imageUrl = json.optString("image");
                    Intent urlintent = new Intent(Intent.ACTION_VIEW);
                    urlintent.setData(Uri.parse(json.getString("url")));
                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", imageUrl, json.getString("v_icon"), json.getString("v_image"), urlintent);

                    break;
                case 0:
                    // Type 0 needs only title and message; it opens MainActivity with no picture
                    // or icons.
                    Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                    showNotification(getApplicationContext(), json.getString("title"), json.getString("message"), "", "", "", "", resultIntent);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Both handlers only log the message, so a failure at any step drops the notification
            // without anything shown to the user.
            Log.e(TAG, "handleDataMessage: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "handleDataMessage: " + e.getMessage());
        }
    }

    public final void showNotification(Context context, String title, String message, String tickerText, String bigPictureUrl, String bigIcon, String smallIcon, Intent resultIntent) throws ExecutionException, InterruptedException {
        NotificationUtils notificationUtils = new NotificationUtils(context);
        // setFlags replaces any flags already on the intent; CLEAR_TOP with SINGLE_TOP brings an
        // existing instance of the target to the top, clearing those above it, and hands it the
        // intent instead of starting another.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationUtils.showNotificationMessage(title, message, tickerText, resultIntent, bigPictureUrl, bigIcon, smallIcon);
    }
}
