package app.ui;

import android.graphics.Bitmap;

/**
 * A transformation of a bitmap to the given size (Glide's BitmapTransformation).
 */
public abstract class lA implements Lx {
    public abstract Bitmap b(Ry pool, Bitmap toTransform, int outWidth, int outHeight);
}
