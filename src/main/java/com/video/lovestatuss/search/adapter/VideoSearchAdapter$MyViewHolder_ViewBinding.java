/*
 * Wires a search row holder to its name TextView. The constructor finds the view in the row and
 * stores it on the holder; unbind clears that field and drops the holder.
 */
package com.video.lovestatuss.search.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;

public class VideoSearchAdapter$MyViewHolder_ViewBinding implements Unbinder {
  public VideoSearchAdapter.MyViewHolder target;

  public VideoSearchAdapter$MyViewHolder_ViewBinding(VideoSearchAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.mSearchTxtSearchName = Utils.findRequiredViewAsType(source, R.id.search_txtSearchName, "field 'mSearchTxtSearchName'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoSearchAdapter.MyViewHolder target = this.target;
    // The holder reference is cleared after the first unbind, so a second call fails here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTxtSearchName = null;
  }
}
