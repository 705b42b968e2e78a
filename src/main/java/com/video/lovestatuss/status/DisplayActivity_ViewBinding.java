/*
 * Connects a status display screen to its thumbnail image, its video view and four buttons. The
 * constructor looks up each view, stores the two display views on the screen and gives the send,
 * WhatsApp, save and back buttons a click listener. Each listener calls the screen's single
 * onViewClicked handler with the tapped view. unbind reverses all of this and can run only once.
 */
package com.video.lovestatuss.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;

public class DisplayActivity_ViewBinding implements Unbinder {
  public DisplayActivity target;

  /**
   * Button views are kept here, not on the screen, only so that unbind can remove their listeners
   * later.
   */
  public View sendView;

  public View whatsappView;

  public View saveView;

  public View backView;

  public DisplayActivity_ViewBinding(final DisplayActivity target, View source) {
    this.target = target;

    View view;
    target.mAGalleryIvThumbnail = Utils.findRequiredViewAsType(source, R.id.aGallery_ivThumbnail, "field 'mAGalleryIvThumbnail'", ImageView.class);
    target.mAGalleryVvThumbnailVideo = Utils.findRequiredViewAsType(source, R.id.aGallery_vvThumbnailVideo, "field 'mAGalleryVvThumbnailVideo'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.aGallery_ivSend, "method 'onViewClicked'");
    sendView = view;
    // A debouncing listener handles only the first of several rapid taps, so one quick double tap
    // does not run the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four buttons share this handler and pass the tapped view, so the handler has to tell
        // them apart by that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivWhatsapp, "method 'onViewClicked'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivSave, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aGallery_ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DisplayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAGalleryIvThumbnail = null;
    target.mAGalleryVvThumbnailVideo = null;

    // Removing the listeners drops their references to the screen, so the views no longer hold on
    // to it.
    sendView.setOnClickListener(null);
    sendView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
