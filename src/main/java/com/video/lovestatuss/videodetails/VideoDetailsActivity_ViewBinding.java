/*
 * Fills seventeen view fields of the video details activity by id from a source view and routes
 * clicks on fourteen controls to the activity's single onViewClicked method. Three of those
 * controls are also stored on the activity; the other eleven exist here only as click targets.
 * Each clicked view is kept in a field of this class so unbind can later detach its listener,
 * after nulling the activity fields.
 */
package com.video.lovestatuss.videodetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.video.lovestatuss.R;
import com.video.lovestatuss.utils.Loader;

public class VideoDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind call.
     */
    public VideoDetailsActivity target;

    /**
     * Holds the views that carry a click listener installed here; unbind uses them to remove those
     * listeners.
     */
    public View shareWhatsappView;
    public View downloadVideoView;
    public View errorRetryView;
    public View homeView;
    public View overflowMenuView;
    public View backView;
    public View cancelDownloadView;
    public View instagramView;
    public View facebookView;
    public View messengerView;
    public View hikeView;
    public View shareView;
    public View shareLinkView;
    public View shareVisibilityView;

    /**
     * Every lookup is required, so the source layout must contain all twenty-eight ids or
     * construction throws partway, leaving the earlier fields already set.
     */
    public VideoDetailsActivity_ViewBinding(final VideoDetailsActivity target, View source) {
        this.target = target;

        // Text views for the title and the category-and-count line; the class argument makes a
        // mismatched view type fail at bind time.
        target.mADetailsTxtVideoTitleDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtVideoTitleDetails, "field 'mADetailsTxtVideoTitleDetails'", TextView.class);
        target.mADetailsTxtCategoryAndViewCountDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtCategoryAndViewCountDetails, "field 'mADetailsTxtCategoryAndViewCountDetails'", TextView.class);
        // Scratch reference reused for each clickable lookup; its value is copied into a kept
        // field before the next lookup overwrites it.
        View view;
        // The description names both the field and the handler, and appears only in the error
        // raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp' and method 'onViewClicked'");
        // castView re-checks the found view against ImageView, so one lookup serves both the field
        // and the click wiring.
        target.mADetailsIvShareWhatsapp = Utils.castView(view, R.id.aDetails_ivShareWhatsapp, "field 'mADetailsIvShareWhatsapp'", ImageView.class);
        shareWhatsappView = view;
        // The debouncing listener suppresses a further click until the main thread has handled the
        // current one, and passes the clicked view so the shared handler can tell the controls
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Download control, wired the same way as the share control above.
        view = Utils.findRequiredView(source, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails' and method 'onViewClicked'");
        target.mADetailsIvDownloadVideoDetails = Utils.castView(view, R.id.aDetails_ivDownloadVideoDetails, "field 'mADetailsIvDownloadVideoDetails'", ImageView.class);
        downloadVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Progress views for a running download; they take no clicks, so no kept view is needed.
        target.mADetailsTxtDownloadingTextDetails = Utils.findRequiredViewAsType(source, R.id.aDetails_txtDownloadingTextDetails, "field 'mADetailsTxtDownloadingTextDetails'", TextView.class);
        target.mProgressBarDownloadNumber = Utils.findRequiredViewAsType(source, R.id.progressBarDownloadNumber, "field 'mProgressBarDownloadNumber'", NumberProgressBar.class);
        target.mADetailsLlProgress = Utils.findRequiredViewAsType(source, R.id.aDetails_llProgress, "field 'mADetailsLlProgress'", LinearLayout.class);
        // The related-video list and its progress bar are only looked up here; no adapter or
        // listener is attached by this binding.
        target.mADetailsRvRelatedList = Utils.findRequiredViewAsType(source, R.id.aDetails_rvRelatedList, "field 'mADetailsRvRelatedList'", RecyclerView.class);
        target.mProgressBarRelated = Utils.findRequiredViewAsType(source, R.id.progressBarRelated, "field 'mProgressBarRelated'", ProgressBar.class);
        // The retry button is cast to Button rather than ImageView, otherwise wired like the two
        // controls above.
        view = Utils.findRequiredView(source, R.id.btnErrorRetry, "field 'mBtnErrorRetry' and method 'onViewClicked'");
        target.mBtnErrorRetry = Utils.castView(view, R.id.btnErrorRetry, "field 'mBtnErrorRetry'", Button.class);
        errorRetryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mADetailsLlScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_llScrollContainer, "field 'mADetailsLlScrollContainer'", LinearLayout.class);
        target.mADetailsLlDownloadView = Utils.findRequiredViewAsType(source, R.id.aDetails_llDownloadView, "field 'mADetailsLlDownloadView'", LinearLayout.class);
        target.mADetailsLlMainView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMainView, "field 'mADetailsLlMainView'", RelativeLayout.class);
        target.mLayoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'mLayoutShare'", LinearLayout.class);
        // The Loader child binds its own children in its constructor, when the layout is inflated,
        // before this lookup runs.
        target.mLoader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'mLoader'", Loader.class);
        target.mADetailsScrollContainer = Utils.findRequiredViewAsType(source, R.id.aDetails_ScrollContainer, "field 'mADetailsScrollContainer'", ScrollView.class);
        target.mADetailsLlMenuView = Utils.findRequiredViewAsType(source, R.id.aDetails_llMenuView, "field 'mADetailsLlMenuView'", LinearLayout.class);
        // Method-only binding: the activity has no field for this view, so the kept field here is
        // the only reference to it outside the view tree.
        view = Utils.findRequiredView(source, R.id.aDetails_llHome, "method 'onViewClicked'");
        homeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Overflow menu container, bound only for its click.
        view = Utils.findRequiredView(source, R.id.aDetails_flOverFlowMenu, "method 'onViewClicked'");
        overflowMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_llBack, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aDetails_ivCancelDownload, "method 'onViewClicked'");
        cancelDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This and the six lookups below follow the same method-only pattern, each sending its
        // click to the shared handler.
        view = Utils.findRequiredView(source, R.id.imgInstragramAction, "method 'onViewClicked'");
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgFacebookAction, "method 'onViewClicked'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgMessengerAction, "method 'onViewClicked'");
        messengerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgHikeAction, "method 'onViewClicked'");
        hikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgShareAction, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgShareLinkAction, "method 'onViewClicked'");
        shareLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Last clickable lookup; after it every kept field is non-null, which unbind relies on
        // when it calls setOnClickListener on each.
        view = Utils.findRequiredView(source, R.id.visivility_layout_share, "method 'onViewClicked'");
        shareVisibilityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Captures target, clears this.target, nulls the seventeen activity fields, then detaches and
     * drops each kept view.
     */
    @Override
    public void unbind() {
        VideoDetailsActivity target = this.target;
        // A second call finds target null and throws here before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mADetailsTxtVideoTitleDetails = null;
        target.mADetailsTxtCategoryAndViewCountDetails = null;
        target.mADetailsIvShareWhatsapp = null;
        target.mADetailsIvDownloadVideoDetails = null;
        target.mADetailsTxtDownloadingTextDetails = null;
        target.mProgressBarDownloadNumber = null;
        target.mADetailsLlProgress = null;
        target.mADetailsRvRelatedList = null;
        target.mProgressBarRelated = null;
        target.mBtnErrorRetry = null;
        target.mADetailsLlScrollContainer = null;
        target.mADetailsLlDownloadView = null;
        target.mADetailsLlMainView = null;
        target.mLayoutShare = null;
        target.mLoader = null;
        target.mADetailsScrollContainer = null;
        target.mADetailsLlMenuView = null;

        // Removing the listener first matters because it captures the activity, so a view left
        // holding it would keep the activity reachable.
        shareWhatsappView.setOnClickListener(null);
        shareWhatsappView = null;
        downloadVideoView.setOnClickListener(null);
        downloadVideoView = null;
        errorRetryView.setOnClickListener(null);
        errorRetryView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        overflowMenuView.setOnClickListener(null);
        overflowMenuView = null;
        backView.setOnClickListener(null);
        backView = null;
        cancelDownloadView.setOnClickListener(null);
        cancelDownloadView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        messengerView.setOnClickListener(null);
        messengerView = null;
        hikeView.setOnClickListener(null);
        hikeView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        shareLinkView.setOnClickListener(null);
        shareLinkView = null;
        shareVisibilityView.setOnClickListener(null);
        shareVisibilityView = null;
    }
}
