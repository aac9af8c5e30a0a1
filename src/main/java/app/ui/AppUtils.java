/*
 * Static helpers for time arithmetic, gzip compression, reading a one-line asset, manifest
 * meta-data and local text files, plus timestamp checks stored through LogFlags. isExpired and
 * saveTimestamp pick their preference key with the same LogFlags.isNetworkType(context, 0) test,
 * so a time written by saveTimestamp is the one a later isExpired call compares against. isRecent
 * is a separate five-minute check on LogFlags.getStoredTime. Every reader returns null or an empty
 * string instead of throwing, except the two compress methods.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;


import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.TimeZone;
import java.util.zip.GZIPOutputStream;

public final class AppUtils {
    private static final String TAG = StringDecoder.decode("");
    public static final TimeZone timeZone = TimeZone.getTimeZone(StringDecoder.decode(""));
    /**
     * Both intervals are 0, so isExpired reports expiry whenever the stored time is strictly
     * earlier than now.
     */
    public static final Long defaultInterval = 0L;
    public static final Long interval = AppUtils.defaultInterval ;
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    /**
     * Integer division truncates, so 1999 ms gives 1 and 999 ms gives 0.
     */
    public static long toSeconds(long duration){
        return duration / 1000;
    }
    public static String emptyString(){
        return "";
    }

    public static String getChannel(Context context) {
        return ChannelConfig.getChannel(context);
    }

    /**
     * Closing the writer flushes the buffered chars and closes the gzip stream, which writes the
     * gzip trailer, so out holds a complete stream before its bytes are returned.
     */
    public static byte[] compressToBytes(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(gzip, StringDecoder.decode("")));
        bw.write(text);
        bw.flush();
        bw.close();
        gzip.finish();
        return out.toByteArray();
    }

    /**
     * Adds the zone's offset at ts before dividing by 86,400,000 ms, so days split at local
     * midnight. Example: with an offset of +28,800,000 and ts = 57,600,000, (57,600,000 +
     * 28,800,000) / 86,400,000 = 1.
     */
    public static long toDayIndex(long ts) {
        return (ts + timeZone.getOffset(ts)) / (24 * 60 * 60 * 1000);
    }

    /**
     * Returns the asset's first line trimmed, or null when the asset has no lines, the line is
     * blank or anything is thrown. The finally block passes the reader to closeQuietly even when
     * open failed and it is still null.
     */
    public static String readAssetLine(Context context) {
        BufferedReader reader = null;
        String line = null;

        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(StringDecoder.decode(""))));
            line = reader.readLine();
            line = line != null ? line.trim() : null;
            if (line == null || line.length() == 0) {
                line = null;
            }

        } catch (Throwable e) {
            if (LogFlags.isDebug) {
                Log.e(TAG , StringDecoder.decode(""), e);
            }
            line = null;
        } finally {
            LogFlags.closeQuietly(reader);
        }
        return line;
    }

    /**
     * Builds the same gzip stream as compressToBytes, then turns the compressed bytes into a
     * String with the named charset instead of returning them raw.
     */
    public static String compressToString(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(gzip, StringDecoder.decode("")));
        bw.write(text);
        bw.flush();
        bw.close();
        gzip.finish();
        return out.toString(StringDecoder.decode(""));
    }

    /**
     * Any Throwable, including a missing package entry or absent meta-data bundle, is logged in
     * debug builds and gives null.
     */
    public static String readManifestMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData.getString(StringDecoder.decode(""));
            return channel;
        } catch (Throwable e) {
            if (LogFlags.isDebug) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }

        }
        return null;
    }


    /**
     * Each line gets "\n" appended, so "\r\n" endings become "\n" and the result ends with a
     * newline even when the file does not. A missing file or read error gives an empty string.
     */
    private static String readFileText(String filename) {
        BufferedReader reader = null;
        try {
            FileReader frd = new FileReader(new File(filename));
            reader = new BufferedReader(frd);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            if (LogFlags.isDebug) {
                Log.w(TAG, filename + StringDecoder.decode(""));
            }
        } catch (IOException e) {
            if (LogFlags.isDebug) {
                Log.e(TAG, StringDecoder.decode(""), e);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {

                if (LogFlags.isDebug) {
                    Log.e(TAG, StringDecoder.decode(""), exception);
                }
            }
        }

        return emptyString();
    }



    /**
     * Returns the same value as getChannel.
     */
    public static String getChannelAlias(Context context) {
        return ChannelConfig.getChannel(context);
    }
    /**
     * Offline always gives false, so nothing counts as expired without a connection. Online, the
     * stored time is read from one of two preference keys chosen by the network-type test and
     * expiry means now minus that time exceeds the interval. Example: stored 1,000 and now 1,500
     * gives 500 > 0, so true. A stored time equal to now gives false.
     */
    public static boolean isExpired(Context context) {
        boolean ret;

        if (!LogFlags.isNetworkConnected(context)) {
            ret = false;
            {
                if (LogFlags.isOffline) {
                    Log.i(TAG, StringDecoder.decode(""));
                }
            }
        } else {
            ret = true;
            Long defaultTime;
            if (LogFlags.isNetworkType(context, 0)) {
                defaultTime = LogFlags.getLongPreference(context,
                        StringDecoder.decode(""));
                ret = System.currentTimeMillis() - defaultTime > interval;
                if (!ret && LogFlags.isOffline) {
                    Log.i(TAG, StringDecoder.decode("") + defaultTime);
                }
            } else {
                defaultTime = LogFlags.getLongPreference(context,
                        StringDecoder.decode(""));
                ret = System.currentTimeMillis() - defaultTime > defaultInterval;
                if (!ret && LogFlags.isOffline) {
                    Log.i(TAG, StringDecoder.decode("") + defaultTime);
                }
            }
        }
        return ret;
    }

    /**
     * Uses the same network-type test as isExpired to choose the key, so call this after the work
     * isExpired guards to restart its measurement.
     */
    public static void saveTimestamp(Context context) {
        String key = StringDecoder.decode(LogFlags.isNetworkType(context, 0) ? "" : "");
        LogFlags.saveTimestamp(context, key);
    }

    /**
     * True only when the stored time is not in the future and less than 300,000 ms (five minutes)
     * old. Example: prev 1,000,000 with now 1,299,999 gives true, and now 1,300,000 gives false. A
     * stored time ahead of the clock gives false.
     */
    public static boolean isRecent(Context context) {
        long now = System.currentTimeMillis();
        long prev = LogFlags.getStoredTime(context);
        return now >= prev && (now - prev) < 5 * 60 * 1000;
    }

    public static void touch(Context context) {
        LogFlags.saveDefaultTimestamp(context);
    }
}
