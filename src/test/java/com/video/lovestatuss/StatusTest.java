/*
 * Exercises the status screens against files placed in TabImages.statusFolder(). Each test writes
 * files there, opens MainActivity's status tab or StatusActivity, taps views in the first row of a
 * list and follows the intents, toasts and snackbars those taps produce. setUp grants storage
 * access and creates the folder before each test, and tearDown empties it afterwards, so files
 * written by one test are gone before the next. The helpers lay a list out at a fixed size so its
 * first row exists, click and drain the main looper, and locate the copy the app saves.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.status.DisplayActivity;
import com.video.lovestatuss.status.TabImages;
import com.video.lovestatuss.widget.ErrorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusTest extends ServerTest {

    @Before
    public void setUp() throws IOException {
        // Storage access is granted before any screen is built, so the tests reach the listing and
        // saving paths rather than a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabImages.statusFolder().mkdirs();
    }

    @After
    public void tearDown() {
        // Only the files directly inside the folder are deleted; the folder itself stays.
        for (File file : TabImages.statusFolder().listFiles()) {
            file.delete();
        }
    }

    /**
     * Writes a file with the given name into the status folder, using the name's own bytes as
     * content, and returns it. The tests pick the extension: a .jpg or .png lands in the image
     * list and an .mp4 in the video list.
     */
    private static File status(String name) throws IOException {
        File file = new File(TabImages.statusFolder(), name);
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    /** The view with the id in the list's first row. */
    private static View row(View page, int listId, int id) {
        // A RecyclerView creates no view holders until it is measured and laid out. Measuring it
        // exactly at 1080x1920 makes the first row exist, so findViewHolderForAdapterPosition(0)
        // finds it.
        RecyclerView list = page.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Clicks the view, drains the main looper so posted work runs, then takes the next activity
     * the given activity started, or null if none. Each call removes that intent from the shadow's
     * queue, so the next call sees only later starts.
     */
    private static Intent clickAndNext(android.app.Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The saved copy lives in a folder named by the app_name string at the external storage root.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/" + name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void statusPageListsTheFolderAndAnOpenedImageIsSentSavedAndClosed() throws IOException {
        // A 16x16 solid blue picture is written as PNG under a .jpg name. Being lossless, PNG
        // keeps the middle pixel exactly Color.BLUE for the comparison below.
        Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(status("photo.jpg"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the status tab commits a fragment change on the main looper; idling lets it
        // finish so statusFragment has a view.
        main.mBottomNavigationView.setSelectedItemId(R.id.menu_status);
        shadowOf(Looper.getMainLooper()).idle();
        View page = main.statusFragment.getView();
        View logo = row(page, R.id.tImage_rvImagesList, R.id.iStatus_ivLogo);
        assertEquals(Color.BLUE, TestSupport.loadedImageColour((ImageView) logo));
        Intent open = clickAndNext(main, logo);
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, open).setup().get();
        // An opened image hides the video view; the video test below checks the opposite case.
        assertEquals(View.GONE, display.findViewById(R.id.aGallery_vvThumbnailVideo).getVisibility());
        // Send opens a chooser, and the intent it wraps in EXTRA_INTENT carries the ACTION_SEND
        // action.
        assertEquals(Intent.ACTION_SEND, clickAndNext(display, display.findViewById(R.id.aGallery_ivSend))
                .<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        // No messaging app is installed in the sandbox yet, so this tap only shows the
        // install_app_first toast.
        clickAndNext(display, display.findViewById(R.id.aGallery_ivWhatsapp));
        assertEquals(display.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
        clickAndNext(display, display.findViewById(R.id.aGallery_ivSave));
        // The saved copy must match the status file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(TabImages.statusFolder(), "photo.jpg").toPath()), Files.readAllBytes(saved("photo.jpg").toPath()));
        clickAndNext(display, display.findViewById(R.id.aGallery_ivBack));
        assertTrue(display.isFinishing());
    }

    @Test
    public void videoRowSavesSharesSendsToWhatsappAndPlaysWhenOpened() throws IOException {
        status("clip.mp4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No tab is selected here; the status fragment's view already exists right after setup.
        View page = main.statusFragment.getView();
        assertEquals(View.VISIBLE, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivPlay).getVisibility());
        // In a video row the messaging button also answers with the install_app_first toast while
        // the app is missing.
        clickAndNext(main, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivWhatsapp));
        assertEquals(main.getString(R.string.install_app_first), ShadowToast.getTextOfLatestToast());
        clickAndNext(main, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivSave));
        assertTrue(saved("clip.mp4").isFile());
        // Share hands the file to a chooser, so the started intent's action is ACTION_CHOOSER.
        assertEquals(Intent.ACTION_CHOOSER, clickAndNext(main, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivShare)).getAction());
        // Installing a PackageInfo with that package name makes the same button start an intent
        // aimed at that package instead of showing the toast.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        assertEquals("com.whatsapp", clickAndNext(main, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivWhatsapp)).getPackage());
        // Tapping the thumbnail opens DisplayActivity with the file. The screen gives the file's
        // path to its VideoView and starts playback at once.
        Intent open = clickAndNext(main, row(page, R.id.tVideo_rvVideosList, R.id.iStatus_ivLogo));
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, open).setup().get();
        VideoView video = display.findViewById(R.id.aGallery_vvThumbnailVideo);
        assertEquals(new File(TabImages.statusFolder(), "clip.mp4").getPath(), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
    }

    @Test
    public void statusScreenWithNoStatusesShowsTheMessageAndRetryListsNewOnes() throws IOException {
        // With an empty status folder, StatusActivity opens on its error view with the
        // no_status_found title.
        StatusActivity activity = Robolectric.buildActivity(StatusActivity.class).setup().get();
        ErrorView empty = activity.findViewById(R.id.error_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_status_found), empty.title.getText().toString());
        // Retry reads the folder again, so a file written after launch is listed and the error
        // view goes away.
        status("photo.png");
        empty.retryButton.performClick();
        assertEquals(View.GONE, empty.getVisibility());
        View whatsapp = row(activity.findViewById(R.id.pager), R.id.tImage_rvImagesList, R.id.iStatus_ivWhatsapp);
        whatsapp.performClick();
        // On this screen the missing-app message comes as a snackbar rather than a toast.
        assertEquals(activity.getString(R.string.install_app_first), TestSupport.snackbarText(activity));
    }
}
