/*
 * Builds every child in the constructor as a centred vertical stack, with sizes converted from
 * density-independent pixels by dp. The setters then change content: each text setter collapses
 * its view when the text is null or empty, and setImage shows the image again. A click on the
 * retry button goes to whichever listener is set at that moment, and does nothing while none is
 * set.
 */
package com.video.lovestatuss.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.lovestatuss.R;

/**
 * A centred column of an image, a title, a subtitle and a retry button, built in code. The retry
 * button calls the OnRetryListener.
 */
public class ErrorView extends LinearLayout {

    public interface OnRetryListener {
        void onRetry();
    }

    public ImageView image;
    public TextView title;
    public TextView subtitle;
    public Button retryButton;
    public OnRetryListener onRetryListener;

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // One 16dp value is reused for the outer padding, the gap above the title and the button's
        // top margin, so changing it moves all three.
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);

        image = new ImageView(context);
        // The image is a fixed 120dp square, for example 240 px at density 2.0, whatever drawable
        // is set.
        addView(image, new LayoutParams(dp(120), dp(120)));

        title = new TextView(context);
        title.setTextColor(Color.parseColor("#212121"));
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, pad, 0, 0);
        addView(title);

        subtitle = new TextView(context);
        subtitle.setTextColor(Color.parseColor("#616161"));
        subtitle.setTextSize(14);
        subtitle.setGravity(Gravity.CENTER);
        subtitle.setPadding(0, dp(8), 0, 0);
        addView(subtitle);

        retryButton = new Button(context);
        retryButton.setText(R.string.error_view_retry);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        addView(retryButton, lp);
        // The listener field is read only at click time, so setOnRetryListener may be called any
        // time after construction.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) onRetryListener.onRetry();
            }
        });
    }

    /**
     * Multiplies by screen density and adds 0.5 before the int cast truncates, which rounds
     * non-negative results to the nearest pixel: 120 at density 1.33 gives 159.6 + 0.5 = 160.1, so
     * 160 rather than 159.
     */
    public int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Also sets the image visible, undoing an earlier setImageVisibility(GONE).
     */
    public void setImage(int drawableRes) {
        image.setImageResource(drawableRes);
        image.setVisibility(VISIBLE);
    }

    public void setImageVisibility(int visibility) {
        image.setVisibility(visibility);
    }

    /**
     * Resolves the resource through the context, then follows the same empty-text rule as the
     * String overload.
     */
    public void setTitle(int stringRes) {
        setTitle(getContext().getString(stringRes));
    }

    /**
     * GONE rather than INVISIBLE, so an empty title takes no space and its top padding goes with
     * it.
     */
    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setSubtitle(String text) {
        subtitle.setText(text);
        subtitle.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRetryButtonText(int stringRes) {
        retryButton.setText(stringRes);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    /**
     * GONE lets the centred column close up where the button was.
     */
    public void showRetryButton(boolean show) {
        retryButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.onRetryListener = listener;
    }
}
