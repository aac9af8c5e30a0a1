/*
 * Draws a battery: a white rounded outline, a white cap on the right, and a fill whose width
 * follows the level, red at 20 or below and green above. setLevel clamps the value and asks for a
 * redraw, and onDraw works out every size from the view's current width and height.
 */
package com.orange.apple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The battery of the charge lock screen: an outlined battery with a cap, filled to the level (0..100).
 */
public class LockBatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always within 0..100 once setLevel has run. It starts at 0, which draws an empty battery.
     */
    private int level;

    public LockBatteryView(Context context) {
        this(context, null);
    }

    public LockBatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLevel(int level) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.level = Math.max(0, Math.min(100, level));
        setContentDescription(String.valueOf(this.level));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        // The outline is a twentieth of the height but never thinner than 2 px.
        float stroke = Math.max(2f, h / 20f);
        float capW = w / 12f;
        float bodyRight = w - capW;
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // The outline is inset by half the stroke, so the line stays inside the view's bounds.
        rect.set(stroke / 2, stroke / 2, bodyRight - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, stroke * 2, stroke * 2, paint);
        paint.setStyle(Paint.Style.FILL);
        rect.set(bodyRight, h / 3f, w, h * 2f / 3f);
        canvas.drawRect(rect, paint);
        float inner = stroke * 2;
        // The fill keeps a margin of two strokes. With width 120 and height 40: stroke 2, cap 10,
        // bodyRight 110, inner 4, so level 50 gives fillRight 4 + 102 * 0.5 = 55, and level 100
        // gives 106.
        float fillRight = inner + (bodyRight - inner * 2) * level / 100f;
        paint.setColor(level <= 20 ? Color.RED : Color.GREEN);
        rect.set(inner, inner, fillRight, h - inner);
        canvas.drawRect(rect, paint);
    }
}
