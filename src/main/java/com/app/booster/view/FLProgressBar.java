/*
 * Draws a rounded progress bar in two layers: the whole view as a faint rounded track, then a
 * solid rounded bar from the left edge. Its right edge is width × progress / max, capped at the
 * full width. Every setter stores its value and calls invalidate, so the next onDraw repaints.
 * setColors, setMax and setProgress only forward to the bar or scan versions.
 */
package com.app.booster.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin scan progress bar of the picture pages: a pale track filled from the left in the bar colour,
 * given as red, green and blue values.
 */
public class FLProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One rect reused by every draw to avoid allocating in onDraw; its right edge is changed for
     * the bar, so it is reset at the start of each draw.
     */
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public FLProgressBar(Context context) {
        this(context, null);
    }

    public FLProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts black until a colour is set.
        setBarColor(new int[]{0, 0, 0});
    }

    /** Colour of the bar as {red, green, blue}; the track is the same colour, faint. */
    public void setBarColor(int[] rgb) {
        // The array must hold at least three entries, read as red, green and blue in that order.
        barPaint.setColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        // Alpha 48 of 255 makes the track about 19% opaque.
        trackPaint.setColor(Color.argb(48, rgb[0], rgb[1], rgb[2]));
        invalidate();
    }

    public void setColors(int[] rgb) {
        setBarColor(rgb);
    }

    public void setScanMax(int max) {
        // Negative values are clamped to 0. A max of 0 draws only the track.
        this.max = Math.max(max, 0);
        invalidate();
    }

    public void setMax(int max) {
        setScanMax(max);
    }

    public void setScanProgress(int progress) {
        this.progress = Math.max(progress, 0);
        invalidate();
    }

    public void setProgress(int progress) {
        setScanProgress(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the height as the corner radius turns both ends into semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // The max > 0 check keeps the division below from dividing by zero. A progress of 0 draws
        // no bar at all.
        if (max > 0 && progress > 0) {
            // Example: width 300, progress 30 and max 120 give 0.25, so the bar ends at 75 px. A
            // progress above max is capped at the full width.
            rect.right = getWidth() * Math.min(1f, progress / (float) max);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
