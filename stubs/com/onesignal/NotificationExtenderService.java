// Stand-in for OneSignal's NotificationExtenderService: hands a received payload to onNotificationProcessing.
package com.onesignal;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationReceivedResult;

public abstract class NotificationExtenderService extends IntentService {
    /** Intent extra holding the received payload's additional data as JSON text. */
    public static final String EXTRA_PAYLOAD = "payload";
    private static final String CHANNEL_ID = "push";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    public static class DisplayedResult {
        public int androidNotificationId;
    }

    public NotificationExtenderService() {
        super("NotificationExtenderService");
    }

    protected abstract boolean onNotificationProcessing(NotificationReceivedResult receivedResult);

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra(EXTRA_PAYLOAD) == null) {
            return;
        }
        try {
            deliver(new JSONObject(intent.getStringExtra(EXTRA_PAYLOAD)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Processes one received payload on the calling thread. */
    public boolean deliver(JSONObject additionalData) {
        // A false result displays nothing here, unlike OneSignal, which then shows the
        // notification itself.
        return onNotificationProcessing(new NotificationReceivedResult(additionalData));
    }

    /** Builds the default notification, lets the extender change it, and posts it. */
    public DisplayedResult displayNotification(OverrideSettings settings) {
        Context context = getApplicationContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = context.getApplicationInfo().icon;
        // Only the small icon is set, while OneSignal's default notification also takes its title
        // and message from the payload.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat);
        if (settings != null && settings.extender != null) {
            settings.extender.extend(builder);
        }
        DisplayedResult result = new DisplayedResult();
        result.androidNotificationId = new java.util.Random().nextInt(); // a random id, as the push SDK uses
        manager.notify(result.androidNotificationId, builder.build());
        return result;
    }
}
