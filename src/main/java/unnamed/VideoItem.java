/*
 * Plain Serializable name and path pair, so a status video can be passed whole in an Intent extra;
 * both fields stay null until set.
 */
package unnamed;

import java.io.Serializable;

/**
 * A status video handed to DisplayActivity.
 */
public class VideoItem implements Serializable {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
