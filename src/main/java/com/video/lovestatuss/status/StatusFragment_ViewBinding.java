/*
 * Wires the status fragment to its tab layout and pager. The constructor finds both views and
 * stores them on the fragment; unbind nulls them and drops the fragment reference.
 */
package com.video.lovestatuss.status;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.video.lovestatuss.R;

public class StatusFragment_ViewBinding implements Unbinder {
  public StatusFragment target;

  public StatusFragment_ViewBinding(StatusFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored fragment here makes any later unbind throw above, so the fragment must
    // unbind once per bind.
    this.target = null;

    target.mTabLayout = null;
    target.mPager = null;
  }
}
