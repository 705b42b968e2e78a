/*
 * Feeds a list of trending videos into RecyclerView rows, filling each row's title, view count,
 * language and thumbnail, and on some rows requests a native ad into that row's template view. The
 * list is held by reference, so the item count and rows follow whatever the caller's list holds
 * when RecyclerView asks.
 */
package com.video.lovestatuss.videodetails;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.R;
import com.video.lovestatuss.SplashActivity;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.AdLoader;
import unnamed.AdRequest;
import unnamed.TrendingResponse;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    public Activity context;

    public RelatedVideoAdapter(Activity activity, ArrayList<TrendingResponse.TrendingVideo> videoList) {
        this.context = activity;
        this.videoList = videoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView; the parent is still used for
        // layout params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_related, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position rather than across rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        TrendingResponse.TrendingVideo trendingVideo = videoList.get(position);
        holder.mIVideoTxtVideoTitle.setText(trendingVideo.getTitle());
        // For a view count of 120 the text reads 120 views.
        holder.mIVideoTxtCategoryAndViewCount.setText(String.format("%s views", trendingVideo.getViewCount()));
        holder.mIVideoTxtLanguageTitle.setText(trendingVideo.getLanguageTitle());

        // The thumbnail path from the item is appended to a fixed base address to form the image
        // location.
        BaseActivity.loadImage(context, holder.mIVideoIvThumbVideo, "http://media.example/video_status/public" + trendingVideo.getThumbnailPath(), R.drawable.image_placeholder, R.drawable.image_placeholder);

        // every fifth row shows a native ad
        if (position % 5 == 4) {
            // Zero-based position 9 gives 9 % 5 = 4, the tenth row, so rows 5, 10, 15 and so on
            // qualify; the card is hidden when bannerId equals the empty string.
            if (!SplashActivity.bannerId.equals("")) {
                AdLoader.Builder builder = new AdLoader.Builder(context, SplashActivity.bannerId);
                // The ad arrives later through this callback, so the card is made visible below
                // before the ad has loaded.
                builder.forNativeAd(unifiedNativeAd -> {
                    holder.templateView.setNativeAd(unifiedNativeAd);
                });
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
                holder.mAdCardView.setVisibility(View.VISIBLE);
            } else {
                // Visibility is set on every path so each bind leaves the card in a defined state.
                holder.mAdCardView.setVisibility(View.GONE);
            }
        } else {
            holder.mAdCardView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.my_template)
        public TemplateView templateView;

        @BindView(R.id.iVideo_ivThumbVideo)
        public ImageView mIVideoIvThumbVideo;

        @BindView(R.id.iVideo_txtVideoTitle)
        public TextView mIVideoTxtVideoTitle;

        @BindView(R.id.iVideo_txtCategoryAndViewCount)
        public TextView mIVideoTxtCategoryAndViewCount;

        @BindView(R.id.iVideo_txtLanguageTitle)
        public TextView mIVideoTxtLanguageTitle;

        @BindView(R.id.ad_card_view)
        public LinearLayout mAdCardView;

        public ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from view via the generated binding class; the fields are
            // null until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
