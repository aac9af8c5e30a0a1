/*
 * Static helpers that format a timestamp, a Date or the current time as text, and parse text back
 * into a Date, each using a pattern from StringDecoder.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * java.text.SimpleDateFormat的工具类。
 */
public class DateUtils3 {
    public static String formatTimestamp(long  timestamp){
        // A new formatter is made on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return dateFormat.format(timestamp);
    }

    public static String formatDate(Date data){
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return dateFormat.format(data);
    }

    /**
     * 解析字符串为时间
     *
     */
    public static Date parseDate(String string)throws Exception{
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return simpleDateFormat.parse(string);
    }

    public static String formatNow(){
        Date data = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return dateFormat.format(data);
    }



}
