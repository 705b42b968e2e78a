// Stand-in for the push-notification SDK (OneSignal-like): one kept id per device, no server.
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushNotifications {
    private static Context appContext;

    public enum DisplayOption { Notification }

    public interface IdsAvailableHandler {
        void onIdsAvailable(String userId, String registrationId);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setAutoPrompt(boolean autoPrompt) {
            return this;
        }

        public Builder setDisplayOption(DisplayOption option) {
            return this;
        }

        public Builder setAutoUnsubscribe(boolean autoUnsubscribe) {
            return this;
        }

        public void init() {
            appContext = context;
        }
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /** Hands this device's id (made once, then kept in preferences) to the handler; nothing before init. */
    public static void requestIds(IdsAvailableHandler handler) {
        if (appContext == null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("push_ids", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("user_id", id).apply();
        }
        // Both get the same locally made id here, while in OneSignal the user id comes from its
        // server and the registration id is the push token.
        handler.onIdsAvailable(id, id);
    }

    public static void cancelNotification(int id) {
        if (appContext != null) {
            ((NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }
}
