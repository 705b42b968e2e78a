/*
 * Fills a Loader's three view fields by id from a source view and clears them again on unbind.
 */
package com.video.lovestatuss.utils;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;
import com.video.lovestatuss.widget.SimpleArcLoader;

public class Loader_ViewBinding implements Unbinder {
  public Loader target;

  /**
   * Each lookup throws when the id is missing from source, so the layout must carry all three ids.
   */
  public Loader_ViewBinding(Loader target, View source) {
    this.target = target;

    target.mflContainer = Utils.findRequiredView(source, R.id.loader_flContainer, "field 'mflContainer'");
    target.mprogressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mprogressBar'", SimpleArcLoader.class);
    target.mLoaderBG = Utils.findRequiredViewAsType(source, R.id.loader_llView, "field 'mLoaderBG'", CardView.class);
  }

  @Override
  public void unbind() {
    Loader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call fail with the exception above.
    this.target = null;

    target.mflContainer = null;
    target.mprogressBar = null;
    target.mLoaderBG = null;
  }
}
