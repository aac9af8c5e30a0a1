/*
 * Image-loading helpers: size validation and a null-free copy of a collection.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Small helpers of the image-loading code (Glide's Util).
 */
public final class Utils {

    private Utils() {
    }

    /** Both sizes are positive, or the "original size" value Integer.MIN_VALUE. */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int dimen) {
        // Zero and other negative values fail: (100, 0) is invalid, while (SIZE_ORIGINAL, 50) is
        // valid.
        return dimen > 0 || dimen == Target2.SIZE_ORIGINAL;
    }

    /** Returns a copy of the collection that stays the same while the original changes. */
    public static <T> List<T> getSnapshot(Collection<T> other) {
        List<T> result = new ArrayList<>(other.size());
        // Null elements are dropped, so the copy can be shorter than other.
        for (T item : other) {
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }
}
