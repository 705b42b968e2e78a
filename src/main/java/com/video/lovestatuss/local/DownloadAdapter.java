/*
 * Binds each downloaded video to a list row that shows its title and thumbnail, with share, delete
 * and open actions, plus a native ad on some rows. videos and downloads are held by reference from
 * the activity that built the adapter. The share and delete clicks cast the context to
 * DownloadActivity and call back into it, so the adapter works only with that activity as context.
 * Opening a video starts VideoDetailsActivity with the TrendingVideo as an extra, but only when a
 * network is reported available.
 */
package com.video.lovestatuss.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.R;
import com.video.lovestatuss.SplashActivity;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.videodetails.VideoDetailsActivity;
import com.video.lovestatuss.videodetails.service.DownloadService;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.DownloadedFile;
import unnamed.NetworkUtils;
import unnamed.TrendingResponse;

public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity context;
    public ArrayList<TrendingResponse.TrendingVideo> videos;
    public List<DownloadedFile> downloads;

    /**
     * Both lists are stored by reference, so changes the activity makes to them show up here.
     */
    public DownloadAdapter(Activity context, ArrayList<TrendingResponse.TrendingVideo> videos, List<DownloadedFile> downloadedFiles) {
        this.context = context;
        this.videos = videos;
        downloads = downloadedFiles;

    }

    /**
     * Delegates directly to isPackageInstalled; the two give the same result.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getApplicationInfo throws NameNotFoundException for a package it cannot find.
            // Reaching the next line therefore means the package is present.
            packageManager.getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The row count comes from videos alone; downloads is used only by the share check.
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and never moves an ad row's views to another row.
        return position;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        ViewHolder viewHolder = (ViewHolder) holder;

        final TrendingResponse.TrendingVideo video = videos.get(position);

        viewHolder.mIVideoTxtVideoTitle.setText(video.getTitle());
        // These views are hidden on every row here; this screen shows only the title, thumbnail
        // and the share and delete buttons.
        viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
        viewHolder.mIVideoTxtLanguageTitle.setVisibility(View.GONE);
        viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);
        viewHolder.mIVideoIvShareWhatsappListItem.setVisibility(View.VISIBLE);
        viewHolder.mIVideoIvDeleteVideo.setVisibility(View.VISIBLE);

        // The URL is a fixed remote base followed by the stored thumbnail path, so that path must
        // start with a slash. The placeholder drawable is passed for both image arguments.
        BaseActivity.loadImage(context, viewHolder.mIVideoIvThumbVideo, "http://media-host.example/video_status/public" + video.getThumbnailPath(), R.drawable.image_placeholder, R.drawable.image_placeholder);

        viewHolder.mIVideoIvShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing needs the target app installed and at least one downloaded file. With no
                // files, nothing happens. The row's file is named <title>_<id>.mp4, as DownloadService
                // writes it.
                if (isAppInstalled(getContext(DownloadAdapter.this), "com.whatsapp")) {

                    // Example: for a title part "Rain" and id 42, the name sent is "Rain_42.mp4",
                    // and shareVideo looks for a file with exactly that name.
                    if (getDownloads(DownloadAdapter.this).size() > 0) {
                        ((DownloadActivity) getContext(DownloadAdapter.this)).shareVideo(DownloadService.fileNamePart(video.getTitle()) + "_" + video.getId() + ".mp4");
                    }
                } else
                    ((BaseActivity) getContext(DownloadAdapter.this)).showMessage(getContext(DownloadAdapter.this).getResources().getString(R.string.install_app_first));
            }
        });


        // Delete only opens the activity's confirmation dialog. The database change, file removal
        // and reload happen there.
        viewHolder.mIVideoIvDeleteVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DownloadActivity) getContext(DownloadAdapter.this)).showDeleteDialog(video);
            }

        });


        viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs against the application instance at click time, not at bind time.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getContext(DownloadAdapter.this), VideoDetailsActivity.class);
                    // putExtra accepts the object only because TrendingVideo is Serializable or
                    // Parcelable.
                    intent.putExtra("pass_video_data", video);
                    getContext(DownloadAdapter.this).startActivity(intent);
                } else
                    ((BaseActivity) getContext(DownloadAdapter.this)).showMessage(getContext(DownloadAdapter.this).getString(R.string.error_network_no_internet));

            }
        });


        // Every fifth row shows a native ad when an ad unit id is configured
        if (position % 5 == 4) {
            // Example: positions 4, 9 and 14, the fifth, tenth and fifteenth rows, reach this
            // branch. An empty bannerId hides the card on them as well.
            if (SplashActivity.bannerId.equals("")) {
                viewHolder.mAdCardView.setVisibility(View.GONE);
            } else if (!SplashActivity.bannerId.equals("")) {
                // Each bind of an ad row builds a new loader and sends a new request. The card is
                // shown at once, before any ad arrives, and the callback places the loaded ad into
                // that row's template.
                AdLoader.Builder builder = new AdLoader.Builder(context, SplashActivity.bannerId);

                builder.forNativeAd(nativeAd -> viewHolder.templateView.setNativeAd(nativeAd));

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
                viewHolder.mAdCardView.setVisibility(View.VISIBLE);
            }
        } else {
            // Rows outside the ad positions always hide the card.
            viewHolder.mAdCardView.setVisibility(View.GONE);
        }

    }

    /**
     * Static accessors used by the anonymous listeners. getDownloads returns a raw List.
     */
    public static List getDownloads(DownloadAdapter downloadAdapter) {
        // Returns the same list object the activity edits, so the size check sees deletions.
        return downloadAdapter.downloads;
    }

    /**
     * Callers cast the result to DownloadActivity or BaseActivity, so a context of any other class
     * throws ClassCastException on click.
     */
    public static Activity getContext(DownloadAdapter downloadAdapter) {
        return downloadAdapter.context;
    }

    /**
     * Holds one row's views. They are bound when the holder is created, so each field is set
     * before onBindViewHolder runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iVideo_ivThumbVideo)
        public ImageView mIVideoIvThumbVideo;
        @BindView(R.id.iVideo_lblVideoOfTheDay)
        public TextView mIVideoLblVideoOfTheDay;
        @BindView(R.id.iVideo_flVideoThumbImgHolder)
        public FrameLayout mIVideoFlVideoThumbImgHolder;
        @BindView(R.id.iVideo_txtVideoTitle)
        public TextView mIVideoTxtVideoTitle;
        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        public TextView mIVideoTxtCategoryAndViewCount;
        @BindView(R.id.iVideo_txtLanguageTitle)
        public TextView mIVideoTxtLanguageTitle;
        @BindView(R.id.iVideo_ivShareWhatsappListItem)
        public ImageView mIVideoIvShareWhatsappListItem;
        @BindView(R.id.iVideo_ivDeleteVideo)
        public ImageView mIVideoIvDeleteVideo;
        @BindView(R.id.ad_card_view)
        public LinearLayout mAdCardView;
        @BindView(R.id.my_template)
        public TemplateView templateView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
