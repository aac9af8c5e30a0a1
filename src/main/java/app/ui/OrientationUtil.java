/*
 * Reports screen orientation from the default display's pixel size: 0 when the height is at most
 * the width, 1 otherwise. A square display such as 1080 by 1080 therefore counts as 0.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class OrientationUtil {
    private static final int ORIENTATION_LANDSCAPE = 0;
    private static final int ORIENTATION_PORTRAIT = 1;
    
    public OrientationUtil() {
    }

    public static int getOrientation(Context context) {
        Display display = ((WindowManager) context
                .getSystemService(StringDecoder.decode(""))).getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        return displaymetrics.heightPixels <= displaymetrics.widthPixels ? ORIENTATION_LANDSCAPE : ORIENTATION_PORTRAIT;
    }
}
