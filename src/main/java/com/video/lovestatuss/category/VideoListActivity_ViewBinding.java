/*
 * Copies the views of VideoListActivity's layout into its fields and routes clicks on the two sort
 * groups and the scroll-to-top button to its onClick; unbind undoes both. The constructor runs
 * once with the inflated layout before the activity uses any bound field, and unbind may run only
 * once, since a second call throws.
 */
package com.video.lovestatuss.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

public class VideoListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null marks the binding as already undone.
     */
    public VideoListActivity target;

    /**
     * Clickable views are kept so that unbind can remove their listeners after the activity's
     * fields are nulled.
     */
    public View viewFabHideShow;
    public View viewSortByNewAndOld;
    public View viewSortByDownload;

    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        View view;
        // The string argument names the field for the error raised when a required view is missing
        // or of the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mAVideoListRvVideoList = Utils.findRequiredViewAsType(source, R.id.aVideoList_rvVideoList, "field 'mAVideoListRvVideoList'", RecyclerView.class);
        target.mAVideoListSrlVideoView = Utils.findRequiredViewAsType(source, R.id.aVideoList_srlVideoView, "field 'mAVideoListSrlVideoView'", SwipeRefreshLayout.class);
        target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.imgArrowDownload = Utils.findRequiredViewAsType(source, R.id.imgArrowDownload, "field 'imgArrowDownload'", ImageView.class);
        target.imgArrowNewAndOld = Utils.findRequiredViewAsType(source, R.id.imgArrowNewAndOld, "field 'imgArrowNewAndOld'", ImageView.class);
        target.txtSortDownload = Utils.findRequiredViewAsType(source, R.id.txtSortDownload, "field 'txtSortDownload'", TextView.class);
        target.txtSortNewAndOld = Utils.findRequiredViewAsType(source, R.id.txtSortNewAndOld, "field 'txtSortNewAndOld'", TextView.class);

        // Each clickable view is looked up once, cast into its field and given a listener that
        // forwards to onClick, which switches on the view id.
        view = Utils.findRequiredView(source, R.id.layoutSortByDownload, "field 'layoutSortByDownload' and method 'onClick'");
        target.layoutSortByDownload = Utils.castView(view, R.id.layoutSortByDownload, "field 'layoutSortByDownload'", LinearLayout.class);
        viewSortByDownload = view;
        // DebouncingOnClickListener ignores further bound clicks until the main thread's queue
        // runs again, so a double tap cannot toggle a sort twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.layoutSortByNewAndOld, "field 'layoutSortByNewAndOld' and method 'onClick'");
        target.layoutSortByNewAndOld = Utils.castView(view, R.id.layoutSortByNewAndOld, "field 'layoutSortByNewAndOld'", LinearLayout.class);
        viewSortByNewAndOld = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MaterialSearchView.class);
        target.mAVideoListRlMainView = Utils.findRequiredViewAsType(source, R.id.aVideoList_rlMainView, "field 'mAVideoListRlMainView'", RelativeLayout.class);

        view = Utils.findRequiredView(source, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow' and method 'onClick'");
        target.mAVideoListFabHideShow = Utils.castView(view, R.id.aVideoList_fabHideShow, "field 'mAVideoListFabHideShow'", FloatingActionButton.class);
        viewFabHideShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mAVideoListRvVideoList = null;
        target.mAVideoListSrlVideoView = null;
        target.mErrorView = null;
        target.mLoader = null;
        target.imgArrowDownload = null;
        target.imgArrowNewAndOld = null;
        target.txtSortDownload = null;
        target.txtSortNewAndOld = null;
        target.layoutSortByDownload = null;
        target.layoutSortByNewAndOld = null;
        target.searchView = null;
        target.mAVideoListRlMainView = null;
        target.mAVideoListFabHideShow = null;

        // The listeners are removed so the views no longer hold the activity through the
        // forwarding listeners.
        viewSortByDownload.setOnClickListener(null);
        viewSortByDownload = null;
        viewSortByNewAndOld.setOnClickListener(null);
        viewSortByNewAndOld = null;
        viewFabHideShow.setOnClickListener(null);
        viewFabHideShow = null;
    }
}
