/*
 * Display metrics come from the given context, or from metrics cached by init (setup does the
 * same) when the context is null. The conversions round to the nearest whole pixel or dp.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen metrics, read once at init/setup and then from the given context. */
public class DisplayUtils {
    /**
     * Used only for calls with a null context, so init or setup must run before such a call.
     */
    private static DisplayMetrics metrics;

    public static void init(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static void setup(Context context) {
        init(context);
    }

    private static DisplayMetrics metrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : metrics;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int pxToDp(Context context, int px) {
        // 100 px at density 2.75 is 36.36; adding 0.5 and truncating gives 36.
        return (int) (px / metrics(context).density + 0.5f);
    }
}
