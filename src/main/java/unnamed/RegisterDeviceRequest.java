/*
 * Gson body for device registration; both ids are fixed in the constructor and serialized under
 * the snake_case keys.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Body of registerDevice: {"register_id", "device_id"}.
 */
public class RegisterDeviceRequest {
    @SerializedName("register_id")
    private String registerId;
    @SerializedName("device_id")
    private String deviceId;

    public RegisterDeviceRequest(String registerId, String deviceId) {
        this.registerId = registerId;
        this.deviceId = deviceId;
    }
}
