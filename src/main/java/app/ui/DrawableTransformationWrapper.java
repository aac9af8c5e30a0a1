/*
 * A Transformation of Bitmap that only holds a Transformation of Drawable, so code expecting a
 * bitmap transition can reach the drawable one through the getter.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Uses a drawable transition for bitmaps, which are shown as drawables (Glide's BitmapTransitionFactory).
 */
public class DrawableTransformationWrapper implements Transformation<Bitmap> {
    /**
     * Set once in the constructor; may be null if null is passed.
     */
    private final Transformation<Drawable> drawableTransition;

    public DrawableTransformationWrapper(Transformation<Drawable> drawableTransition) {
        this.drawableTransition = drawableTransition;
    }

    public Transformation<Drawable> getDrawableTransition() {
        return drawableTransition;
    }
}
