package unnamed;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * A WhatsApp status file; the thumbnail stays behind when the item is passed in an Intent.
 */
public class StatusItem implements Serializable {
    private String name;
    private String path;
    private transient Bitmap thumbnail;

    public StatusItem(String name, String path, Bitmap thumbnail) {
        this.name = name;
        this.path = path;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
