/*
 * Supplies optional animators for a view entering or leaving a ViewGroup; either method may return
 * null.
 */
package app.ui;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ViewAnimatorFactory {
    @Nullable
    Animator createEnterAnimator(@NonNull ViewGroup viewGroup, @NonNull View view);

    @Nullable
    Animator createExitAnimator(@NonNull ViewGroup viewGroup, @NonNull View view);
}
