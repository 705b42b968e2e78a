/*
 * A custom RelativeLayout that inflates the loader layout into itself, binds its three child views
 * through ButterKnife, and sends background color changes to the card child instead of itself.
 * Every constructor hands off to init, so the children are present and bound as soon as
 * construction returns.
 */
package com.video.lovestatuss.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.video.lovestatuss.R;
import com.video.lovestatuss.widget.SimpleArcLoader;

public class Loader extends RelativeLayout {

    /**
     * Code-only constructor; passing null attrs makes init skip the styled-attribute block.
     */
    public Loader(Context context) {
        super(context);
        init(context, null);
    }

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public Loader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public final void init(Context context, AttributeSet attrs) {
        // Attaching to this view puts the inflated children under the Loader, which is where the
        // bind call below looks up their ids.
        LayoutInflater.from(context).inflate(R.layout.layout_loader, this, true);
        // Must run after inflation, because the binding looks up required ids and fails when any
        // of them is absent.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Loader);
            final int N = typedArray.length();
            for (int i = 0; i < N; ++i) {
                typedArray.getIndex(i);
            }
            typedArray.recycle();
        }
    }

    @BindView(R.id.loader_flContainer)
    public View mflContainer;

    @BindView(R.id.progressBar)
    public SimpleArcLoader mprogressBar;

    @BindView(R.id.loader_llView)
    public CardView mLoaderBG;

    @Override
    public void setBackgroundColor(int color) {
        // Works only after init has bound mLoaderBG; the Loader's own background is left
        // unchanged.
        mLoaderBG.setBackgroundColor(color);
    }
}
