/*
 * Center-crop helper that draws a scaled, centred copy of a bitmap into a bitmap taken from a
 * pool.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * Bitmap transformation helpers (Glide's TransformationUtils).
 */
public final class TransformationUtils {
    private static final int PAINT_FLAGS = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG;

    private TransformationUtils() {
    }

    /** Scales the bitmap to fill width x height and crops what sticks out, keeping the middle. */
    public static Bitmap centerCrop(BitmapPool pool, Bitmap inBitmap, int width, int height) {
        // When the size already matches, the input itself is returned, so the caller may get back
        // the very bitmap it passed in.
        if (inBitmap.getWidth() == width && inBitmap.getHeight() == height) {
            return inBitmap;
        }
        float scale;
        float dx = 0;
        float dy = 0;
        // Cross-multiplying compares the aspect ratios without division. Example: 200x100 into
        // 100x100 is the wider case, so the scale is 1 and dx is -50, which trims 50 px from each
        // side.
        if (inBitmap.getWidth() * height > width * inBitmap.getHeight()) {
            scale = (float) height / (float) inBitmap.getHeight();
            dx = (width - inBitmap.getWidth() * scale) * 0.5f;
        } else {
            scale = (float) width / (float) inBitmap.getWidth();
            dy = (height - inBitmap.getHeight() * scale) * 0.5f;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // The offsets are rounded to whole pixels.
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        // A bitmap with no reported config is drawn into an ARGB_8888 result.
        Bitmap.Config config = inBitmap.getConfig() != null ? inBitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        result.setHasAlpha(inBitmap.hasAlpha());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(inBitmap, matrix, new Paint(PAINT_FLAGS));
        // Detaches the result from the canvas before returning it.
        canvas.setBitmap(null);
        return result;
    }
}
