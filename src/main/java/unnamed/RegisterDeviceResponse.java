/*
 * Read-only Gson result; fields stay false and null when the server omits them.
 */
package unnamed;

/**
 * Answer of registerDevice: {"success", "message"}.
 */
public class RegisterDeviceResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
