/*
 * Hands out the header typeface, which is the system sans-serif family in a style such as
 * Typeface.BOLD; no font file is loaded.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

/** Typefaces of the news header: the system sans-serif face in the given style. */
public final class FontUtils {
    private FontUtils() {
    }

    public static Typeface getTypeface(Context context, int style) {
        return Typeface.create(Typeface.SANS_SERIF, style);
    }
}
