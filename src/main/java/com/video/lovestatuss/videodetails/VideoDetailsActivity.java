/*
 * Detail screen for one video: it plays the video, offers download and sharing, and lists related
 * videos in the same language. onCreate reads the video from the "pass_video_data" or
 * "noti_video_data" extra, inserts a 16:9 player at the top and plays the downloaded file if it
 * exists, otherwise the remote URL. Sharing needs the file, so shareVideo starts a download
 * carrying the target package, and the receiver shares once DownloadService broadcasts "Complete".
 * The receiver is registered in onCreate and removed in onDestroy. videoPos is restored on every
 * resume, saved on pause and returned to the caller on back.
 */
package com.video.lovestatuss.videodetails;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.video.lovestatuss.R;
import com.video.lovestatuss.category.MainActivity;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.videodetails.service.DownloadService;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.RecyclerItemClickListener;
import unnamed.TrendingResponse;
import unnamed.VideoDatabase;
import unnamed.VideoListRequest;

/**
 * Plays one video and offers its download, shares and related videos. The list that opened it
 * gets back "POS" (its "VIDEO_POSITION") and "VIDEOPOS", the playback position in ms.
 */
public class VideoDetailsActivity extends BaseActivity {

    /**
     * Base address prepended to video paths that are not already full URLs; see videoUrl.
     */
    public static final String VIDEO_URL = "http://video-files.example/video_status/public";

    public TextView mADetailsTxtVideoTitleDetails;
    public TextView mADetailsTxtCategoryAndViewCountDetails;
    public ImageView mADetailsIvShareWhatsapp;
    public ImageView mADetailsIvDownloadVideoDetails;
    public TextView mADetailsTxtDownloadingTextDetails;
    public NumberProgressBar mProgressBarDownloadNumber;
    public LinearLayout mADetailsLlProgress;
    public RecyclerView mADetailsRvRelatedList;
    public ProgressBar mProgressBarRelated;
    public Button mBtnErrorRetry;
    public LinearLayout mADetailsLlScrollContainer;
    public LinearLayout mADetailsLlDownloadView;
    public RelativeLayout mADetailsLlMainView;
    public LinearLayout mLayoutShare;
    public Loader mLoader;
    public ScrollView mADetailsScrollContainer;
    public LinearLayout mADetailsLlMenuView;

    public TrendingResponse.TrendingVideo video;
    /**
     * The list index from "VIDEO_POSITION"; it stays -1 when the screen was not opened from a list
     * and is returned as is.
     */
    public int position;
    /** Playback position in ms: from the list, then kept on every pause. */
    public int videoPos;
    public VideoView videoView;
    public ArrayList<TrendingResponse.TrendingVideo> relatedList = new ArrayList<>();
    public RelatedVideoAdapter relatedAdapter;

    /** Follows DownloadService's "message_progress" broadcasts for this video. */
    public BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for other videos are ignored; a missing id reads as -1.
            if (intent.getIntExtra("v_id", -1) != video.getId()) return;
            String status = intent.getStringExtra("status");
            // Any status other than "Progress", including a cancel or failure, hides the progress
            // bar.
            if ("Progress".equals(status)) {
                showDownloading(true);
                mProgressBarDownloadNumber.setProgress(intent.getIntExtra("download", 0));
            } else {
                showDownloading(false);
                // The file must exist as well as the status saying "Complete". Since it exists,
                // shareVideo takes its sharing branch; an empty package name shares through any
                // app.
                if ("Complete".equals(status) && getVideoFile().exists()) {
                    new VideoDatabase(VideoDetailsActivity.this).insertDownload(video);
                    String application = intent.getStringExtra("Application");
                    if (application != null) shareVideo(application);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        ButterKnife.bind(this);

        video = (TrendingResponse.TrendingVideo) getIntent().getSerializableExtra("pass_video_data");
        // The notification extra is the fallback; one of the two must carry the video.
        if (video == null) video = (TrendingResponse.TrendingVideo) getIntent().getSerializableExtra("noti_video_data");
        position = getIntent().getIntExtra("VIDEO_POSITION", -1);
        // A stored value such as "15000" starts playback 15 s in; an empty one leaves videoPos at
        // 0.
        if (!isEmpty(video.getVideoPos())) videoPos = Integer.parseInt(video.getVideoPos());

        mADetailsTxtVideoTitleDetails.setText(video.getTitle());
        mADetailsTxtCategoryAndViewCountDetails.setText(String.format("%s | %s views", video.getCategory(), video.getViewCount()));

        // The player sits above the title, the loader over it; a downloaded copy plays from the file.
        int height = getResources().getDisplayMetrics().widthPixels * 9 / 16;
        // On a screen 1080 px wide the player is 1080 * 9 / 16 = 607 px tall, after integer
        // division.
        videoView = new VideoView(this);
        // Index 0 puts the player above everything else in the scroll container.
        mADetailsLlScrollContainer.addView(videoView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // The loader gets the player's height so it covers the player exactly.
        mLoader.getLayoutParams().height = height;
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(mp -> mLoader.setVisibility(View.GONE));
        // Returning true marks the error as handled, so VideoView does not show its own error
        // dialog.
        videoView.setOnErrorListener((mp, what, extra) -> {
            mLoader.setVisibility(View.GONE);
            showToast(R.string.something_went_wrong);
            return true;
        });
        // The loader shows before the source is set and is hidden by the prepared or error
        // listener.
        mLoader.setVisibility(View.VISIBLE);
        File file = getVideoFile();
        // A downloaded copy is played from local storage instead of being streamed again.
        videoView.setVideoURI(file.exists() ? Uri.fromFile(file) : Uri.parse(videoUrl()));

        new VideoDatabase(this).insertWatchHistory(video);

        relatedAdapter = new RelatedVideoAdapter(this, relatedList);
        mADetailsRvRelatedList.setLayoutManager(new LinearLayoutManager(this));
        mADetailsRvRelatedList.setNestedScrollingEnabled(false);
        mADetailsRvRelatedList.setAdapter(relatedAdapter);
        // A tap opens another instance of this screen for the related video; with no
        // "VIDEO_POSITION" its position is -1.
        mADetailsRvRelatedList.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, i) -> {
            Intent intent = new Intent(this, VideoDetailsActivity.class);
            intent.putExtra("pass_video_data", relatedList.get(i));
            startActivity(intent);
        }));
        loadRelatedVideos();

        // The receiver stays registered while the screen is paused, so progress is still tracked
        // until onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("message_progress"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume seeks to the saved position, the value from the list on the first one, then
        // starts playing.
        videoView.seekTo(videoPos);
        videoView.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is read only while playing; a player that is already stopped keeps the
        // earlier value.
        if (videoView.isPlaying()) videoPos = videoView.getCurrentPosition();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        // Paired with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    /** Hands the playback position back to the list that opened this screen. */
    @Override
    public void onBackPressed() {
        if (videoView.isPlaying()) videoPos = videoView.getCurrentPosition();
        Intent data = new Intent();
        data.putExtra("POS", position);
        // "VIDEOPOS" is sent as a string, the same form the list's videoPos arrives in.
        data.putExtra("VIDEOPOS", String.valueOf(videoPos));
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aDetails_llBack:
                onBackPressed();
                break;
            case R.id.aDetails_llHome:
                // CLEAR_TOP with SINGLE_TOP returns to an existing MainActivity and finishes
                // everything above it instead of stacking a new one.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
                break;
            case R.id.aDetails_flOverFlowMenu:
                toggle(mADetailsLlMenuView);
                break;
            case R.id.visivility_layout_share:
                toggle(mLayoutShare);
                break;
            case R.id.aDetails_ivDownloadVideoDetails:
                // If the file already exists only a toast is shown; otherwise a download starts
                // with nothing to share afterwards.
                if (getVideoFile().exists()) showToast(R.string.file_downloaded);
                else startDownload(null);
                break;
            case R.id.aDetails_ivCancelDownload:
                // The progress view is hidden right away, without waiting for a broadcast.
                DownloadService.cancelDownload();
                showDownloading(false);
                break;
            case R.id.btnErrorRetry:
                loadRelatedVideos();
                break;
            case R.id.aDetails_ivShareWhatsapp:
                shareVideo("com.whatsapp");
                break;
            case R.id.imgInstragramAction:
                shareVideo("com.instagram.android");
                break;
            case R.id.imgFacebookAction:
                shareVideo("com.facebook.katana");
                break;
            case R.id.imgMessengerAction:
                shareVideo("com.facebook.orca");
                break;
            case R.id.imgHikeAction:
                shareVideo("com.bsb.hike");
                break;
            case R.id.imgShareAction:
                // An empty package name shares the file through shareFile instead of a single app.
                shareVideo("");
                break;
            case R.id.imgShareLinkAction:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                // Sends the title and the video's address as text; no file and no download are
                // needed.
                intent.putExtra(Intent.EXTRA_TEXT, video.getTitle() + "\n" + videoUrl());
                startActivity(Intent.createChooser(intent, null));
                break;
        }
    }

    public void toggle(View view) {
        // Flips between VISIBLE and GONE; an INVISIBLE view becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** The video's address: the server gives a full URL, an older path is relative to VIDEO_URL. */
    public String videoUrl() {
        // A path "/v/a.mp4" becomes VIDEO_URL + "/v/a.mp4"; a path starting with "http", including
        // "https", is used as given.
        return video.getPath().startsWith("http") ? video.getPath() : VIDEO_URL + video.getPath();
    }

    /** Where DownloadService saves this video. */
    public File getVideoFile() {
        // A folder named after the app at the root of external storage.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "/" + getString(R.string.app_name));
        // The id keeps equal titles apart: a video with id 42 is saved as the cleaned title plus
        // "_42.mp4".
        return new File(dir, DownloadService.fileNamePart(video.getTitle()) + "_" + video.getId() + ".mp4");
    }

    public void showDownloading(boolean downloading) {
        mADetailsLlProgress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        mADetailsLlDownloadView.setVisibility(downloading ? View.GONE : View.VISIBLE);
        mADetailsTxtDownloadingTextDetails.setText(R.string.download_pregress);
    }

    /**
     * Starts DownloadService, or queues the video behind the running download. application is the
     * package to share to once it completes ("" any app, null none).
     */
    public void startDownload(String application) {
        // Checks run in order: network, this video already downloading, any other download
        // running, and only then a new start.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast(R.string.error_network_no_internet);
        } else if (DownloadService.isDownloading(VIDEO_URL + video.getPath())) {
            showToast(R.string.download_pregress);
        } else if (!DownloadService.getDownloadTasks().isEmpty()) {
            // isQueued keeps the video from being queued twice; the toast shows either way.
            if (!DownloadService.isQueued(video)) DownloadService.enqueueDownload(video);
            showToast(R.string.download_queued);
        } else {
            showDownloading(true);
            // The bar is reset to 0 before the service sends its first progress.
            mProgressBarDownloadNumber.setProgress(0);
            Intent intent = new Intent(this, DownloadService.class);
            intent.putExtra("video_details", video);
            // The share target goes to the service with the video; null means nothing is shared
            // after the download.
            intent.putExtra("APPLICATION", application);
            startService(intent);
        }
    }

    /** Shares the downloaded file to packageName ("" any app), downloading it first when needed. */
    public void shareVideo(String packageName) {
        File file = getVideoFile();
        if (!file.exists()) {
            // The share happens later, when the receiver gets "Complete" for this video.
            startDownload(packageName);
        } else if (isEmpty(packageName)) {
            shareFile(file);
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            // The authority must match a FileProvider declared under this package name plus
            // ".provider".
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Limits the intent to that one app; if it is not installed, startActivity throws and
            // the catch shows a toast.
            intent.setPackage(packageName);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast(R.string.app_not_installed);
            }
        }
    }

    /** Videos in this video's language; a failure offers retry. */
    public void loadRelatedVideos() {
        mProgressBarRelated.setVisibility(View.VISIBLE);
        mBtnErrorRetry.setVisibility(View.GONE);
        VideoListRequest request = new VideoListRequest();
        // Only the language id comes from this video; category and user are sent as -1.
        request.setCategoryId(-1);
        request.setLanguageId(video.getLanguageId());
        request.setUserId(-1);
        apiService.getRelatedVideos(request).enqueue(new Callback<TrendingResponse>() {
            @Override
            public void onResponse(Call<TrendingResponse> call, Response<TrendingResponse> response) {
                mProgressBarRelated.setVisibility(View.GONE);
                // A missing body, a failure flag or a null list shows retry and keeps the old
                // list.
                if (response.body() != null && response.body().isSuccess() && response.body().getVideos() != null) {
                    // Clearing before adding keeps a retry from duplicating rows.
                    relatedList.clear();
                    relatedList.addAll(response.body().getVideos());
                    relatedAdapter.notifyDataSetChanged();
                } else {
                    mBtnErrorRetry.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TrendingResponse> call, Throwable t) {
                mProgressBarRelated.setVisibility(View.GONE);
                mBtnErrorRetry.setVisibility(View.VISIBLE);
            }
        });
    }
}
