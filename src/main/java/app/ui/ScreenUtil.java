/*
 * Reads the screen width in pixels from the system resources, so no Context is needed.
 */
package app.ui;

import android.content.res.Resources;

/** Screen size of the device. */
public class ScreenUtil {
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
