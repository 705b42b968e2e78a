// Stand-in for the native ad template view (Google native templates): shows the ad's headline.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.NativeAd;

public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context) {
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        headline.setPadding(pad, pad, pad, pad);
        addView(headline);
    }

    public void setNativeAd(NativeAd ad) {
        // Only the headline is set; the real template also fills body, icon, media.
        headline.setText(ad.getHeadline());
    }
}
