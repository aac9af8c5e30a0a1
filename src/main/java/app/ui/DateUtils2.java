/*
 * Static date helpers built on SimpleDateFormat and Calendar in the default locale and time zone.
 * They cover formatting, parsing, same-day and day-rollover checks, and a time-window test that
 * may span midnight. Each helper creates its own SimpleDateFormat, so no formatter instance is
 * shared between threads.
 */
package app.ui;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    /**
     * 将指定的{@link Date}对象格式化为String。
     */
    public static String format2(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        return formatter.format(date);
    }

    public static String nowString() {
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecoder.decode(""));
        return formatter.format(date);
    }

    /**
     * A null or empty pattern is replaced by a fixed default pattern before the current time is
     * formatted.
     */
    public static String formatNow(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = StringDecoder.decode("");
        }
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    /**
     * Zero is treated as never set and counts as outdated. Otherwise only the calendar day
     * matters: a target at 23:59 yesterday returns true, while one at 00:01 today or at any future
     * time returns false.
     */
    public static boolean isOutdated(long target) {
        if (target == 0)
            return true;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(target);
        int targetYear = c.get(Calendar.YEAR);
        int targetDay = c.get(Calendar.DAY_OF_YEAR);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());
        int todayYear = today.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        return todayYear > targetYear ? true : todayYear == targetYear ? todayDay > targetDay : false;
    }

    /**
     * 判断两个日期是否是同一天
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar subCal = Calendar.getInstance();
        subCal.setTime(date1);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date2);
        boolean isSameYear = subCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && subCal.get(Calendar.MONTH) == cal.get(Calendar.MONTH);
        return isSameMonth && subCal.get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 判断时间是否在时间段内
     */
    public static boolean isWithinRange(String beginTime, String endTime, Date nowTime, Date now) {
        if (TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }

        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        Date startTime = null;
        Date endTime2 = null;
        try {
            startTime = df.parse(beginTime);
            endTime2 = df.parse(endTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        Calendar cBegin = Calendar.getInstance();
        cBegin.setTime(startTime);

        Calendar cEnd = Calendar.getInstance();
        cEnd.setTime(endTime2);

        Calendar cNowTime = Calendar.getInstance();
        cNowTime.setTime(nowTime);

        Calendar now2 = Calendar.getInstance();
        now2.setTime(now);

        if (!cBegin.after(cEnd)) {
            return isSameDay(nowTime, now);
        } else {
            if (isSameDay(nowTime, now)) {
                return true;
            }

            cNowTime.add(Calendar.DAY_OF_MONTH, 1);
            if (cNowTime.get(Calendar.YEAR) != now2.get(Calendar.YEAR)
                    || cNowTime.get(Calendar.DAY_OF_YEAR) != now2.get(Calendar.DAY_OF_YEAR)) {
                return false;
            }

            int h = now2.get(Calendar.HOUR_OF_DAY);
            int m = now2.get(Calendar.MINUTE);

            if (h < cEnd.get(Calendar.HOUR_OF_DAY)) {
                return true;
            }

            if (h == cEnd.get(Calendar.HOUR_OF_DAY)) {
                return m <= cEnd.get(Calendar.MINUTE);
            }

            return false;
        }
    }

    public static Date parseTime(String str) {
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        // The ParsePosition overload returns null instead of throwing when the text does not
        // match, and it ignores any text after the parsed part.
        Date date = df.parse(str, new ParsePosition(0));
        return date;
    }

    public static Date parseDate(String str) {
        SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(""));
        Date date = df.parse(str, new ParsePosition(0));
        return date;
    }
}
