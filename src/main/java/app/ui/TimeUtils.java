/*
 * Static checks that compare a time in milliseconds with the device clock and time zone, plus a
 * daily window test and a duration formatter. Each call reads the current time itself.
 */
package app.ui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Day and time-window checks. */
public class TimeUtils {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    public static boolean isSameDay(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    public static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        // Both dates use the default time zone, so the day boundary is local midnight.
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** True once a day has passed since the given time. */
    public static boolean isExpired(long time) {
        // Example: a time 24 hours or more ago is expired, while a time in the future never is.
        return System.currentTimeMillis() - time >= DAY;
    }

    public static boolean isWithinDays(long time, int days) {
        // DAY is a long, so days * DAY is computed in long and does not overflow int.
        return System.currentTimeMillis() - time < days * DAY;
    }

    /** True when now lies between the two "HH:mm" times (a window may pass midnight). */
    public static boolean isEnabled(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(start));
            long sm = c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE);
            c.setTime(format.parse(end));
            long em = c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE);
            Calendar now = Calendar.getInstance();
            long minutes = now.get(Calendar.HOUR_OF_DAY) * 60L + now.get(Calendar.MINUTE);
            // Example: start 22:00 and end 06:00 give 1320 > 360, so both 23:30 (1410) and 05:00
            // (300) pass. Equal start and end never pass.
            return sm <= em ? (minutes >= sm && minutes < em) : (minutes >= sm || minutes < em);
        } catch (ParseException | NullPointerException ex) {
            // A malformed or null time leaves the window closed.
            return false;
        }
    }

    /** Seconds as "m:ss" (or "h:mm:ss"). */
    public static String formatDuration(int seconds) {
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        // Example: 3725 gives "1:02:05" and 125 gives "2:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
