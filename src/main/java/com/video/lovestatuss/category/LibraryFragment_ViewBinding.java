/*
 * ButterKnife binding for LibraryFragment. It finds four required entry views by id and sends each
 * one's taps to the same onViewClicked method, which branches on the view's id. Each view is kept
 * in a field so unbind can detach its listener, and unbind throws on a second call.
 */
package com.video.lovestatuss.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.video.lovestatuss.R;

public class LibraryFragment_ViewBinding implements Unbinder {
    public LibraryFragment target;
    public View watchHistoryView;
    public View downloadView;
    public View uploadVideoView;
    public View whatsappStatusView;

    public LibraryFragment_ViewBinding(final LibraryFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the bound layout lacks this id, so all four entries must
        // exist in it.
        View view = Utils.findRequiredView(source, R.id.fLibrary_lblWatchHistory, "method 'onViewClicked'");
        this.watchHistoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                // The tapped view itself is passed on, so onViewClicked can tell the four entries
                // apart by getId().
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.fLibrary_lblDownload, "method 'onViewClicked'");
        this.downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.upload_video_from_library, "method 'onViewClicked'");
        this.uploadVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.whatsapp_status_library, "method 'onViewClicked'");
        this.whatsappStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    public void unbind() {
        if (this.target != null) {
            // target is cleared first, so any later unbind call takes the throwing path below.
            this.target = null;
            this.watchHistoryView.setOnClickListener(null);
            this.watchHistoryView = null;
            this.downloadView.setOnClickListener(null);
            this.downloadView = null;
            this.uploadVideoView.setOnClickListener(null);
            this.uploadVideoView = null;
            this.whatsappStatusView.setOnClickListener(null);
            this.whatsappStatusView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
