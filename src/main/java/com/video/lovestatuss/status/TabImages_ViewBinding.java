/*
 * Looks up the image tab's list, pull-to-refresh container and error view in source by id and
 * stores them on the target; unbind later nulls those fields and works only once per instance.
 */
package com.video.lovestatuss.status;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;
import com.video.lovestatuss.widget.ErrorView;

public class TabImages_ViewBinding implements Unbinder {
  public TabImages target;

  public TabImages_ViewBinding(TabImages target, View source) {
    this.target = target;

    // Each lookup requires a view of that id and type inside source; the quoted field name only
    // labels the failure message.
    target.mTImageRvImagesList = Utils.findRequiredViewAsType(source, R.id.tImage_rvImagesList, "field 'mTImageRvImagesList'", RecyclerView.class);
    target.mTImageSrlImageView = Utils.findRequiredViewAsType(source, R.id.tImage_srlImageView, "field 'mTImageSrlImageView'", SwipeRefreshLayout.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
  }

  @Override
  public void unbind() {
    TabImages target = this.target;
    // A second unbind finds target already null and throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTImageRvImagesList = null;
    target.mTImageSrlImageView = null;
    target.mErrorView = null;
  }
}
