package unnamed;

public class Constants {
    /** Largest video, in MB, the upload screen sends. */
    public static final int maxVideoSizeMb = 50;
}
