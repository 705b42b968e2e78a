/*
 * Resolves a picked Uri to a file path through a chain of fallbacks. A file Uri gives its path
 * directly. Document Uris from the external-storage, downloads and media providers are mapped to a
 * path or a query for the _data column, and so are other content Uris. Anything still unresolved
 * is streamed into the app's cache folder. queryData and copyToCache return null on failure, so
 * getPath returns null only when the copy also fails.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a file path.
 */
public class PathUtils {

    /**
     * The file behind a file, document or media Uri. When the provider names no file, the content
     * is copied into the cache folder and that copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            // These document ids are volume:relative path, for example primary:DCIM/a.jpg becomes
            // the external storage root plus /DCIM/a.jpg; the volume part is not used.
            if ("com.android.externalstorage.documents".equals(uri.getAuthority()) && split.length > 1) {
                path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.matches("\\d+")) {
                path = queryData(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority()) && split.length > 1) {
                // Media document ids are type:row id; image and video pick their MediaStore table,
                // any other type uses the audio table, and the row is then selected by _id.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                path = queryData(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryData(context, uri, null, null);
        }
        return path != null ? path : copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Any RuntimeException from the query or the column lookup becomes null, so the caller
        // falls back to copying; a null cursor is skipped by try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (RuntimeException e) {
            // the provider keeps no _data column
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        // Only the final name part of the last segment is kept, so a segment like a/b.jpg gives
        // b.jpg directly in the cache folder, and a later copy with the same name overwrites it;
        // no last segment gives picked.
        String name = uri.getLastPathSegment() == null ? "picked" : new File(uri.getLastPathSegment()).getName();
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // openInputStream can return null for some providers, which counts as failure here.
            if (in == null) {
                return null;
            }
            // Copies in 8 KB chunks, writing only the bytes read so the last partial chunk is not
            // padded.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
