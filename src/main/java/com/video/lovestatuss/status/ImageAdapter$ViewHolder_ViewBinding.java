/*
 * Wires a status row holder to its five image views: the thumbnail, share, WhatsApp, save and play
 * icons. The constructor finds each view by id and stores it on the holder; unbind nulls them all
 * and drops the holder.
 */
package com.video.lovestatuss.status;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ImageAdapter.ViewHolder target;

  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type, so a missing
    // view fails at bind time.
    target.mIStatusIvLogo = Utils.findRequiredViewAsType(source, R.id.iStatus_ivLogo, "field 'mIStatusIvLogo'", ImageView.class);
    target.mIStatusIvShare = Utils.findRequiredViewAsType(source, R.id.iStatus_ivShare, "field 'mIStatusIvShare'", ImageView.class);
    target.mIStatusIvWhatsapp = Utils.findRequiredViewAsType(source, R.id.iStatus_ivWhatsapp, "field 'mIStatusIvWhatsapp'", ImageView.class);
    target.mIStatusIvSave = Utils.findRequiredViewAsType(source, R.id.iStatus_ivSave, "field 'mIStatusIvSave'", ImageView.class);
    target.mIStatusIvPlay = Utils.findRequiredViewAsType(source, R.id.iStatus_ivPlay, "field 'mIStatusIvPlay'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageAdapter.ViewHolder target = this.target;
    // After the first unbind the holder reference is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIStatusIvLogo = null;
    target.mIStatusIvShare = null;
    target.mIStatusIvWhatsapp = null;
    target.mIStatusIvSave = null;
    target.mIStatusIvPlay = null;
  }
}
