package com.video.lovestatuss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiConfig;

/** Steps the tests share: the server stand-in, waiting for its answers, reading a snackbar. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the server stand-in on a free loopback port and points the app at it: ApiConfig.baseUrl
     * for the API, and the JVM's proxy for the file hosts and the store page that the code names.
     */
    public static ApiServer startServer() throws IOException {
        ApiServer server = new ApiServer().start(0);
        ApiConfig.baseUrl = server.baseUrl();
        String port = String.valueOf(java.net.URI.create(server.baseUrl()).getPort());
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        return server;
    }

    /** Runs the main looper until done holds, while the app's calls to the server finish. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The text of the snackbar the activity shows, or null. */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
