/*
 * onCreate fills apiService and firebaseAnalytics, so subclasses may use them only after calling
 * super.onCreate. Messages go through snackbars anchored to the content root or through toasts.
 * Sharing wraps a file in a FileProvider content URI with a read grant. Saving copies a file under
 * its own name into a folder named after the app at the external storage root.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.video.lovestatuss.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the app's screens: the API service, analytics, messages, toolbar and file sharing.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate runs, and bound to the base URL current at that moment.
     */
    public ApiService apiService;
    public FirebaseAnalytics firebaseAnalytics;
    /** The snackbar shown last: the snackbar manager holds one that waits its turn only weakly. */
    public Snackbar snackbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient.getApiService();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    public void showMessage(String message) {
        // Anchored to android.R.id.content, the activity's content root, so callers need no view
        // of their own; showError does the same with the long duration.
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int messageResId) {
        Toast.makeText(this, messageResId, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(View view, String message) {
        snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void showError(String message) {
        snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null for this service, hence the check.
        if (imm != null) {
            // Needs the view's window token, so the view must be attached to a window for this to
            // work.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Makes the toolbar the action bar with the given title and a back arrow.
     */
    public void setupToolbar(Toolbar toolbar, String title) {
        setSupportActionBar(toolbar);
        // Safe to call getSupportActionBar just after setSupportActionBar with a toolbar, since
        // that call installs it as the action bar.
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like the back button; returning true marks the event
        // handled.
        onBackPressed();
        return true;
    }

    public void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Opens the screen with one int extra, growing it out of the given view.
     */
    public void openActivityWithExtra(Class<?> activityClass, View view, String key, int value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        // With a view, the new screen scales up from that view's bounds (origin 0,0, full width
        // and height); without one, it opens with the default transition.
        if (view != null) {
            startActivity(intent, ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle());
        } else {
            startActivity(intent);
        }
    }

    public void shareToWhatsapp(String path) {
        Intent intent = shareIntent(new File(path));
        // Pinning the intent to one package skips the chooser and sends straight to that app.
        intent.setPackage("com.whatsapp");
        startActivity(intent);
    }

    public void shareFile(File file) {
        startActivity(Intent.createChooser(shareIntent(file), null));
    }

    private Intent shareIntent(File file) {
        // getUriForFile needs a provider registered under the authority package name plus
        // ".provider" whose paths cover the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without the read grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Copies a status image into the app's folder. */
    public void saveStatus(String path) {
        saveToAppFolder(path);
    }

    /** Copies a status video into the app's folder. */
    public void saveVideo(String path) {
        saveToAppFolder(path);
    }

    private void saveToAppFolder(String path) {
        File source = new File(path);
        // The folder takes the app_name string, so renaming that resource changes where files are
        // saved.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Keeps the source's file name; a file of the same name already in the folder is
        // overwritten, because FileOutputStream truncates it.
        File target = new File(dir, source.getName());
        // try-with-resources closes both streams whether the copy succeeds or not; any IOException
        // from opening, reading or writing ends in the generic toast.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns the bytes actually read, possibly fewer than 8192 on the last chunk, so
            // only that count is written.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            showToast("Saved to " + target.getAbsolutePath());
        } catch (IOException e) {
            showToast(getString(R.string.something_went_wrong));
        }
    }

    public void showLoader(int messageResId) {
    }

    public void hideLoader() {
    }

    public void showNoInternetError() {
        showMessage(getString(R.string.error_network_no_internet));
    }

    /**
     * Runs hideLoader first, then shows the message as a short snackbar.
     */
    public void hideLoaderWithMessage(int tag, String message) {
        hideLoader();
        showMessage(message);
    }

    public static boolean isEmpty(String text) {
        // A null string counts as empty, like one of length zero.
        return text == null || text.length() == 0;
    }

    /** Plays the fade-in on each row of the list. */
    public static void runLayoutAnimation(RecyclerView recyclerView) {
        Context context = recyclerView.getContext();
        // The controller applies fade_in to each child as the list lays it out.
        recyclerView.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(context, R.anim.fade_in)));
        if (recyclerView.getAdapter() != null) {
            // Rebinding forces a fresh layout, so the rows that are already shown get the
            // animation too.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        recyclerView.scheduleLayoutAnimation();
    }

    public static void loadImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        // Glide shows the placeholder while loading and the error image if the load fails.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(imageView);
    }

    public static void onDownloadCanceled(Context context) {
        Toast.makeText(context, R.string.download_canceled, Toast.LENGTH_SHORT).show();
    }
}
