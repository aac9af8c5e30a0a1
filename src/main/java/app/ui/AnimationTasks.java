/*
 * The only place an AnimationTask is made, since its constructor is package-private. Each call
 * starts a load through LottieCompositionFactory.fromRawRes.
 */
package app.ui;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

/**
 * Makes AnimationTasks.
 */
public final class AnimationTasks {

    private AnimationTasks() {
    }

    /** Starts loading the Lottie animation in the raw resource. */
    public static AnimationTask fromResource(Context context, int rawResId) {
        return new AnimationTask(LottieCompositionFactory.fromRawRes(context, rawResId));
    }
}
