/*
 * Lists status items as rows with a thumbnail and action icons. Each row loads its thumbnail from
 * the item's path. It sets listeners that share to WhatsApp (after checking the app is installed),
 * save, share the file, or open a full display screen. The hosting activity must be a
 * BaseActivity, because every action except opening the display screen is handed to it. Every row
 * hides its play icon.
 */
package com.video.lovestatuss.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;

import java.io.File;
import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.StatusItem;

public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Uses the caller's list directly; changes made to it show up only after the caller tells the
     * adapter.
     */
    public ArrayList<StatusItem> statuses = null;

    public ImageAdapter(Activity activity, ArrayList<StatusItem> statuses) {
        this.activity = activity;
        this.statuses = statuses;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    /**
     * The lookup throws NameNotFoundException when no package with that name exists, and that
     * exception is the only sign of "not installed".
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = false;
        try {
            pm.getApplicationInfo(packageName, 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            appInstalled = false;
        }
        return appInstalled;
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

        /**
         * Each listener captures the position at bind time. If the list changes without a rebind,
         * a tap can act on a different item.
         */
        public void bindData(final int position) {
            // The same placeholder is passed for both loading and failure, so a broken path looks
            // like a thumbnail that has not loaded yet.
            BaseActivity.loadImage(activity, mIStatusIvLogo, statuses.get(position).getPath(), R.drawable.status_placeholder,
                    R.drawable.status_placeholder);
            mIStatusIvWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The package is checked at tap time, not at bind time, so installing the app
                    // while the list is open takes effect at once.
                    if (isAppInstalled(activity, "com.whatsapp")) {
                        ((BaseActivity) activity).shareToWhatsapp(statuses.get(position).getPath());
                    } else {
                        ((BaseActivity) activity).showMessage(activity.getResources().getString(R.string.install_app_first));
                    }
                }
            });
            mIStatusIvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) activity).saveStatus(statuses.get(position).getPath());
                }
            });
            mIStatusIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Wraps the stored path in a File for the activity's share method; whether the
                    // file exists is not checked here.
                    File file = new File(statuses.get(position).getPath());
                    ((BaseActivity) activity).shareFile(file);
                }
            });
            mIStatusIvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, DisplayActivity.class);
                    // Passes the whole item as an extra, so StatusItem must be Serializable or
                    // Parcelable for this putExtra overload to compile.
                    intent.putExtra("images", statuses.get(position));
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the activity rather than the parent's context, and attaches to the parent
        // only later, so the row's layout params come from the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_status, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Set on every bind, so a recycled row never shows the play icon.
        viewHolder.mIStatusIvPlay.setVisibility(View.GONE);
        viewHolder.bindData(position);
    }
}
