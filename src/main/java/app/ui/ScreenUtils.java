/*
 * Converts dp to pixels by the system density, without rounding: 16 dp at density 2.0 gives 32.0.
 */
package app.ui;

import android.content.res.Resources;

/** dp to px with the device density. */
public class ScreenUtils {
    public static float dpToPx(int dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
