/*
 * Shows status videos as list rows, each with a thumbnail and share, send, save and open actions.
 * The constructor keeps the given status items and builds a parallel list of video items holding
 * just name and path, and both lists are read by row position. Each bind loads the row thumbnail
 * through Glide and replaces the click listeners. The actions call back into the hosting activity,
 * which must be a BaseActivity, and tapping the thumbnail starts DisplayActivity with that row's
 * video item.
 */
package com.video.lovestatuss.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapRequestBuilder;
import unnamed.StatusItem;
import unnamed.VideoItem;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Drives the row count and every action; its indices must line up with videoItems.
     */
    public ArrayList<StatusItem> statusItems;
    public Activity activity;
    /**
     * Filled only in the constructor, one entry per status item in the same order, so items added
     * to statusItems later get no entry here.
     */
    public ArrayList<VideoItem> videoItems;

    public VideoAdapter(Activity activity, ArrayList<StatusItem> statusItems) {
        this.activity = activity;
        this.statusItems = statusItems;
        videoItems = new ArrayList<>();
        for(int i = 0; i < statusItems.size(); i++) {
            VideoItem videoItem = new VideoItem();
            videoItem.setName(statusItems.get(i).getName());
            videoItem.setPath(statusItems.get(i).getPath());
            videoItems.add(videoItem);
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from statusItems while thumbnail taps index videoItems, so the two lists
        // must stay the same length.
        return statusItems.size();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; the lookup throws NameNotFoundException when the
            // package is absent, which is turned into false.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        }
        catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the list
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).mIStatusIvPlay.setVisibility(View.VISIBLE);
        ((ViewHolder)holder).bindItem(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iStatus_ivLogo)
        public ImageView mIStatusIvLogo;
        @BindView(R.id.iStatus_ivShare)
        public ImageView mIStatusIvShare;
        @BindView(R.id.iStatus_ivWhatsapp)
        public ImageView mIStatusIvWhatsapp;
        @BindView(R.id.iStatus_ivSave)
        public ImageView mIStatusIvSave;
        @BindView(R.id.iStatus_ivPlay)
        public ImageView mIStatusIvPlay;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(final int position) {
            // The thumbnail is handed to the image loader as PNG bytes
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Without a thumbnail nothing is written and an empty byte array is handed to the
            // loader.
            if(statusItems.get(position).getThumbnail() != null)
                statusItems.get(position).getThumbnail().compress(Bitmap.CompressFormat.PNG, 80, stream);
            BitmapRequestBuilder<byte[], Bitmap> requestBuilder = Glide.with(activity)
                    .load(stream.toByteArray())
                    .asBitmap();
            // The same drawable is shown while loading and when the load fails.
            requestBuilder.placeholder(R.drawable.status_placeholder);
            requestBuilder.error(R.drawable.status_placeholder);
            // ALL keeps both the source bytes and the decoded result in the disk cache.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.animate(R.anim.fade_in);
            // Skipping transformations shows the bitmap as decoded instead of scaled to fit the
            // view.
            requestBuilder.dontTransform();
            requestBuilder.into(mIStatusIvLogo);

            // Listeners are replaced on every bind and capture that bind's position, so a recycled
            // holder acts on its current row.
            mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares only when the package named here is installed; otherwise a toast asks
                    // the user to install the app first.
                    if(isAppInstalled(activity, "com.whatsapp"))
                        ((BaseActivity)activity).shareToWhatsapp(statusItems.get(position).getPath());
                    else
                        Toast.makeText(activity, activity.getResources().getString(R.string.install_app_first), Toast.LENGTH_SHORT).show();
                }
            });

            mIStatusIvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity)activity).saveVideo(statusItems.get(position).getPath());
                }
            });

            mIStatusIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(statusItems.get(position).getPath());
                    ((BaseActivity)activity).shareFile(file);
                }
            });

            mIStatusIvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, DisplayActivity.class);
                    // Passing a VideoItem as an extra compiles only because it is Serializable or
                    // Parcelable.
                    intent.putExtra("videos", videoItems.get(position));
                    activity.startActivity(intent);
                }
            });
        }
    }

}
