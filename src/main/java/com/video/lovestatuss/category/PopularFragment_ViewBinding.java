/*
 * Attaches PopularFragment's six views to its fields and sends clicks on the floating button to
 * onViewClicked. Each lookup is required and fails with the field name if the id is missing or the
 * type is wrong. The button is also kept in fabView so unbind can detach its click listener.
 * unbind may succeed only once; a second call throws because target is already null.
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

public class PopularFragment_ViewBinding implements Unbinder {
    public PopularFragment target;

    public View fabView;

    public PopularFragment_ViewBinding(final PopularFragment target, View source) {
        this.target = target;

        target.mFPopularRvPopularList = Utils.findRequiredViewAsType(source, R.id.fPopular_rvPopularList, "field 'mFPopularRvPopularList'", RecyclerView.class);
        target.mFPopularSrlPopularView = Utils.findRequiredViewAsType(source, R.id.fPopular_srlPopularView, "field 'mFPopularSrlPopularView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mFPopularRlMainView = Utils.findRequiredViewAsType(source, R.id.fPopular_rlMainView, "field 'mFPopularRlMainView'", RelativeLayout.class);
        View view;
        // The error text names both the field and the click method, because a missing id breaks
        // both bindings.
        view = Utils.findRequiredView(source, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow' and method 'onViewClicked'");
        target.mAPopularFabHideShow = Utils.castView(view, R.id.fPopular_fabHideShow, "field 'mAPopularFabHideShow'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked();
                    }
                });
    }

    @Override
    public void unbind() {
        PopularFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFPopularRvPopularList = null;
        target.mFPopularSrlPopularView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.mFPopularRlMainView = null;
        target.mAPopularFabHideShow = null;

        // Removing the listener drops the click listener's hold on the fragment, which it captured
        // as target.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
