/*
 * Grid of video statuses from the same folder as TabImages, using its statusFiles with ".mp4"
 * only. Each load builds a fresh list with a frame bitmap per file as its thumbnail, installs a
 * new adapter on it, stops the refresh spinner and updates the empty message through
 * TabImages.showEmpty. Creating the view, pull to refresh and retry all run that load.
 */
package com.video.lovestatuss.status;

import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.video.lovestatuss.R;
import com.video.lovestatuss.widget.ErrorView;

import java.io.File;
import java.util.ArrayList;

import unnamed.StatusItem;

/**
 * Video statuses found in WhatsApp's status folder, two to a row, each with a frame as its
 * thumbnail. Pull to refresh reads the folder again.
 */
public class TabVideos extends Fragment {

    @BindView(R.id.tVideo_rvVideosList)
    public RecyclerView mTVideoRvVideosList;
    @BindView(R.id.tVideo_srlVideoView)
    public SwipeRefreshLayout mTVideoSrlVideoView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_videos, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTVideoRvVideosList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mTVideoSrlVideoView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadStatuses();
            }
        });
        mErrorView.setOnRetryListener(new ErrorView.OnRetryListener() {
            @Override
            public void onRetry() {
                loadStatuses();
            }
        });
        loadStatuses();
        return view;
    }

    /**
     * VideoAdapter copies its list when built, so every load gets a new adapter.
     */
    public void loadStatuses() {
        // A new local list per load; nothing is kept between loads.
        ArrayList<StatusItem> statuses = new ArrayList<>();
        for (File file : TabImages.statusFiles(".mp4")) {
            // ThumbnailUtils returns null when no frame can be read, so an item's thumbnail may be
            // null.
            statuses.add(new StatusItem(file.getName(), file.getAbsolutePath(),
                    ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND)));
        }
        // Setting a new adapter replaces the previous one and its list.
        mTVideoRvVideosList.setAdapter(new VideoAdapter(getActivity(), statuses));
        // The spinner is stopped whether or not a pull started this load.
        mTVideoSrlVideoView.setRefreshing(false);
        TabImages.showEmpty(mErrorView, statuses.isEmpty());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used.
        unbinder.unbind();
    }
}
