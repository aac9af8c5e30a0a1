/*
 * Breaks a bitmap into 225 colored circles sampled on a 15×15 grid and animates them flying out of
 * the given bounds. The animator runs a value from 0 to 1.4 with accelerating easing over
 * durationMs. The host view is expected to call drawFrame while drawing. Each call updates every
 * particle from the current animated value, draws the visible ones, and invalidates the host to
 * get the next frame. start invalidates the bounds to trigger the first draw.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public class PixelParticleAnimator extends ValueAnimator {
    private Particle[] particles;
    private Rect bounds;
    private Paint particlePaint = new Paint();
    private View host;


    private static final float overshootScale = 1.4f;  //飞出边界的倍数
    private static final Interpolator accelerator = new AccelerateInterpolator(0.6f);
    private static final float maxRadius = ScreenUtils.dpToPx(5); // 最大半径
    private static final float spreadWidth = ScreenUtils.dpToPx(20);  //随机散开的范围，宽
    private static final float minRadius = ScreenUtils.dpToPx(2); // 默认最小半径
    private static final float delayFraction = ScreenUtils.dpToPx(1);

    /**
     * Static and mutable, and read in the constructor, so a change affects only animators created
     * afterwards.
     */
    public static long durationMs = 800;  //动画时长

    public PixelParticleAnimator(View host, Bitmap bitmapParticles, Rect bounds) {
        this.bounds = new Rect(bounds);
        particles = new Particle[225];
        Random random = new Random(System.currentTimeMillis());
        for (int row = 0; row < 15; row++) {
            for (int col = 0; col < 15; col++) {
                // The bitmap is cut into 17 cells per axis, and sampling at col·w+w uses cells 1
                // to 15, skipping the outer ones. For example, width 170 gives w=10 and sample x
                // from 10 to 150.
                int w = bitmapParticles.getWidth() / 17, h = bitmapParticles.getHeight() / 17;
                particles[row * 15 + col] = createParticle(
                        bitmapParticles.getPixel(col * w + w, row * h + h), random
                );
            }
        }
        this.host = host;

        // Running past 1 to 1.4 gives the motion room to overshoot. Particle.update divides by 1.4
        // to recover a 0 to 1 time.
        setFloatValues(0.0F, overshootScale);
        setInterpolator(accelerator);
        setDuration(durationMs);
    }

    public static float getMinRadius() {
        return minRadius;
    }

    /**
     * About 20% of particles grow to a radius between 2 and 5 dp, and the rest to between 1 and 2
     * dp. Rise height is 20 to 38% of the bounds height, and 80% of particles get up to 20% more.
     * Horizontal speed is within ±0.9 of the bounds height and is scaled by 0.6 or 0.3 depending
     * on the shared randomVal.
     */
    private Particle createParticle(int color, Random random) {
        Particle particle = new Particle();
        particle.color = color;
        //半径
        particle.radius = minRadius;
        if (random.nextFloat() < 0.2f) {
            particle.targetRadius = minRadius + (maxRadius - minRadius) * random.nextFloat();
        } else {
            particle.targetRadius = delayFraction + (minRadius - delayFraction) * random.nextFloat();
        }

        //速度
        float randomVal = random.nextFloat();
        particle.height = bounds.height() * (0.2f + random.nextFloat() * 0.18f);
        if (randomVal < 0.2f) {
        } else {
            particle.height += 0.2f * particle.height * random.nextFloat();  //80%的粒子最多再飞高20%
        }
        particle.velocityY = bounds.height() * (random.nextFloat() - .5f) * 1.8f;
        if (randomVal < 0.2f) {
        } else {
            particle.velocityY *= randomVal < 0.8f ? 0.6f : 0.3f;
        }
        // With s = t·velocityY, these two values make y = originY − 4·height·t·(1−t). The particle
        // therefore rises by exactly height at t=0.5 and returns to originY at t=1.
        particle.peakFactor = particle.height * 4f / particle.velocityY;
        particle.gravity = -particle.peakFactor / particle.velocityY;

        particle.originX = bounds.centerX() + (random.nextFloat() - .5f) * spreadWidth;
        particle.originY = bounds.centerY() + (random.nextFloat() - .5f) * spreadWidth;
        particle.x = particle.originX;
        particle.y = particle.originY;

        particle.startDelay = random.nextFloat() * .14f;  //最多延迟14%的时间再开始
        particle.fadeWindow = random.nextFloat() * .4f;
        particle.alpha = 1;


        return particle;
    }

    /**
     * Returns false, drawing nothing, until the animator has started. Each call reads the animated
     * value as a Float.
     */
    public boolean drawFrame(Canvas canvas) {
        if (!isStarted()) {
            return false;
        }
        Particle[] particles = this.particles;
        int count = particles.length;

        for (int index = 0; index < count; ++index) {
            Particle particle = particles[index];
            particle.update((Float) this.getAnimatedValue());
            if (!(particle.alpha <= 0.0F)) {
                particlePaint.setColor(particle.color);
                // The particle's fade multiplies the sampled color's own alpha. For example, color
                // alpha 200 at fade 0.5 draws with alpha 100.
                particlePaint.setAlpha((int) ((float) Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, particlePaint);
            }
        }
        host.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        host.invalidate(bounds);
    }

    /**
     * Non-static inner class with a private constructor, so particles are created only by this
     * animator.
     */
    public class Particle {
        public float x;
        public float y;
        public float radius;
        public float targetRadius;
        public float height;
        public int color;
        public float velocityY;
        public float peakFactor;
        public float originY;
        public float originX;
        public float gravity;
        public float startDelay;
        public float alpha;
        public float fadeWindow;

        private Particle() {
        }

        /**
         * A particle is active only between startDelay and 1−fadeWindow. Within that span,
         * progress rescales time to run from 0 to 1. Example: startDelay 0.1, fadeWindow 0.2 and
         * animated value 0.7 give time 0.5 and progress 0.4/0.7≈0.57, so alpha is still 1. Alpha
         * then falls linearly from progress 0.7 to 1. The radius grows with effectiveTime and
         * reaches 40% past targetRadius at the end.
         */
        public void update(float time) {
            time = time / overshootScale;
            if (time >= startDelay && time <= 1 - fadeWindow) {
                final float progress = (time - startDelay) / (1 - startDelay - fadeWindow);
                float effectiveTime = progress * overshootScale;
                this.alpha = 1 - (progress < .7f ? 0 : (progress - .7f) / .3f);
                float s = effectiveTime * velocityY;
                this.x = this.originX + s;
                this.y = (float) (this.originY - gravity * Math.pow(s, 2)) - s * peakFactor;
                this.radius = getMinRadius() + (this.targetRadius - getMinRadius()) * effectiveTime;
            } else {
                this.alpha = 0;
            }
        }
    }
}
