/*
 * Abstract Key whose subclasses produce a bitmap of the output size, taking reusable bitmaps from
 * a BitmapPool.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * A transformation of a bitmap to the given size (Glide's BitmapTransformation).
 */
public abstract class BitmapTransformation implements Key {
    public abstract Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);
}
