/*
 * Builds transition options for bitmap image requests through static factories that each create a
 * fresh instance and call one setter. Except for withBitmapTransformation, which passes a bitmap
 * transformation straight to transition, every path ends in setDrawableTransformation. That method
 * wraps the drawable-level object in DrawableTransformationWrapper before calling transition. The
 * no-transition and cross-fade setters each build a TransitionFactory.Builder and go through
 * setTransitionBuilder, so all drawable-based choices share one wrapping step.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class BitmapRequestOptions extends RequestOptions2<BitmapRequestOptions, Bitmap> {
    @NonNull
    public static BitmapRequestOptions withBitmapTransformation(@NonNull Transformation<Bitmap> transformation) {
        return (new BitmapRequestOptions()).transition(transformation);
    }

    @NonNull
    public static BitmapRequestOptions noTransition() {
        return (new BitmapRequestOptions()).setNoTransition();
    }

    @NonNull
    public static BitmapRequestOptions withCrossFadeDuration(int duration) {
        return (new BitmapRequestOptions()).setCrossFadeDuration(duration);
    }

    @NonNull
    public static BitmapRequestOptions withTransitionBuilder(@NonNull TransitionFactory.Builder builder) {
        return (new BitmapRequestOptions()).setTransitionBuilder(builder);
    }

    @NonNull
    public static BitmapRequestOptions withTransitionFactory(@NonNull TransitionFactory factory) {
        return (new BitmapRequestOptions()).setTransitionFactory(factory);
    }

    @NonNull
    public static BitmapRequestOptions withDrawableTransformation(@NonNull Transformation<Drawable> transformation) {
        return (new BitmapRequestOptions()).setDrawableTransformation(transformation);
    }

    @NonNull
    public BitmapRequestOptions setNoTransition() {
        // A Builder created with no arguments is how "no transition" is expressed;
        // setCrossFadeDuration differs only in passing the duration to the Builder.
        return this.setTransitionBuilder(new TransitionFactory.Builder());
    }

    @NonNull
    public BitmapRequestOptions setCrossFadeDuration(int duration) {
        return this.setTransitionBuilder(new TransitionFactory.Builder(duration));
    }

    @NonNull
    public BitmapRequestOptions setTransitionBuilder(@NonNull TransitionFactory.Builder builder) {
        // The builder is built immediately, so changes made to it after this call do not affect
        // these options.
        return this.setDrawableTransformation(builder.build());
    }

    @NonNull
    public BitmapRequestOptions setTransitionFactory(@NonNull TransitionFactory factory) {
        return this.setDrawableTransformation(factory);
    }

    @NonNull
    public BitmapRequestOptions setDrawableTransformation(@NonNull Transformation<Drawable> transformation) {
        // Wrapping is what lets a drawable-level transformation be stored in options typed for
        // Bitmap.
        return this.transition(new DrawableTransformationWrapper(transformation));
    }
}
