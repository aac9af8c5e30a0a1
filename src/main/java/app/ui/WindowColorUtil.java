/*
 * Sets an activity's status bar colour and reads the status bar height from the system dimension
 * resource.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/** Status bar colour and height. */
public class WindowColorUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // The colour takes effect only while the window draws the system bar backgrounds, so that
        // flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and that gives a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
