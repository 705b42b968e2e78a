/*
 * Ties CategoryFragment's six view fields to its inflated layout: the constructor looks each one
 * up by id in the given root view and casts it to the field's type, and unbind() nulls all six and
 * drops the fragment. CategoryFragment keeps this object from ButterKnife.bind and calls unbind()
 * in onDestroyView. After that, its helpers must handle null views.
 */
package com.video.lovestatuss.category;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;
import com.video.lovestatuss.widget.ErrorView;

public class CategoryFragment_ViewBinding implements Unbinder {
    public CategoryFragment target;

    /**
     * view is the root that CategoryFragment inflates from R.layout.fragment_category and passes
     * to ButterKnife.bind.
     */
    public CategoryFragment_ViewBinding(CategoryFragment categoryFragment, View view) {
        this.target = categoryFragment;
        categoryFragment.mFCategoryRvLanguage = Utils.findRequiredViewAsType(view, R.id.fCategory_rvLanguage, "field 'mFCategoryRvLanguage'", RecyclerView.class);
        categoryFragment.mFCategoryRvCategory = Utils.findRequiredViewAsType(view, R.id.fCategory_rvCategory, "field 'mFCategoryRvCategory'", RecyclerView.class);
        categoryFragment.mFCategoryRlMainView = Utils.findRequiredViewAsType(view, R.id.fCategory_rlMainView, "field 'mFCategoryRlMainView'", RelativeLayout.class);
        categoryFragment.mFCategorySRLVideoView = Utils.findRequiredViewAsType(view, R.id.aCategory_srlVideoView, "field 'mFCategorySRLVideoView'", SwipeRefreshLayout.class);
        categoryFragment.mErrorView = Utils.findRequiredViewAsType(view, R.id.error_view, "field 'mErrorView'", ErrorView.class);
        categoryFragment.mLoader = Utils.findRequiredViewAsType(view, R.id.loader, "field 'mLoader'", Loader.class);
    }

    @Override
    public void unbind() {
        CategoryFragment categoryFragment = this.target;
        if (categoryFragment != null) {
            // target is cleared before the fields, so a repeated unbind() sees null and throws
            // instead of clearing twice.
            this.target = null;
            categoryFragment.mFCategoryRvLanguage = null;
            categoryFragment.mFCategoryRvCategory = null;
            categoryFragment.mFCategoryRlMainView = null;
            categoryFragment.mFCategorySRLVideoView = null;
            categoryFragment.mErrorView = null;
            categoryFragment.mLoader = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
