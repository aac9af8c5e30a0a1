/*
 * Global debug switches plus a date formatter.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Switches and date format of the package state report. */
public class Config {
    public static boolean DEBUG_MODE = false;
    public static boolean OFFLINE_DEBUG = false;

    public static String format(Date date) {
        // A new SimpleDateFormat on each call, because instances are not thread-safe; Locale.US
        // keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
