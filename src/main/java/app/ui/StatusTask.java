/*
 * Keeps one running scale animation and the view it runs on. start always stops the previous
 * animation first, so only one view pulses at a time.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** Makes a button pulse (grow and shrink) until stopped, to draw the eye to it. */
public class StatusTask {

    private ObjectAnimator animator;
    private View target;

    public void start(View view) {
        stop();
        if (view == null) return;
        target = view;
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f));
        // Each half of the pulse lasts 600 ms. REVERSE brings the scale back from 1.08 to 1 before
        // it grows again, repeating until stop.
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target != null) {
            // Cancelling leaves the view at whatever scale it had reached, so the scale is put
            // back to 1 here.
            target.setScaleX(1f);
            target.setScaleY(1f);
            target = null;
        }
    }
}
