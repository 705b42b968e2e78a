/*
 * Fills the video tab's list, refresh container and error view fields from source by id when
 * constructed, and unbind sets them back to null, which may happen only once.
 */
package com.video.lovestatuss.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;
import com.video.lovestatuss.widget.ErrorView;

public class TabVideos_ViewBinding implements Unbinder {
  public TabVideos target;

  public TabVideos_ViewBinding(TabVideos target, View source) {
    this.target = target;

    // Construction fails if source holds no view with this id or the view is not of the given
    // class.
    target.mTVideoRvVideosList = Utils.findRequiredViewAsType(source, R.id.tVideo_rvVideosList, "field 'mTVideoRvVideosList'", RecyclerView.class);
    target.mTVideoSrlVideoView = Utils.findRequiredViewAsType(source, R.id.tVideo_srlVideoView, "field 'mTVideoSrlVideoView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    TabVideos target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first is what makes a repeated unbind hit the null check above.
    this.target = null;

    target.mTVideoRvVideosList = null;
    target.mTVideoSrlVideoView = null;
    target.mErrorView = null;
  }
}
