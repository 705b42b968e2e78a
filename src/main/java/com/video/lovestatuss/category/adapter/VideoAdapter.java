/*
 * RecyclerView adapter over a video list it shares with the screen that created it, with an
 * optional progress row after the last video. The footer flag adds one to the item count, and
 * positions at or past the list size map to the footer type, so the footer is always last. Video
 * rows show title, category with view count, language, a badge and a thumbnail. A tap checks the
 * network and then hands the position to the home fragment, else the popular fragment, else a
 * VideoListActivity context, so that screen can open the video from its own list.
 */
package com.video.lovestatuss.category.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lovestatuss.R;
import com.video.lovestatuss.TheVideoStatusApp;
import com.video.lovestatuss.category.HomeFragment;
import com.video.lovestatuss.category.PopularFragment;
import com.video.lovestatuss.category.VideoListActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.NetworkUtils;
import unnamed.TrendingResponse;

/**
 * Rows of videos from the list the screen owns, plus one progress row at the end while the next
 * page loads. A tap opens the video through whichever screen is set: the home fragment, the popular
 * fragment, or else the VideoListActivity that is the context.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view types returned by getItemViewType and read by onCreateViewHolder.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    /**
     * Held by reference: whatever the owning screen adds or clears shows up here after a notify
     * call.
     */
    public ArrayList<TrendingResponse.TrendingVideo> videoList;
    public HomeFragment homeFragment;
    public PopularFragment popularFragment;
    /**
     * Change it only through addLoadingFooter and removeLoadingFooter, so that the item count and
     * the notifications stay in step.
     */
    public boolean isLoadingAdded;

    public VideoAdapter(Context context, ArrayList<TrendingResponse.TrendingVideo> videoList,
                        HomeFragment homeFragment, PopularFragment popularFragment) {
        this.context = context;
        this.videoList = videoList;
        this.homeFragment = homeFragment;
        this.popularFragment = popularFragment;
    }

    /**
     * Appends a page to the shared list and redraws, since the screen may have cleared the list
     * just before.
     */
    public void addVideos(List<TrendingResponse.TrendingVideo> videos) {
        videoList.addAll(videos);
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        // The guard keeps a second call from announcing an insert that getItemCount would not
        // reflect.
        if (isLoadingAdded) return;
        isLoadingAdded = true;
        // The footer sits right after the last video: with 10 videos it is inserted at position
        // 10.
        notifyItemInserted(videoList.size());
    }

    public void removeLoadingFooter() {
        if (!isLoadingAdded) return;
        isLoadingAdded = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videoList.size() + (isLoadingAdded ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 videos and the footer on there are 11 items; positions 0 to 9 are videos and
        // position 10 is the footer.
        return position < videoList.size() ? TYPE_VIDEO : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout footer = new FrameLayout(context);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A 40 dp spinner converted to pixels; at density 2.0 it is 80 px square.
            int size = (int) (40 * context.getResources().getDisplayMetrics().density);
            footer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // footer has nothing to bind.
            return new RecyclerView.ViewHolder(footer) {
            };
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_video_new, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer holder is not this class's ViewHolder, so binding stops here for it.
        if (!(viewHolder instanceof ViewHolder)) return;
        final ViewHolder holder = (ViewHolder) viewHolder;
        TrendingResponse.TrendingVideo video = videoList.get(position);
        holder.title.setText(video.getTitle());
        // With category "Love" and 120 views this shows "Love | 120 views"; an empty category
        // shows just "120 views".
        holder.categoryAndViews.setText(BaseActivity.isEmpty(video.getCategory())
                ? String.format("%s views", video.getViewCount())
                : String.format("%s | %s views", video.getCategory(), video.getViewCount()));
        holder.language.setText(video.getLanguageTitle());
        // The badge shows only when the value is exactly 1; any other value hides it.
        holder.videoOfDay.setVisibility(video.getVideoOfDay() == 1 ? View.VISIBLE : View.GONE);
        // The thumbnail path from the server is appended to a fixed base address.
        BaseActivity.loadImage(context, holder.thumbnail, "http://media.example/video_status/public" + video.getThumbnailPath(),
                R.drawable.image_placeholder, R.drawable.image_placeholder);
        // The listener is set again on every bind, which replaces the one left from the holder's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, because items may have moved since binding;
                // NO_POSITION or an index past the list is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || pos >= videoList.size()) return;
                // The network check comes first; after it the first screen that is set gets the
                // tap, and if none is set the tap does nothing.
                if (!NetworkUtils.isNetworkAvailable(TheVideoStatusApp.getInstance())) {
                    if (context instanceof BaseActivity)
                        ((BaseActivity) context).showMessage(context.getString(R.string.error_network_no_internet));
                } else if (homeFragment != null) {
                    homeFragment.openVideoDetails(pos);
                } else if (popularFragment != null) {
                    popularFragment.openVideoDetails(pos);
                } else if (context instanceof VideoListActivity) {
                    ((VideoListActivity) context).openVideoDetails(pos);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView videoOfDay;
        public TextView title;
        public TextView categoryAndViews;
        public TextView language;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iVideo_ivThumbVideo);
            videoOfDay = view.findViewById(R.id.iVideo_lblVideoOfTheDay);
            title = view.findViewById(R.id.iVideo_txtVideoTitle);
            categoryAndViews = view.findViewById(R.id.iVideo_txtCategoryAndViewCount);
            language = view.findViewById(R.id.iVideo_txtLanguageTitle);
        }
    }
}
