/*
 * Each draw pass sizes the stroke from the view's smaller side, fits the arc inside the padding
 * and takes its start angle from the uptime clock. The angle comes from the clock, not a counter,
 * so a late frame still shows the right position. The pass then asks for the next frame only while
 * the view is shown.
 */
package com.video.lovestatuss.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A turning arc that shows work in progress. It redraws itself only while it is shown.
 */
public class SimpleArcLoader extends View {

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF bounds = new RectF();

    public SimpleArcLoader(Context context) {
        this(context, null);
    }

    public SimpleArcLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#E53935"));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tenth of the smaller side, never under 4 px: a 100 px square gets a 10 px stroke, and
        // a 30 px one gets 4.
        float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(stroke);
        // Insets by half the stroke so the stroke's outer edge stays inside the padding box
        // instead of being clipped.
        bounds.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        // one turn a second
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        // Sweeps 270 of 360 degrees, so a quarter-circle gap turns with the arc; at uptime 1250 ms
        // the start is 250 × 0.36 = 90 degrees.
        canvas.drawArc(bounds, start, 270, false, paint);
        // 16 ms is about 60 frames a second; once the view is not shown, no further frame is
        // queued.
        if (isShown()) postInvalidateDelayed(16);
    }
}
