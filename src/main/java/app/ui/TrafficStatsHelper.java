package app.ui;

import android.annotation.SuppressLint;
import android.net.TrafficStats;
import android.os.Build;

public class TrafficStatsHelper {

    public static final int TAG_BASE = 0x10000;
    public static final int TAG_BASE_ALT = 0x10001;

    public static final int TAG_GROUP_A = 0x11000;
    public static final int TAG_GROUP_A_2 = 0x11001;
    public static final int TAG_GROUP_A_3 = 0x11002;
    public static final int TAG_GROUP_A_4 = 0x11003;

    public static final int TAG_GROUP_B = 0x12000;
    public static final int TAG_GROUP_B_2 = 0x12001;
    public static final int TAG_GROUP_B_3 = 0x12002;

    public static final int TAG_GROUP_C = 0x13000;
    public static final int TAG_GROUP_C_2 = 0x13001;
    public static final int TAG_GROUP_C_3 = 0x13002;
    public static final int TAG_GROUP_C_4 = 0x13003;
    public static final int TAG_GROUP_C_5 = 0x13004;
    public static final int TAG_GROUP_C_6 = 0x13005;

    public static final int TAG_GROUP_D = 0x15000;


    private static final String TAG = StringDecoder.decode("");
    private static final boolean DEBUG = AppConfig2.isMatchedChannel;
    public static boolean enabled = AppConfig2.isFeatureEnabled;

    @SuppressLint("NewApi")
    public static void clearThreadTag() {
        if (!enabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        TrafficStats.clearThreadStatsTag();
    }

    /**
     * Sets a thread-associated tag. This tag will be applied to any traffic generated on the current thread.
     *
     * @param tag the tag to set
     */
    @SuppressLint("NewApi")
    public static void setThreadTag(int tag) {
        if (!enabled) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        if (DEBUG) {
            AppLog2.logDebug(StringDecoder.decode("") + Integer.toHexString(tag) + StringDecoder.decode("") + Thread.currentThread().getName());
            
            // Report when a tag is already set on this thread
            int tt = TrafficStats.getThreadStatsTag();
            if (tt != 0 && tt != -1) {
                AppLog2.logError(StringDecoder.decode("") + Integer.toHexString(tt));
                Thread.dumpStack();
            }
        }

        TrafficStats.setThreadStatsTag(tag);
    }
}
