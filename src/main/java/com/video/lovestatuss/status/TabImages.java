/*
 * Grid of image statuses read from the status folder on external storage. statusFiles lists that
 * folder, keeps plain files whose lowercased names end with one of the given extensions and sorts
 * them newest first; TabVideos uses it too. loadStatuses refills the list the ImageAdapter holds,
 * notifies it, stops the refresh spinner and shows or hides the empty message through showEmpty,
 * which TabVideos also calls. Creating the view, pull to refresh and the retry button all run
 * loadStatuses.
 */
package com.video.lovestatuss.status;

import android.os.Bundle;
import android.os.Environment;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import unnamed.StatusItem;

/**
 * Image statuses found in WhatsApp's status folder, two to a row. Pull to refresh reads the folder
 * again.
 */
public class TabImages extends Fragment {

    /** WhatsApp's status folder, read from the external storage in use when called. */
    public static File statusFolder() {
        // The path is relative to the external storage root, so it follows whatever storage is
        // mounted at call time.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    @BindView(R.id.tImage_rvImagesList)
    public RecyclerView mTImageRvImagesList;
    @BindView(R.id.tImage_srlImageView)
    public SwipeRefreshLayout mTImageSrlImageView;
    @BindView(R.id.error_view)
    public ErrorView mErrorView;

    public Unbinder unbinder;
    /**
     * Owned here and handed to the adapter once; later loads change it in place.
     */
    public ArrayList<StatusItem> statuses = new ArrayList<>();
    public ImageAdapter adapter;

    /**
     * Files of the status folder whose names end with one of the extensions, newest first. An
     * absent or unreadable folder gives an empty list.
     */
    public static ArrayList<File> statusFiles(String... extensions) {
        ArrayList<File> found = new ArrayList<>();
        File[] files = statusFolder().listFiles();
        // listFiles returns null when the folder is missing or cannot be read.
        if (files == null) return found;
        for (File file : files) {
            // Lowercasing with Locale.US makes "IMG.JPG" match ".jpg" under any device locale; the
            // extensions passed in must be lowercase.
            String name = file.getName().toLowerCase(Locale.US);
            for (String extension : extensions) {
                // Directories are skipped, and the break adds a file at most once even when
                // several extensions match.
                if (file.isFile() && name.endsWith(extension)) {
                    found.add(file);
                    break;
                }
            }
        }
        Collections.sort(found, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, so the order is descending: modified times 100, 300, 200
                // come out as 300, 200, 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return found;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_images, container, false);
        unbinder = ButterKnife.bind(this, view);
        mTImageRvImagesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new ImageAdapter(getActivity(), statuses);
        mTImageRvImagesList.setAdapter(adapter);
        mTImageSrlImageView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
        // The first load runs as soon as the view is built, before it is returned.
        loadStatuses();
        return view;
    }

    /**
     * Refills the list the adapter holds; none found shows the message.
     */
    public void loadStatuses() {
        // Cleared first so that a refresh replaces the list instead of appending to it.
        statuses.clear();
        for (File file : statusFiles(".jpg", ".jpeg", ".png")) {
            // Images get no thumbnail bitmap; the third argument is null here, unlike in
            // TabVideos.
            statuses.add(new StatusItem(file.getName(), file.getAbsolutePath(), null));
        }
        adapter.notifyDataSetChanged();
        // The spinner is stopped on every load, whether or not a pull started it.
        mTImageSrlImageView.setRefreshing(false);
        showEmpty(mErrorView, statuses.isEmpty());
    }

    /**
     * Shows the "no status found" message when empty, hides it otherwise.
     */
    public static void showEmpty(ErrorView errorView, boolean empty) {
        // Title, subtitle and retry button are set only when shown; a non-empty list just hides
        // the view.
        errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            errorView.setImageVisibility(View.GONE);
            errorView.setTitle(R.string.no_status_found);
            errorView.setSubtitle("");
            errorView.showRetryButton(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields must not be used.
        unbinder.unbind();
    }
}
