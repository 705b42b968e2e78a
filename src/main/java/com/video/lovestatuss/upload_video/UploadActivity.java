/*
 * Lets the user pick an MP4 video, enter a title and choose a language and category, then sends
 * the video, a frame taken from it and a JSON description to the server as one multipart request.
 * Picking a video fills videoPath and writes a frame from it to the app's external Files folder as
 * thumbnailFile. The upload click reads these fields together with the two spinners, whose
 * positions index into the language and category lists held on MainActivity. Picker and permission
 * results come back through request codes 1, 104 and 2. The Files folder is deleted after a
 * successful upload or when the user backs out.
 */
package com.video.lovestatuss.upload_video;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.utils.Loader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.PathUtils;
import androidx.core.content.ContextCompat;
import unnamed.UploadResponse;
import unnamed.SearchCallback;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.ImageUtils;
import unnamed.BaseActivity;
import androidx.core.app.ActivityCompat;
import unnamed.CategorySpinnerAdapter;
import unnamed.LanguageSpinnerAdapter;
import unnamed.UploadData;
import unnamed.Constants;
import unnamed.NetworkUtils;
import retrofit2.Response;

/**
 * The loader and message methods below override the callback contract; within this class,
 * uploadVideo and onUploadResult call them once a request ends.
 */
public class UploadActivity extends BaseActivity implements SearchCallback {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.aUpload_edtVideoTitle)
    public EditText mAUploadEdtVideoTitle;
    @BindView(R.id.aUpload_spLanguage)
    public Spinner mAUploadSpLanguage;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.aUpload_flSelectVideo)
    public FrameLayout mAUploadFlSelectVideo;


    @BindView(R.id.aUpload_rlMainView)
    public RelativeLayout mAUploadRlMainView;
    @BindView(R.id.aUpload_lblFileName)
    public TextView mAUploadLblFileName;
    @BindView(R.id.aUpload_lblThumbnailName)
    public TextView mAUploadLblThumbnailName;
    @BindView(R.id.aUpload_spCategory)
    public Spinner mAUploadSpCategory;

    /**
     * Path of the last picked video; null until a video pick succeeds, and the upload click builds
     * no request while it is empty.
     */
    public String videoPath;
    /**
     * Every path from the last video pick, in picker order; only the last one ends up in
     * videoPath.
     */
    public List<String> selectedPaths;
    public String thumbnailPath;
    /**
     * Shows the frame taken from the picked video; it has no binding, so it is looked up in
     * onCreate.
     */
    public ImageView thumbnailView ;
    /**
     * Frame file written by saveThumbnail; the upload click compresses it and sends it as the
     * img_file part.
     */
    public File  thumbnailFile ;

    /**
     * Depth-first: children are deleted before their directory because File.delete fails on a
     * non-empty directory. For a path that does not exist, isDirectory is false and delete just
     * returns false, so calling this with no temp folder changes nothing.
     */
    public void deleteRecursive(File dir) {
        if (dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                deleteRecursive(child);
            }
        }
        dir.delete();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same folder that createThumbnailFile writes frames into, so leaving the screen discards
        // any frames not yet uploaded.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Files");
        deleteRecursive(dir);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_upload);
        // Must run before any bound field is used; the binding class fills mToolbar, the spinners
        // and the labels.
        ButterKnife.bind(this);
        thumbnailView = findViewById(R.id.img);
        setupToolbar(mToolbar, getString(R.string.upload_video));
        // Both adapters are built from MainActivity's lists, so a spinner position is also an
        // index into the matching list, which the upload click relies on.
        LanguageSpinnerAdapter languageSpinnerDataAdapter = new LanguageSpinnerAdapter(this, MainActivity.languageList);
        mAUploadSpLanguage.setAdapter(languageSpinnerDataAdapter);
        CategorySpinnerAdapter categorySpinnerDataAdapter = new CategorySpinnerAdapter(this, MainActivity.categoryList);
        mAUploadSpCategory.setAdapter(categorySpinnerDataAdapter);
    }

    /**
     * The binding class routes clicks on these three views here through debouncing listeners.
     */
    @OnClick({R.id.aUpload_flSelectVideo, R.id.aUpload_llVideoUpload, R.id.aUpload_flSelectImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aUpload_flSelectVideo:
                // CHOOSE VIDEO MEDIA FILES.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setType("video/mp4");
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_video)), 1);
                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    intent.setType("video/mp4");
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.aUpload_llVideoUpload:
                // CHECK FOR NETWORK CONNECTION.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    mAUploadEdtVideoTitle.setError(null);
                    if (isEmpty(mAUploadEdtVideoTitle.getText().toString().trim())) {
                        mAUploadEdtVideoTitle.requestFocus();
                        mAUploadEdtVideoTitle.setError(getString(R.string.invalid_title));
                    } else if (MainActivity.languageList == null || MainActivity.languageList.size() == 0) {
                        showToast(getString(R.string.invalid_language));
                    } else if (MainActivity.categoryList == null || MainActivity.categoryList.size() == 0) {
                        showToast(getString(R.string.invalid_category));
                    } else {
                        UploadData data = new UploadData();
                        // The selected positions index straight into the shared lists; the checks
                        // above guarantee those lists are non-empty.
                        data.setLanguageId(MainActivity.languageList.get(mAUploadSpLanguage.getSelectedItemPosition()).getId());
                        data.setCategoryId(MainActivity.categoryList.get(mAUploadSpCategory.getSelectedItemPosition()).getId());
                        data.setTitle(mAUploadEdtVideoTitle.getText().toString().trim());
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        // Both a picked video and a written frame are required; thumbnailFile is
                        // null when no frame could be saved.
                        if (isEmpty(videoPath) || thumbnailFile == null || isEmpty(thumbnailFile.getAbsolutePath())) {
                            showSnackbar(mAUploadRlMainView, getString(R.string.upload_thumbnail_video));
                        } else {
                            final File videoFile = new File(videoPath);
                            // Size is checked before any part is built, so an oversized video
                            // produces no request.
                            if (isWithinSizeLimit(videoFile.getPath())) {
                                RequestBody videoRequest = RequestBody.create(MediaType.parse("video/mp4"), videoFile);
                                builder.addPart(MultipartBody.Part.createFormData("video_file", videoFile.getName(), videoRequest));
                                data.setFileSize(formatFileSize(videoFile.getPath()));
                                // upload_data carries the language id, category id, title and the
                                // formatted size, e.g. "1.5 MB" for a 1,572,864-byte file.
                                builder.addFormDataPart("upload_data", TheVideoStatusApp.getInstance().getGson().toJson(data));

                                builder.setType(MultipartBody.FORM);

                                // The frame file is passed through ImageUtils first, and the file
                                // at the returned path is what gets sent.
                                final File imageFile = new File(ImageUtils.getCompressedImagePath(thumbnailFile.getAbsolutePath()));
                                RequestBody imageRequest = RequestBody.create(MediaType.parse("image/*"), imageFile);
                                builder.addPart(MultipartBody.Part.createFormData("img_file", imageFile.getName(), imageRequest));

                                hideKeyboard(mAUploadEdtVideoTitle);
                                uploadVideo(builder.build());
                            } else {
                                showToast(getString(R.string.not_exceed_more_mb));
                            }
                        }
                    }
                } else {
                    showToast(getString(R.string.error_network_no_internet));
                }
                break;
            case R.id.aUpload_flSelectImage:
                // Without permission the request goes out with code 2, and
                // onRequestPermissionsResult opens the picker once it is granted.
                if (hasStoragePermission()) {
                    openImagePicker();
                } else {
                    requestStoragePermission();
                }
                break;
        }
    }

    public final boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(UploadActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public final void requestStoragePermission() {
        // Request code 2 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(UploadActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
    }

    /**
     * Result comes back to onActivityResult under code 104; up to M it uses GET_CONTENT, later
     * versions use OPEN_DOCUMENT with openable content.
     */
    public final void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }
        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_image_gallery)), 104);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Only the first result is read because exactly one permission is requested; an
                // empty array means the prompt was cancelled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    showSnackbar(mAUploadRlMainView, getString(R.string.enable_permission));
                }
            }
        }
    }

    @Override
    public void showNoInternetError() {
        hideLoader();
        showSnackbar(mAUploadRlMainView, getString(R.string.error_network_no_internet));
    }

    @Override
    public void hideLoader() {
        // unbind in the binding class sets mLoader to null, so a late callback after that finds
        // nothing to hide.
        if (mLoader != null) {
            mLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoader(int messageResId) {
        if (mLoader != null) {
            mLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoaderWithMessage(int tag, String msg) {
        // The tag is not used; the loader is hidden and msg is shown on the main layout.
        hideLoader();
        showSnackbar(mAUploadRlMainView, msg);
    }

    /**
     * Upload video to server.
     *
     * @param requestBody multipart data
     */
    public void uploadVideo(MultipartBody requestBody) {
        // Network is checked again here; with none, the loader is never shown and
        // showNoInternetError reports the problem.
        if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
            showLoader(R.string.please_wait);
            apiService.uploadVideo(requestBody).enqueue(new Callback<UploadResponse>() {
                @Override
                public void onResponse(Call<UploadResponse> call, Response<UploadResponse> response) {
                    // Retrofit gives a null body for a non-2xx status, so both that case and a
                    // body whose isSuccess is false end in a snackbar; only a success body reaches
                    // onUploadResult.
                    if (response.body() != null) {
                        if (response.body().isSuccess()) {
                            onUploadResult(response.body());
                        } else {
                            hideLoaderWithMessage(103, response.body().getMessage());
                        }
                    } else {
                        hideLoaderWithMessage(103, getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onFailure(Call<UploadResponse> call, Throwable e) {
                    // Reached on transport errors such as a timeout or a dropped connection, not
                    // on HTTP error codes.
                    hideLoaderWithMessage(103, TheVideoStatusApp.getInstance().getString(R.string.error_network_client_error));
                }
            });
        } else {
            showNoInternetError();
        }
    }

    /**
     * Show the server message, clear the temporary files and close once the video upload is finished.
     */
    public void onUploadResult(UploadResponse uploadResponse) {
        hideLoader();
        showToast(uploadResponse.getMessage());
        // Clears the frames written during this session before finish closes the screen.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" +
                getApplicationContext().getPackageName() +
                "/Files");
        deleteRecursive(dir);
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the video pick from onViewClicked.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            selectedPaths = getSelectedPaths(requestCode, data);
            // Each pass overwrites videoPath, so only the last selected path is kept.
            for (int i = 0; i < selectedPaths.size(); i++) {
                videoPath = selectedPaths.get(i);
            }
            File file = new File(videoPath);
            mAUploadLblFileName.setText(file.getName());
            // createVideoThumbnail returns null when no frame can be read, and saveThumbnail then
            // sets thumbnailFile to null.
            Bitmap bmThumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
            thumbnailView.setImageBitmap(bmThumbnail);
            saveThumbnail(bmThumbnail);
        } else if (requestCode == 104 && resultCode == RESULT_OK) {
            // Code 104 is the image picker; the chosen image's path is only shown by name on the
            // label.
            thumbnailPath = PathUtils.getPath(getApplicationContext(), data.getData());
            File file = new File(thumbnailPath);
            mAUploadLblThumbnailName.setText(file.getName());
        }
    }
    public final void saveThumbnail(Bitmap thumbnail) {
        // thumbnailFile is replaced on every video pick, so it always follows the latest selected
        // video. It is null when the video gave no frame or the file could not be written.
        thumbnailFile = thumbnail == null ? null : createThumbnailFile();
        if (thumbnailFile == null) {
          return;
        }
        try {
            // PNG is lossless, so Bitmap.compress ignores the quality value 90. On a write error,
            // thumbnailFile is cleared so the upload click asks for a thumbnail again.
            FileOutputStream out = new FileOutputStream(thumbnailFile);
            thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
        } catch (FileNotFoundException e) {
            thumbnailFile = null;
        } catch (IOException e) {
            thumbnailFile = null;
        }
    }

    /**
     * Returns a file handle in the external Files folder, creating the folder if needed, or null
     * when it cannot be created. The file itself is created later by the stream in saveThumbnail.
     */
    public final File createThumbnailFile() {


        File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" +
                getApplicationContext().getPackageName() +
                "/Files");
        if (! dir.exists()){
            if (!dir.mkdirs()){
                return null ;
            }
        }

        // The stamp only goes down to the minute, so two picks in the same minute share a name and
        // the later frame replaces the earlier one.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date());
        String fileName = "MI_" + timeStamp + ".jpg";

        return new File(dir.getPath() + File.separator + fileName);
    }

    public final boolean isWithinSizeLimit(String path) {
        File file = new File(path);
        // Bytes are divided by 1024 twice, so 31,457,280 bytes is 30.0 MB. Only a size above the
        // limit fails; exactly at the limit passes. A missing file has length 0 and passes.
        if (file.length() / 1024.0 / 1024.0 > Constants.maxVideoSizeMb) {
            return false;
        }
        return true;
    }

    public final List<String> getSelectedPaths(int requestCode, Intent data) {
        List<String> selectedPaths = new ArrayList<>();
        // A multi-select result arrives as ClipData with one item per file; a single pick may come
        // only through getData, handled in the else branch.
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri videoItemUri = clipData.getItemAt(i).getUri();
                String path = PathUtils.getPath(UploadActivity.this, videoItemUri);
                selectedPaths.add(path);
            }
        } else {
            Uri videoUri = data.getData();
            String path = PathUtils.getPath(UploadActivity.this, videoUri);
            selectedPaths.add(path);
        }
        return selectedPaths;

    }

    public String formatFileSize(String path) {
        File file = new File(path);
        long size = file.length();
        // Zero is caught first because log10(0) is negative infinity and the unit index would
        // break.
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        // The unit index is how many whole powers of 1024 fit: for 1,572,864 bytes, log10 ratio ≈
        // 2.06, giving index 2, then 1,572,864 / 1024² = 1.5, formatted "1.5 MB". For 500 bytes
        // the index is 0, giving "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}
