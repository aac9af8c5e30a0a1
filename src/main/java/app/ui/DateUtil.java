/*
 * Reads today's day of the year and formats times with SimpleDateFormat in the default locale and
 * time zone.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date helpers. */
public class DateUtil {

    public static int dayOfYear() {
        return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
    }

    public static String formatDate(long time, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            // A null or empty pattern falls back to year-month-day with 24-hour time.
            pattern = "yyyy-MM-dd HH:mm";
        }
        // A new formatter is made on each call, so no instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
