/*
 * Fills the six view fields of a related-video row holder from its item view and clears them on
 * unbind; the holder's constructor triggers the fill through ButterKnife.
 */
package com.video.lovestatuss.videodetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.ads.nativetemplates.TemplateView;
import com.video.lovestatuss.R;

public class RelatedVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
    public RelatedVideoAdapter.ViewHolder target;

    /**
     * Every lookup is required and type-checked, so an item layout lacking an id, or holding it
     * with another view class, fails here rather than at first use.
     */
    public RelatedVideoAdapter$ViewHolder_ViewBinding(RelatedVideoAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mIVideoIvThumbVideo = Utils.findRequiredViewAsType(source, R.id.iVideo_ivThumbVideo, "field 'mIVideoIvThumbVideo'", ImageView.class);
        target.mIVideoTxtVideoTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtVideoTitle, "field 'mIVideoTxtVideoTitle'", TextView.class);
        target.mIVideoTxtCategoryAndViewCount = Utils.findRequiredViewAsType(source, R.id.iVideo_txtCategoryAndViewCount, "field 'mIVideoTxtCategoryAndViewCount'", TextView.class);
        target.mIVideoTxtLanguageTitle = Utils.findRequiredViewAsType(source, R.id.iVideo_txtLanguageTitle, "field 'mIVideoTxtLanguageTitle'", TextView.class);
        // The two ad views are looked up for every row, even though the adapter shows them only on
        // some rows.
        target.mAdCardView = Utils.findRequiredViewAsType(source, R.id.ad_card_view, "field 'mAdCardView'", LinearLayout.class);
        target.templateView = Utils.findRequiredViewAsType(source, R.id.my_template, "field 'templateView'", TemplateView.class);
    }

    @Override
    public void unbind() {
        RelatedVideoAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before nulling the fields makes a repeat call throw instead of clearing
        // twice.
        this.target = null;

        target.mIVideoIvThumbVideo = null;
        target.mIVideoTxtVideoTitle = null;
        target.mIVideoTxtCategoryAndViewCount = null;
        target.mIVideoTxtLanguageTitle = null;
        target.mAdCardView = null;
        target.templateView = null;
    }
}
