/*
 * Text view that draws a fading circle growing from its centre behind the text. startRipple drives
 * a repeating 0 to 1 animator whose value is stored and redrawn. onVisibilityAggregated stops the
 * animation when hidden and restarts it when shown, unless release has set the released flag.
 */
package com.xyz.dom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * Button text of the scene pop-ups with rings that spread out from its middle again and again to draw
 * the eye; the rings run while the view is shown, until release.
 */
public class RippleTextView extends AppCompatTextView {
    /**
     * One growth cycle lasts 1.2 seconds, and the animator repeats it without end.
     */
    private static final long RIPPLE_DURATION = 1200L;

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator rippleAnimator;
    /**
     * Current growth from 0 to 1, set by the animator and read by onDraw.
     */
    private float rippleFraction;
    /**
     * Once set, becoming visible no longer restarts the rings; only an explicit startRipple clears
     * it.
     */
    private boolean released;

    public RippleTextView(Context context) {
        this(context, null);
    }

    public RippleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ripplePaint.setColor(Color.WHITE);
        ripplePaint.setStyle(Paint.Style.FILL);
    }

    public void setRippleColor(@ColorRes int colorRes) {
        ripplePaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /** Starts the rings again from the middle. */
    public void startRipple() {
        // Stopping first means a restart never leaves two animators invalidating the view at once.
        stopAnimation();
        released = false;
        rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
        rippleAnimator.setDuration(RIPPLE_DURATION);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rippleFraction = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        rippleAnimator.start();
    }

    public void stopAnimation() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        // Resetting the fraction makes the next draw show no ring even before the animator is
        // recreated.
        rippleFraction = 0f;
        invalidate();
    }

    /** Stops the rings for good: they no longer start when the view is shown again. */
    public void release() {
        // The flag is set before stopping, so the visibility callback cannot start the rings again
        // in between.
        released = true;
        stopAnimation();
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (!isVisible) {
            stopAnimation();
        } else if (rippleAnimator == null && !released) {
            startRipple();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rippleAnimator != null && rippleFraction > 0f) {
            // The ring grows to half the longer side and fades as it grows. A 200x80 view at
            // fraction 0.5 gets radius 50 and alpha 60.
            float radius = Math.max(getWidth(), getHeight()) / 2f * rippleFraction;
            ripplePaint.setAlpha((int) (120 * (1f - rippleFraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, ripplePaint);
        }
        // The text is drawn after the ring so it stays on top.
        super.onDraw(canvas);
    }
}
