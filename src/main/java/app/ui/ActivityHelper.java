/*
 * Stateless and not instantiable; getCurrentPackage formats the current time with DAY_PATTERN
 * through DateUtil, so calls within one day return the same string.
 */
package app.ui;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Small helpers of the pages the app's receivers open: the window set-up they share, and the day
 * key their records are kept under.
 */
public final class ActivityHelper {
    /** Format of the day key (the records' execute date). */
    static final String DAY_PATTERN = "yyyy-MM-dd";

    private ActivityHelper() {
    }

    /** Lets a page opened by a receiver show over the lock screen. */
    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /** Today's key, under which the reinstall records of the day are kept. */
    public static String getCurrentPackage() {
        return DateUtil.formatDate(System.currentTimeMillis(), DAY_PATTERN);
    }
}
