/*
 * ButterKnife binding for PrivacyPolicyActivity: the constructor finds the toolbar, WebView, error
 * view and loader in the given view tree and stores them in the activity's fields, and unbind
 * nulls them. Each lookup is required, so a missing or wrongly typed view fails with the quoted
 * field name.
 */
package com.video.lovestatuss;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  public PrivacyPolicyActivity target;

  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAPrivacyWvPrivacy = Utils.findRequiredViewAsType(source, R.id.aPrivacy_wvPrivacy, "field 'mAPrivacyWvPrivacy'", WebView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'mErrorView'", ErrorView.class);
    target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
  }

  @Override
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAPrivacyWvPrivacy = null;
    target.mErrorView = null;
    target.mLoader = null;
  }
}
