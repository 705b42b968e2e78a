/*
 * Gson fills these fields by reflection from the matching JSON names, so the class has getters
 * only. Any key missing from the answer leaves its field at the Java default.
 */
package unnamed;

import java.util.List;

/**
 * Answer of getAdSettings: {"success", "message", "settings": [{"key", "value"}]}.
 */
public class AdSettingsResponse {
    private boolean success;
    private String message;
    private List<Setting> settings;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the answer has no settings array.
     */
    public List<Setting> getSettings() {
        return settings;
    }

    public static class Setting {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
