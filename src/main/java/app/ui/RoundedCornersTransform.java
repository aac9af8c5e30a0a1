/*
 * Draws the input bitmap through a clamped shader into a pooled bitmap of the same size, painting
 * only a rounded rectangle. equals, hashCode and the disk cache key all depend on the radius
 * alone, so two instances with the same radius are interchangeable for caching.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Rounds the corners of a bitmap with the given radius in pixels (Glide's RoundedCorners).
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Uses the source's own size, not outWidth and outHeight, so the output keeps the input's
        // dimensions.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rect = new RectF(0, 0, result.getWidth(), result.getHeight());
        new Canvas(result).drawRoundRect(rect, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two transforms with the same radius are equal, so a cache treats their results as the
        // same.
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Example: a radius of 8 gives the class hash times 31, plus 8.
        return RoundedCornersTransform.class.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(RoundedCornersTransform.class.getName().getBytes(CHARSET));
        // The radius is written as four big-endian bytes (8 becomes 00 00 00 08), so every radius
        // gives a different key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
