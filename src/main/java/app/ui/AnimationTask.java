/*
 * Pairs a pending Lottie load with a target view: bindView stores the view, start registers a
 * listener, and that listener plays the loaded composition in the view.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

/**
 * A Lottie animation being loaded: once bound to a view and started, it plays there as soon as
 * it is loaded.
 */
public final class AnimationTask {
    private final LottieTask<LottieComposition> task;
    private View view;

    AnimationTask(LottieTask<LottieComposition> task) {
        this.task = task;
    }

    /** The view to play in: a LottieAnimationView, or any ImageView (which gets a LottieDrawable). */
    public void bindView(View view) {
        this.view = view;
    }

    public void start() {
        // Each call adds another listener, so calling start twice sets and plays the composition
        // twice.
        task.addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                // The view is read when the result arrives, so bindView must run before that. A
                // null view, or one that is neither type, is left untouched.
                if (view instanceof LottieAnimationView) {
                    LottieAnimationView animationView = (LottieAnimationView) view;
                    animationView.setComposition(composition);
                    animationView.playAnimation();
                } else if (view instanceof ImageView) {
                    // A plain ImageView gets a new LottieDrawable for each result delivered, and
                    // the LottieAnimationView branch takes the composition directly instead.
                    LottieDrawable drawable = new LottieDrawable();
                    drawable.setComposition(composition);
                    ((ImageView) view).setImageDrawable(drawable);
                    drawable.playAnimation();
                }
            }
        });
    }
}
