/*
 * Draws ripples that grow out of the center. initAttributes reads size, color, timing and style
 * from XML attributes, adds rippleCount circle views centered in this layout, and builds one
 * AnimatorSet that animates them all with staggered start delays. Every circle shares the one
 * Paint and stroke width held here, so setColor recolors all ripples at once. start shows the
 * circles and runs the set, stop ends it, and the running flag makes repeated calls of either do
 * nothing.
 */
package com.app.booster.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.app.booster.R;

import app.ui.StringDecoder;

import java.util.ArrayList;

public class RadarView extends RelativeLayout {

    private static final int DEFAULT_COUNT = 6;
    private static final int DEFAULT_STYLE = 0;
    private static final float DEFAULT_SCALE = 6f;
    private static final int DEFAULT_DURATION = 3000;

    private float strokeWidth;
    private float radius;
    private int rippleColor;
    private int duration;
    private int rippleCount;// must be positive number
    private int interval; // duration / rippleCount
    private float scale;
    private int style; // Fill(0), Stroke(1)

    /**
     * One LayoutParams instance is shared by every ripple view, each a square centered in the
     * parent.
     */
    private LayoutParams layoutParams;
    private Paint paint;
    private boolean running = false;

    private AnimatorSet animatorSet;
    private ArrayList<Animator> animators;
    private ArrayList<RippleCircleView> ripples = new ArrayList<>();


    /**
     * This constructor skips initAttributes, so no paint, ripples or animators are created.
     */
    public RadarView(Context context) {
        super(context);

    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public static float getStrokeWidth(RadarView radarView) {
        return radarView.strokeWidth;
    }

    public static Paint getPaint(RadarView radarView) {
        return radarView.paint;
    }

    /**
     * 使用属性动画实现动态的波
     *
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {

        // In the layout editor no ripples or animators are built.
        if (isInEditMode()) {
            return;
        }

        if (attrs == null) {
            // Construction fails when no attributes are given.
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.P1);

        // attribute indices within R.styleable.P1
        rippleColor = typedArray.getColor(0,
                getResources().getColor(R.color.rippelColor));
        strokeWidth = typedArray.getDimension(5,
                getResources().getDimension(R.dimen.rippleStrokeWidth));
        radius = typedArray.getDimension(2,
                getResources().getDimension(R.dimen.rippleRadius));
        duration = typedArray.getInt(1, DEFAULT_DURATION);
        rippleCount = typedArray.getInt(3, DEFAULT_COUNT);
        scale = typedArray.getFloat(4, DEFAULT_SCALE);
        style = typedArray.getInt(6, DEFAULT_STYLE);

        typedArray.recycle();

        // With the defaults, 3000 / 6 = 500 ms, so ripple i starts i * 500 ms after the set
        // starts. A rippleCount of 0 makes this division throw.
        interval = duration / rippleCount;

        paint = new Paint();
        paint.setAntiAlias(true);
        if (style == DEFAULT_STYLE) {// 填充
            // Fill style discards the configured stroke width, so both the view size and the drawn
            // radius use the plain radius.
            strokeWidth = 0;
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
        }

        paint.setColor(rippleColor);

        // Each ripple view is a square with side (radius + strokeWidth) * 2; for example, radius
        // 20 px and stroke 2 px give 44 px.
        layoutParams = new LayoutParams((int) ((radius + strokeWidth) * 2),
                (int) ((radius + strokeWidth) * 2));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        animatorSet = new AnimatorSet();
        // setDuration on the set applies to every child animator, so each grow and vanish cycle
        // lasts duration ms.
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());

        animators = new ArrayList<>();

        for (int i = 0; i < rippleCount; i++) {
            RippleCircleView rippleCircleView = new RippleCircleView(getContext());

            addView(rippleCircleView, layoutParams);
            ripples.add(rippleCircleView);

            // Each ripple gets three infinite, restarting animators on properties named by decoded
            // strings. Two grow from 1 to scale and one goes from 1 to 0, all with the same delay
            // so they stay in step.
            final ObjectAnimator firstGrowAnimator = ObjectAnimator.ofFloat(rippleCircleView,
                    StringDecoder.decode(""), 1.0f, scale);
            firstGrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            firstGrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
            firstGrowAnimator.setStartDelay(i * interval);
            animators.add(firstGrowAnimator);

            final ObjectAnimator secondGrowAnimator = ObjectAnimator.ofFloat(rippleCircleView,
                    StringDecoder.decode(""), 1.0f, scale);
            secondGrowAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            secondGrowAnimator.setRepeatMode(ObjectAnimator.RESTART);
            secondGrowAnimator.setStartDelay(i * interval);
            animators.add(secondGrowAnimator);

            final ObjectAnimator vanishAnimator = ObjectAnimator.ofFloat(rippleCircleView,
                    StringDecoder.decode(""), 1.0f, 0f);
            vanishAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            vanishAnimator.setRepeatMode(ObjectAnimator.RESTART);
            vanishAnimator.setStartDelay(i * interval);
            animators.add(vanishAnimator);
        }

        animatorSet.playTogether(animators);
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Changes the shared Paint and redraws each ripple; this needs initAttributes to have run,
     * because paint is created there.
     */
    public void setColor(int color) {
        paint.setColor(color);

        for (RippleCircleView rippleCircleView : ripples) {
            rippleCircleView.invalidate();
        }
    }

    public void start() {
        if (!isRunning()) {
            for (RippleCircleView rippleCircleView : ripples) {
                // Ripples start INVISIBLE, so they stay hidden until the first start.
                rippleCircleView.setVisibility(VISIBLE);
            }
            animatorSet.start();
            running = true;
        }
    }

    public void stop() {
        if (isRunning()) {
            // Ending the set leaves the ripple views visible.
            animatorSet.end();
            running = false;
        }
    }

    /**
     * Being an inner class, every circle draws with the outer view's shared paint and strokeWidth.
     */
    public class RippleCircleView extends View {

        public RippleCircleView(Context context) {
            super(context);
            this.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Center and radius come from the smaller side; for example, a 44 px square with a 2
            // px stroke draws at (22, 22) with radius 22 - 2 = 20.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - strokeWidth, paint);
        }
    }

}
