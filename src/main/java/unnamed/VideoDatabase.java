/*
 * Keeps two tables of the same shape, downloads and watch history, each storing a TrendingVideo's
 * fields as text keyed by video id. The public methods pick the table and hand off to one shared
 * insert and one shared delete. The readers return a Cursor over all rows, which the caller must
 * close.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Downloaded and watched videos, one row per video id, newest first.
 */
public class VideoDatabase extends SQLiteOpenHelper {
    private static final String DOWNLOADS = "downloads";
    private static final String WATCH_HISTORY = "watch_history";
    /**
     * Both tables share this column list; every column is TEXT, so numbers come back as strings,
     * and v_id as primary key allows one row per video.
     */
    private static final String COLUMNS = "(v_id TEXT PRIMARY KEY, v_thumbnail TEXT, v_path TEXT, v_size TEXT, v_view TEXT,"
            + " v_category TEXT, v_title TEXT, v_language TEXT, v_language_id TEXT, v_video_of_day TEXT)";

    public VideoDatabase(Context context) {
        // onCreate runs only when the database file does not exist yet; on an existing install,
        // table changes take effect only through a higher version here together with onUpgrade.
        super(context, "video_status.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DOWNLOADS + " " + COLUMNS);
        db.execSQL("CREATE TABLE " + WATCH_HISTORY + " " + COLUMNS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getDownloads() {
        // Newest first depends on rowid: a replaced row is deleted and inserted again, so it gets
        // a new, higher rowid.
        return getReadableDatabase().query(DOWNLOADS, null, null, null, null, null, "rowid DESC");
    }

    public Cursor getWatchHistory() {
        return getReadableDatabase().query(WATCH_HISTORY, null, null, null, null, null, "rowid DESC");
    }

    public void insertDownload(TrendingResponse.TrendingVideo video) {
        insert(DOWNLOADS, video);
    }

    public void insertWatchHistory(TrendingResponse.TrendingVideo video) {
        insert(WATCH_HISTORY, video);
    }

    public void deleteDownload(String id, String category, String title) {
        delete(DOWNLOADS, id, category, title);
    }

    public void deleteWatchHistory(String id, String category, String title) {
        delete(WATCH_HISTORY, id, category, title);
    }

    /** Replaces the row with the same v_id, so the video moves to the top. */
    private void insert(String table, TrendingResponse.TrendingVideo video) {
        ContentValues values = new ContentValues();
        values.put("v_id", String.valueOf(video.getId()));
        values.put("v_thumbnail", video.getThumbnailPath());
        values.put("v_path", video.getPath());
        values.put("v_size", video.getFileSize());
        values.put("v_view", video.getViewCount());
        values.put("v_category", video.getCategory());
        values.put("v_title", video.getTitle());
        values.put("v_language", video.getLanguageTitle());
        values.put("v_language_id", String.valueOf(video.getLanguageId()));
        values.put("v_video_of_day", String.valueOf(video.getVideoOfDay()));
        // Every column of the old row takes this video's values, none are merged, and null getter
        // results are stored as NULL.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private void delete(String table, String id, String category, String title) {
        // A row is removed only when id, category and title all match. IFNULL turns stored NULLs
        // into empty text and null arguments become empty strings, so a null category matches a
        // NULL or empty stored one; for example delete("7", null, "Song") removes v_id 7 that has
        // no category and the title Song.
        getWritableDatabase().delete(table, "v_id=? AND IFNULL(v_category,'')=? AND IFNULL(v_title,'')=?",
                new String[]{id, category == null ? "" : category, title == null ? "" : title});
    }
}
