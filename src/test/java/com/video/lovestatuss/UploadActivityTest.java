/*
 * Tests UploadActivity's form. It covers picking a video and a thumbnail through the system
 * pickers, the checks on title, language, category, files, size and network, and sending the
 * upload to the local server. MainActivity.categoryList and languageList are static lists the
 * activity reads for its spinners. open() fills them from a JSON answer and then builds the
 * activity, while the first test lets MainActivity load them from the server. A pick is simulated
 * by taking the intent the activity started for a result and feeding back a result that carries a
 * file URI. video() makes a file of a chosen size and registers metadata and a frame for it with
 * the shadow retriever.
 */
package com.video.lovestatuss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.Gson;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.upload_video.UploadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import unnamed.ApiClient;
import unnamed.CategoryResponse;
import unnamed.TrendingResponse;
import unnamed.VideoListRequest;

@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest extends ServerTest {
    /**
     * The screen under test, assigned by open() or by the first test; pick and click act on it, so
     * one of those must run first.
     */
    private UploadActivity upload;

    @Before
    public void setUp() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A video file of the given size whose middle frame the retriever gives back. */
    private static File video(String name, long bytes) throws IOException {
        // setLength gives the file exactly the requested size without writing content, which is
        // all the size check reads.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        // The shadow retriever answers by absolute path, so these values and the frame apply only
        // to this file.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1,000,000 microseconds, which is 1 s, the middle of the 2000 ms
        // duration. The activity asks for the frame there to build the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1000000L, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Taps a row of the screen and answers the picker it opens with the file. */
    private void pick(int row, File file) {
        click(row);
        // Taking the intent from the shadow removes it. receiveResult then routes the result back
        // to onActivityResult with the request code that intent was started with.
        Intent picker = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** A tap; idling lets ButterKnife's click debouncing take the next tap. */
    private void click(int id) {
        // Idling after each click runs ButterKnife's re-enable message; without it the next click
        // is ignored.
        upload.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clickUpload() {
        click(R.id.aUpload_llVideoUpload);
        // Returns the latest toast of the whole test, not only one caused by this click, or null
        // when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens the screen with the lists the categories page would have loaded from this answer. */
    private void open(String categories, String languages) {
        // Gson's fromJson(String) parses leniently, which is why unquoted keys and values such as
        // {id:1,name:Love} are accepted.
        CategoryResponse loaded = new Gson().fromJson("{categories:" + categories + ",languages:" + languages + "}", CategoryResponse.class);
        // New lists are assigned so each open() starts from only the given entries.
        MainActivity.categoryList = new ArrayList<>(loaded.getCategories());
        MainActivity.languageList = new ArrayList<>(loaded.getLanguages());
        upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
    }

    @Test
    public void uploadedVideoIsListedAndTheScreenCloses() throws IOException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainActivity has loaded the server's five categories and three languages
        // into the static lists.
        TestSupport.await(() -> MainActivity.categoryList.size() == 5 && MainActivity.languageList.size() == 3);
        main.mBottomNavigationView.setSelectedItemId(R.id.menu_library);
        shadowOf(Looper.getMainLooper()).idle();
        main.libraryFragment.getView().findViewById(R.id.upload_video_from_library).performClick();
        // The upload screen is built from the intent the library page's upload button started.
        upload = Robolectric.buildActivity(UploadActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // A 4096-byte video; the list check at the end expects its size shown as 4096 / 1024 = "4
        // kB".
        pick(R.id.aUpload_flSelectVideo, video("clip.mp4", 4096));
        assertEquals("clip.mp4", upload.mAUploadLblFileName.getText().toString());
        // The thumbnail file is made from the frame registered in video(), so it is not empty.
        assertTrue(upload.thumbnailFile.length() > 0);
        File image = new File(Environment.getExternalStorageDirectory(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(R.id.aUpload_flSelectImage, image);
        assertEquals("cover.png", upload.mAUploadLblThumbnailName.getText().toString());
        // Padded on purpose: the listed title is expected trimmed to "Our Trip".
        upload.mAUploadEdtVideoTitle.setText("  Our Trip  ");
        // The list request below filters on language id 2 and category id 3, the ids these spinner
        // selections are expected to send.
        upload.mAUploadSpLanguage.setSelection(1);
        upload.mAUploadSpCategory.setSelection(2);

        click(R.id.aUpload_llVideoUpload);
        // The upload runs off the main thread; await idles until the screen finishes after the
        // server answers.
        TestSupport.await(upload::isFinishing);
        assertEquals("Video uploaded", ShadowToast.getTextOfLatestToast());
        // After a successful upload the folder holding the thumbnail is gone; contrast the refusal
        // test, where the file stays.
        assertFalse(upload.thumbnailFile.getParentFile().exists());

        VideoListRequest request = new VideoListRequest();
        request.setCategoryId(3);
        request.setLanguageId(2);
        request.setSortType(1);
        // Asks the server directly for that category and language and takes the first listed
        // video, which must be the one just sent.
        TrendingResponse.TrendingVideo listed = ApiClient.getApiService().getVideoList(request).execute().body().getVideos().get(0);
        assertEquals("Our Trip", listed.getTitle());
        assertEquals("4 kB", listed.getFileSize());
    }

    @Test
    public void eachMistakeShowsItsMessageAndSendsNothing() throws IOException {
        // With empty lists and no title, the title check fails first: it sets an error on the
        // field and shows no toast, so none exists yet.
        open("[]", "[]");
        assertEquals(null, clickUpload());
        assertEquals(upload.getString(R.string.invalid_title), upload.mAUploadEdtVideoTitle.getError().toString());
        upload.mAUploadEdtVideoTitle.setText("Title");
        // The checks run in a fixed order: title, language, category, then files, size and
        // network. Each step below fixes one check to reach the next.
        assertEquals(upload.getString(R.string.invalid_language), clickUpload());
        open("[]", "[{id:1,name:English}]");
        upload.mAUploadEdtVideoTitle.setText("Title");
        assertEquals(upload.getString(R.string.invalid_category), clickUpload());

        open("[{id:1,name:Love}]", "[{id:1,name:English}]");
        upload.mAUploadEdtVideoTitle.setText("Title");
        // No video has been picked, so the missing video and thumbnail message appears as a
        // snackbar.
        clickUpload();
        assertEquals(upload.getString(R.string.upload_thumbnail_video), TestSupport.snackbarText(upload));
        // 50L << 20 is 52,428,800 bytes, exactly 50 MiB; one byte more exceeds the limit.
        pick(R.id.aUpload_flSelectVideo, video("big.mp4", (50L << 20) + 1));
        assertEquals(upload.getString(R.string.not_exceed_more_mb), clickUpload());

        pick(R.id.aUpload_flSelectVideo, video("small.mp4", 1024));
        ConnectivityManager network = (ConnectivityManager) upload.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the connectivity check fail after every other check
        // has passed.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals(upload.getString(R.string.error_network_no_internet), clickUpload());
        assertFalse(upload.isFinishing());
    }

    @Test
    public void aVideoWithoutAFrameOrWithoutAThumbnailFolderAsksForVideoAndThumbnail() throws IOException {
        open("[{id:1,name:Love}]", "[{id:1,name:English}]");
        File noFrame = new File(Environment.getExternalStorageDirectory(), "broken.mp4");
        // A one-byte file with no registered frame, so no thumbnail can be made from it.
        Files.write(noFrame.toPath(), new byte[]{1});
        pick(R.id.aUpload_flSelectVideo, noFrame);
        upload.mAUploadEdtVideoTitle.setText("Title");
        clickUpload();
        assertEquals(upload.getString(R.string.upload_thumbnail_video), TestSupport.snackbarText(upload));

        open("[{id:1,name:Love}]", "[{id:1,name:English}]");
        // A plain file placed where the app's folder under Android/data would be created, so the
        // thumbnail cannot be written.
        File appFolder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + upload.getPackageName());
        appFolder.getParentFile().mkdirs();
        Files.write(appFolder.toPath(), new byte[]{1}); // a file where the thumbnail folder would go
        pick(R.id.aUpload_flSelectVideo, video("clip.mp4", 1024));
        upload.mAUploadEdtVideoTitle.setText("Title");
        clickUpload();
        assertEquals(upload.getString(R.string.upload_thumbnail_video), TestSupport.snackbarText(upload));
    }

    @Test
    public void serverRefusalAndDeniedPermissionShowTheirSnackbars() throws IOException {
        // The server refuses category id 99, and its message is shown in a snackbar.
        open("[{id:99,name:Gone}]", "[{id:1,name:English}]");
        pick(R.id.aUpload_flSelectVideo, video("clip.mp4", 1024));
        upload.mAUploadEdtVideoTitle.setText("Title");
        click(R.id.aUpload_llVideoUpload);
        TestSupport.await(() -> "Category not found".equals(TestSupport.snackbarText(upload)));
        assertFalse(upload.isFinishing());
        // A refused upload keeps the screen open and leaves the thumbnail file in place.
        assertTrue(upload.thumbnailFile.exists());

        // With the permission denied, choosing an image asks for it again instead of opening a
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.aUpload_flSelectImage);
        String[] asked = shadowOf(upload).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Delivers a denial for the permission the activity requested, which makes it show the
        // enable_permission snackbar.
        upload.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(upload.getString(R.string.enable_permission), TestSupport.snackbarText(upload));
    }
}
