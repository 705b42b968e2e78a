/*
 * Read-only Gson result of an upload; fields default to false and null when absent.
 */
package unnamed;

/**
 * Answer of uploadVideo: {"success", "message"}.
 */
public class UploadResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
