/*
 * Source of bitmaps of a given size and config for transformations to draw into.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * A pool of bitmaps to reuse (Glide's BitmapPool): hands out a bitmap of the given size and config.
 */
public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
