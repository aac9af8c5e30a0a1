/*
 * Maps progress t to two parabolic hops that start and end at zero: height 0.6 at t=0.125, height
 * 0.3 at t=0.625, and zero between and after them.
 */
package app.ui;

import android.view.animation.Interpolator;

//自定义的弹球动画
public class BounceInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float t) {
        return t < 0.25f ? (float) Math.pow(t - 0.125, 2) * -38.4f + 0.6f
                : t < 0.5f ? 0 : t < 0.75f ? (float) Math.pow(t - 0.625, 2) * -19.2f + 0.3f
                : 0;
    }
}
