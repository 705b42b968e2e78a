/*
 * Connects StatusActivity to its layout: the constructor finds the toolbar by id, casts it to
 * Toolbar and stores it in mToolbar, while unbind() clears that field and the held activity.
 */
package com.video.lovestatuss;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StatusActivity_ViewBinding implements Unbinder {
    public StatusActivity target;

    public StatusActivity_ViewBinding(StatusActivity statusActivity, View view) {
        this.target = statusActivity;
        statusActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        StatusActivity statusActivity = this.target;
        if (statusActivity != null) {
            this.target = null;
            statusActivity.mToolbar = null;
            return;
        }
        // A second unbind() finds target already null and ends here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
