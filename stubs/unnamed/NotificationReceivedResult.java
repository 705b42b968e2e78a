// Stand-in for the push SDK's received-notification result: the payload's additional data.
package unnamed;

import org.json.JSONObject;

public class NotificationReceivedResult {
    public final Payload payload = new Payload();

    public static class Payload {
        public JSONObject additionalData;
    }

    public NotificationReceivedResult(JSONObject additionalData) {
        payload.additionalData = additionalData;
    }
}
