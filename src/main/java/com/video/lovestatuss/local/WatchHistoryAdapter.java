/*
 * Shows the watch history as a list of video rows, each with a thumbnail, a title, a remove label
 * and, on some rows, a native ad. The adapter reads rows from a list the activity passes in and
 * does not change that list itself. Tapping remove hands the video back to
 * WatchHistoryActivity.removeFromHistory, while tapping the thumbnail opens VideoDetailsActivity
 * when a network is available. The hosting Activity must be both a WatchHistoryActivity and a
 * BaseActivity, since the click handlers cast it to each.
 */
package com.video.lovestatuss.local;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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

import java.util.ArrayList;

import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.TrendingResponse;

public class WatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * The constructor keeps the caller's list reference, and getItemCount and onBindViewHolder
     * read it directly, so the caller must notify this adapter after changing it.
     */
    public ArrayList<TrendingResponse.TrendingVideo> items;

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
        @BindView(R.id.ad_card_view)
        public LinearLayout mAdCardView;
        @BindView(R.id.my_template)
        public TemplateView templateView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class, so the row layout
            // must contain every listed id.
            ButterKnife.bind(this, view);
        }
    }

    public WatchHistoryAdapter(Activity activity, ArrayList<TrendingResponse.TrendingVideo> items) {
        this.activity = activity;
        this.items = items;
    }

    public static Activity getActivity(WatchHistoryAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout parameters, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_video_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TrendingResponse.TrendingVideo video = items.get(position);
        viewHolder.mIVideoTxtVideoTitle.setText(video.getTitle());
        // Two views are repurposed for this screen: the category line is hidden, and the language
        // text becomes the remove label.
        viewHolder.mIVideoTxtCategoryAndViewCount.setVisibility(View.GONE);
        viewHolder.mIVideoTxtLanguageTitle.setText(R.string.remove);
        viewHolder.mIVideoLblVideoOfTheDay.setVisibility(View.GONE);


        BaseActivity.loadImage(activity, viewHolder.mIVideoIvThumbVideo, "http://media-host.example/video_status/public" + video.getThumbnailPath(),
                R.drawable.image_placeholder, R.drawable.image_placeholder);

        // The listener captures this row's video; rebinding the holder sets a new listener with
        // the new item.
        viewHolder.mIVideoTxtLanguageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WatchHistoryActivity) getActivity(WatchHistoryAdapter.this)).removeFromHistory(video);
            }
        });

        viewHolder.mIVideoFlVideoThumbImgHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network, only a toast is shown and no activity starts.
                if (NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    Intent intent = new Intent(getActivity(WatchHistoryAdapter.this), VideoDetailsActivity.class);
                    intent.putExtra("pass_video_data", video);
                    getActivity(WatchHistoryAdapter.this).startActivity(intent);
                } else {
                    ((BaseActivity) getActivity(WatchHistoryAdapter.this)).showToast(getActivity(WatchHistoryAdapter.this).getString(R.string.error_network_no_internet));
                }
            }
        });

        // every fifth row shows a native ad
        int res = position % 5;
        // Ad rows are positions 4, 9, 14 and so on; for example, 9 % 5 is 4. With an empty banner
        // id the ad container stays hidden. Otherwise a fresh ad request starts on every bind of
        // that row, and the container is shown before the ad arrives.
        if (res == 4) {
            if (SplashActivity.bannerId.equals("")) {
                viewHolder.mAdCardView.setVisibility(View.GONE);
            } else if (!SplashActivity.bannerId.equals("")) {

                AdLoader.Builder builder = new AdLoader.Builder(activity, SplashActivity.bannerId);
                builder.forNativeAd(nativeAd -> {
                    viewHolder.templateView.setNativeAd(nativeAd);
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
                viewHolder.mAdCardView.setVisibility(View.VISIBLE);

            }

        } else {
            viewHolder.mAdCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a recycled holder is only
        // bound again to the same position.
        return position;
    }
}
