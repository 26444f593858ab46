/*
 * Draws two arcs with one reused stroke paint: a faint full ring, then an amber arc from the top.
 * setProgressNormal stores the value and invalidates so onDraw runs again.
 */
package com.jingling.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise to the progress, 0 to 100.
 */
public class CustomCircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // 6 dp in pixels: at density 3 the stroke is 18 px wide.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setProgressNormal(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole ring inside the view's bounds.
        float inset = paint.getStrokeWidth() / 2;
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFC107"));
        // The sweep is progress × 3.6 degrees, so 25 sweeps 90 degrees clockwise from 12 o'clock.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, progress * 3.6f, false, paint);
    }
}
