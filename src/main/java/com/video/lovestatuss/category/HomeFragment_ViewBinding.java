/*
 * ButterKnife binding for HomeFragment. The constructor looks up each required view in the
 * inflated layout by id, stores it in the fragment's public fields and routes taps on the floating
 * button to onViewClicked. unbind nulls those fields and detaches the click listener, and a second
 * call throws.
 */
package com.video.lovestatuss.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

public class HomeFragment_ViewBinding implements Unbinder {
    public HomeFragment target;

    public View fabHideShowView;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, so a layout
        // without one of these views fails at bind time.
        target.mFHomeRvHomeList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mFHomeRvHomeList'", RecyclerView.class);
        target.mFHomeSrlHomeView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mFHomeSrlHomeView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mFHomeRlMainView = Utils.findRequiredViewAsType(source, R.id.fHome_rlMainView, "field 'mFHomeRlMainView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow' and method 'onViewClicked'");
        target.mAVideoListFabHideShow = Utils.castView(view, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
        // The button view is kept here so unbind can remove its click listener after the
        // fragment's field has been cleared.
        fabHideShowView = view;
        // The debouncing listener drops rapid repeat taps before forwarding a click to the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    public void unbind() {
        HomeFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.mFHomeRvHomeList = null;
            target.mFHomeSrlHomeView = null;
            target.mErrorView = null;
            target.mLoader = null;
            target.mFHomeRlMainView = null;
            target.mAVideoListFabHideShow = null;
            this.fabHideShowView.setOnClickListener(null);
            this.fabHideShowView = null;
            return;
        }
        // Reached when unbind runs twice, since the first call sets target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
