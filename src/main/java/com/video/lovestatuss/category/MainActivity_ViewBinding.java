/*
 * Wires the five views of MainActivity's layout into its fields and clears them again. The
 * constructor looks up each view by id under the given root and casts it to the field's type;
 * Utils.findRequiredViewAsType fails if the id is missing or the view has another type. unbind may
 * succeed only once, because it nulls target before clearing the fields.
 */
package com.video.lovestatuss.category;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.video.lovestatuss.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomNavigationView'", BottomNavigationView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
        target.mProductClMainView = Utils.findRequiredViewAsType(source, R.id.product_clMainView, "field 'mProductClMainView'", CoordinatorLayout.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call hit the guard above instead of clearing
        // the fields twice.
        this.target = null;

        target.mBottomNavigationView = null;
        target.mToolbar = null;
        target.mViewpager = null;
        target.mProductClMainView = null;
        target.mContainer = null;
    }
}
