/*
 * Resolves a distribution channel string and caches it in a static field, picking its source from
 * the static mode. getChannel resolves only while the cache is empty, so mode must be set before
 * the first successful lookup; a later setMode does not replace a cached channel. Mode 0 reads the
 * first line of an asset, mode 1 reads an application meta-data entry keyed by a hash prefix of
 * the package name, and modes 2 and 4 return fixed strings. Mode 3 resolves to nothing and relies
 * on setChannel instead.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ChannelConfig {
    private static final String logTag = StringDecoder.decode("");

    /**
     * Starts at 1, the meta-data source, until setMode accepts another value.
     */
    public static int mode = 1;

    public static String channel = "";
    private final static String getDefaultChannel() {
        return "";
    }
    private final static String getFallbackChannel() {
        return "";
    }

    /**
     * A null or empty result is not kept as a real channel, so each later call tries resolution
     * again.
     */
    public static String getChannel(Context context) {
        if (TextUtils.isEmpty(channel)) {
            channel = resolveChannel(context);
        }
        return channel;
    }

    /**
     * A rejected mode leaves the current mode in place and returns false.
     */
    public static boolean setMode(int mode) {
        if (!ModeValidator.validator.isValidMode(mode)) {
            return false;
        }
        ChannelConfig.mode = mode;
        return true;
    }

    /**
     * Accepted only in mode 3 and only for a non-empty value. Otherwise it returns false and keeps
     * the old channel. Because resolveChannel yields "" in mode 3, this is the only way to get a
     * channel in that mode.
     */
    public static boolean setChannel(String channel) {
        if (mode == 3 && !TextUtils.isEmpty(channel)) {
            ChannelConfig.channel = channel;
            return true;
        } else {
            return false;
        }
    }

    private static String resolveChannel(Context context) {

        if (mode == 0) {
            return readChannelFromAssets(context);
        } else if (1 == mode) {
            return readChannelFromMetadata(context);
        } else if (2 == mode) {
            return getDefaultChannel();
        } else if (4 == mode) {
            return getFallbackChannel();
        } else {
            // Reached for mode 3 and for any value not handled above.
            return "";
        }
    }

    private static String readChannelFromAssets(Context context) {
        BufferedReader reader = null;

        String line;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(StringDecoder.decode(""))));

            // Only the first line of the asset is used; null means the file was empty.
            line = reader.readLine();
            if (line != null) {
                line = line.trim();
            }
            // A blank or whitespace-only line becomes null so getChannel retries later. For
            // example, "  abc " yields "abc".
            if (line != null && line.length() == 0) {
                line = null;
            }
        } catch (Exception e) {
            line = null;
            if (SystemUtils.logFileErrors) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
        } finally {
            // Runs whether reading succeeded or not. A close failure is only logged, so the line
            // already read is still returned.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    if (SystemUtils.logFileErrors) {
                        Log.e(logTag, StringDecoder.decode(""), e);
                    }
                }
            }
        }
        return line;
    }


    private static String readChannelFromMetadata(Context context) {
        String channel;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The key is the first 8 characters of the package-name hash. A shorter hash makes
            // substring throw, which the catch below turns into null.
            String key = DigestUtils.hashText(context.getPackageName())
                    .substring(0, 8);
            channel = appInfo.metaData.getString(key);
        } catch (Throwable e) {
            if (SystemUtils.logFileErrors) {
                Log.e(logTag, StringDecoder.decode(""), e);
            }
            channel = null;
        }
        return channel;
    }
}
