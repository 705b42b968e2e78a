/*
 * Lists the videos recorded as downloaded in VideoDatabase and lets the user delete one or send
 * its file to another app. onCreate scans the top-level entries of a folder named after the app on
 * external storage into downloadedFiles, then loadVideoList turns each download row into a
 * TrendingVideo and hands both lists to a new DownloadAdapter. The adapter calls back into
 * showDeleteDialog and shareVideo, which match a row to a file by the name <title part>_<id>.mp4.
 * A confirmed delete removes the database row, the matching file and its list entry, then reloads
 * the list. downloadedFiles must be filled before loadVideoList runs, because the adapter keeps
 * that same list object.
 */
package com.video.lovestatuss.local;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.videodetails.service.DownloadService;
import com.video.lovestatuss.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DividerItemDecoration;
import unnamed.DownloadedFile;
import androidx.recyclerview.widget.SimpleItemAnimator;
import unnamed.TrendingResponse;
import unnamed.VideoDatabase;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.aVideoList_rvVideoList)
    public RecyclerView mAVideoListRvVideoList;
    @BindView(R.id.aVideoList_srlVideoView)
    public SwipeRefreshLayout mAVideoListSrlVideoView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;
    @BindView(R.id.loader)
    public Loader mLoader;
    @BindView(R.id.aVideoList_flView)
    public FrameLayout mAVideoMainView;
    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    public VideoDatabase database;
    public DownloadAdapter adapter;
    /**
     * One entry per top-level entry found in downloadDir at creation. The same list object is
     * given to each adapter, and deletions remove entries from it in place.
     */
    public List<DownloadedFile> downloadedFiles;
    public TrendingResponse.TrendingVideo currentVideo;
    public File downloadDir;
    /**
     * Holds the path picked by shareVideo. As a field it keeps its value from one call to the
     * next.
     */
    public String selectedPath;


    /**
     * Asks for confirmation before deleting. Only the positive button changes data; the negative
     * one just closes the dialog.
     */
    public void showDeleteDialog(final TrendingResponse.TrendingVideo video) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete);
        builder.setMessage(R.string.delete_video_description);
        builder.setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss());

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {

            // The database row goes first, matched on id, category and title. It is removed even
            // when no file on disk has the expected name.
            database.deleteDownload(String.valueOf(video.getId()), video.getCategory(), video.getTitle());

            for (int i = 0; i < downloadedFiles.size(); i++) {

                // Downloaded files are named <title>_<id>.mp4, as DownloadService writes the title
                String fileName = DownloadService.fileNamePart(video.getTitle()) + "_" + video.getId() + ".mp4";

                // Only the first entry with a matching name is deleted. Breaking right after
                // remove also stops the loop from reading entries at shifted indexes.
                if (fileName.equals(downloadedFiles.get(i).getName())) {
                    File file = new File(downloadedFiles.get(i).getPath());
                    file.delete();
                    downloadedFiles.remove(i);
                    break;
                }

            }

            // Rebuilds videoList from the database and installs a new adapter, so the deleted row
            // leaves the screen.
            loadVideoList();

        });
        builder.show();

    }

    /**
     * fileName is compared with file names, not full paths; the last matching entry's path wins.
     * Nothing is sent while selectedPath is still null.
     */
    public void shareVideo(String fileName) {

        for (int i = 0; i < downloadedFiles.size(); i++) {

            if (downloadedFiles.get(i).getName().equals(fileName)) {
                selectedPath = downloadedFiles.get(i).getPath();
            }

        }

        if (selectedPath != null) {
            // The authority is the package name plus ".provider". It must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(selectedPath));
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("*/*");
            // The intent targets one package, so startActivity throws ActivityNotFoundException if
            // that app cannot take it. The adapter checks that the package is installed before
            // calling here.
            whatsappIntent.setPackage("com.whatsapp");
            // The read grant lets the receiving app open the content URI without any storage
            // permission of its own.
            whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(whatsappIntent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);

        mAVideoMainView.setVisibility(View.GONE);
        setupToolbar(mToolbar, getString(R.string.download));

        // VIEW INITIALIZATION

        mAVideoListSrlVideoView.setRefreshing(false);
        // Pull-to-refresh is switched off, so the list changes only when loadVideoList runs.
        mAVideoListSrlVideoView.setEnabled(false);

        downloadedFiles = new ArrayList<>();
        database = new VideoDatabase(this);
        videoList = new ArrayList<>();

        // With app_name "Status", this resolves to <external storage root>/Status. File treats the
        // child as relative, so the leading slash does not escape the parent.
        downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getResources().getString(R.string.app_name));

        // mkdir creates only the last folder. If it fails, listFiles below returns null and no
        // files are listed.
        if (!downloadDir.exists() && !downloadDir.isDirectory()) {
            downloadDir.mkdir();
        }

        // listFiles returns null when the path is not a readable directory. The scan is then
        // skipped and downloadedFiles stays empty.
        if (downloadDir.listFiles() != null) {

            File[] files = downloadDir.listFiles();

            // Every top-level entry is taken, subfolders included, with no filter on extension.
            // Names are later compared against <title part>_<id>.mp4.
            for (int i = 0; i < files.length; i++) {

                DownloadedFile df = new DownloadedFile();
                df.setPath(files[i].getAbsolutePath());
                df.setName(files[i].getName());
                downloadedFiles.add(df);
            }

        }

        // Runs after the scan, so the adapter is built with the filled downloadedFiles list.
        loadVideoList();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the screen from the download table. It runs from onCreate and after each confirmed
     * delete, and each run replaces the adapter.
     */
    public final void loadVideoList() {

        // Clearing first keeps a reload from appending a second copy of every row.
        videoList.clear();

        Cursor cursor = database.getDownloads();
        if (!(cursor.getCount() == 0)) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {


                // A new object is made for each row, so every list entry is distinct even though
                // the currentVideo field is reused.
                currentVideo = new TrendingResponse.TrendingVideo();

                // v_id, v_language_id and v_video_of_day are read as text and parsed. A null or
                // non-numeric value makes parseInt throw NumberFormatException, which aborts the
                // whole load.
                currentVideo.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_id"))));
                currentVideo.setThumbnailPath(cursor.getString(cursor.getColumnIndex("v_thumbnail")));
                currentVideo.setPath(cursor.getString(cursor.getColumnIndex("v_path")));
                currentVideo.setFileSize(cursor.getString(cursor.getColumnIndex("v_size")));
                currentVideo.setViewCount(cursor.getString(cursor.getColumnIndex("v_view")));
                currentVideo.setCategory(cursor.getString(cursor.getColumnIndex("v_category")));
                currentVideo.setTitle(cursor.getString(cursor.getColumnIndex("v_title")));
                currentVideo.setLanguageTitle(cursor.getString(cursor.getColumnIndex("v_language")));
                currentVideo.setLanguageId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_language_id"))));
                currentVideo.setVideoOfDay(Integer.parseInt(cursor.getString(cursor.getColumnIndex("v_video_of_day"))));

                videoList.add(currentVideo);
                cursor.moveToNext();
            }

        } else {

            // With no rows, the error view shows only a title: no image, empty subtitle and no
            // retry button. The adapter below is still installed, with an empty list.
            mErrorView.setVisibility(View.VISIBLE);
            mErrorView.setImageVisibility(View.GONE);
            mErrorView.setTitle(getString(R.string.no_download_found));
            mErrorView.setSubtitle("");
            mErrorView.showRetryButton(false);

        }
        // The cursor is closed once all rows are copied into videoList; nothing reads from it
        // after this.
        cursor.close();

        adapter = new DownloadAdapter(this, videoList, downloadedFiles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAVideoListRvVideoList.setLayoutManager(layoutManager);
        // The divider is added only once. Otherwise each reload would stack another decoration on
        // the same RecyclerView.
        if (mAVideoListRvVideoList.getItemDecorationCount() == 0)
            mAVideoListRvVideoList.addItemDecoration(new DividerItemDecoration(this, R.drawable.line_divider));
        mAVideoListRvVideoList.setNestedScrollingEnabled(true);
        ((SimpleItemAnimator) mAVideoListRvVideoList.getItemAnimator()).setSupportsChangeAnimations(false);
        mAVideoListRvVideoList.setAdapter(adapter);
        runLayoutAnimation(mAVideoListRvVideoList);
    }

}
