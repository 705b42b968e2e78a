/*
 * Runs the app end to end under Robolectric with native graphics. It starts the local ApiServer
 * through TestSupport, launches SplashActivity and follows the intent it starts into MainActivity.
 * It then waits for the home list to fill and its first thumbnail to load, renders the whole
 * window into target/screen.png and prints each visible text. The order matters: MainActivity is
 * built from the intent the splash screen leaves behind, and the drawing only shows the image once
 * it has loaded.
 */
package com.video.lovestatuss;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.category.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.ApiServer;

/**
 * Starts the app as a user does: SplashActivity launched against the server stand-in, carried to
 * MainActivity, whose screen is saved to target/screen.png and whose texts are printed.
 * Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = TestSupport.startServer();
        System.out.println("server stand-in: " + server.baseUrl());
        // Granted before the splash screen starts, so the launch runs as it would for a user who
        // has already allowed storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the main looper's clock three seconds ahead lets delayed messages posted by the
        // splash screen fire, so it starts its next activity. getNextStartedActivity then returns
        // that intent, or null if nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView home = main.homeFragment.mFHomeRvHomeList;
        // The home list fills from the server's answer. await keeps idling the main looper until
        // an adapter with at least one item is set, and fails after 15 seconds.
        TestSupport.await(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 0);
        // The returned colour is thrown away. The call is here only because it blocks until the
        // first row's thumbnail has arrived and its cross-fade has run out, so the screenshot
        // shows the image.
        TestSupport.loadedImageColour(home.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iVideo_ivThumbVideo));
        // Laid out at 1080x1920, the same size as the bitmap below, so the drawing fills it
        // exactly.
        View screen = TestSupport.layout(main.getWindow().getDecorView());
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(main.getClass().getSimpleName() + " saved to " + png.getAbsolutePath());
        printTexts(screen);
        server.stop();
    }

    /**
     * Walks the view tree depth first. A view with no visible part on screen is skipped together
     * with all its children, and empty texts are not printed.
     */
    private static void printTexts(View view) {
        if (!view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
