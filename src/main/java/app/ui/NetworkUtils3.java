/*
 * Reports on the device's active network through ConnectivityManager: a type name, a coarse
 * numeric category, and whether the network counts as available. The category and readiness checks
 * share one statically cached manager, fetched from the first context passed in. The name lookup
 * instead asks the application context for a manager on every call. All results come from
 * getActiveNetworkInfo, so with no active network the category is NETWORK_UNKNOWN and readiness is
 * false.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils3 {
    public static final int NETWORK_UNKNOWN = -1;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_TYPE_2 = 2;
    public static final int NETWORK_TYPE_3 = 3;
    public static final int NETWORK_MOBILE = 4;
    public static final int NETWORK_TYPE_5 = 5;
    private static final int TYPE_MMS = 2;
    private static final int TYPE_CODE_12 = 12;
    private static final int TYPE_CODE_13 = 13;
    private static final int TYPE_CODE_14 = 14;
    private static final int TYPE_CODE_15 = 15;
    private static final int TYPE_WIMAX = 6;
    private static final int TYPE_BLUETOOTH = 7;
    private static final int TYPE_ETHERNET = 9;
    /**
     * Cached for the life of the process; set by the first lookup that returns non-null and reused
     * for every later context.
     */
    private static ConnectivityManager connectivityManager;

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(""));
        }
        return connectivityManager;
    }

    public static String getNetworkTypeName(Context context) {
        // Any exception here, including a null manager, falls through to the default return below.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder.decode(""));
            NetworkInfo netinfo = cm.getActiveNetworkInfo();
            if (netinfo != null) {
                String nti = netinfo.getTypeName();
                // When the lowercased type name matches the decoded constant, the subtype name is
                // returned in place of the type name.
                if (StringDecoder.decode("").equals(nti.toLowerCase())) {
                    return netinfo.getSubtypeName();
                }
                return nti;
            }
        } catch (Exception ignored) {
        }
        return StringDecoder.decode("");
    }

    public static int getNetworkType(Context con) {
        ConnectivityManager connectivityManager = getConnectivityManager(con);
        if (connectivityManager == null) {
            return -1;
        }
        NetworkInfo aNet = connectivityManager.getActiveNetworkInfo();
        if (aNet != null) {
            int type = aNet.getType();
            // Wi-Fi, WiMAX and Ethernet all map to NETWORK_WIFI.
            if (type == ConnectivityManager.TYPE_WIFI || type == TYPE_WIMAX || type == TYPE_ETHERNET) {
                return NETWORK_WIFI;
            }
            if (type == ConnectivityManager.TYPE_MOBILE) {
                return NETWORK_MOBILE;
            }
            // Types 2 and 7 map to NETWORK_UNKNOWN; any type not matched above or here, e.g. 4,
            // falls through to NETWORK_MOBILE.
            if (type == TYPE_MMS || type == TYPE_BLUETOOTH) {
                return NETWORK_UNKNOWN;
            }
            return NETWORK_MOBILE;
        }
        return NETWORK_UNKNOWN;
    }

    public static boolean isNetworkAvailable(Context paramContext) {
        return isNetworkReady(paramContext, true);
    }

    public static boolean isNetworkReady(Context context, boolean isFullReady) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo localNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With isFullReady the network must be both connected and available; without it, available
        // alone is enough, so an available network that is not yet connected still passes.
        if (isFullReady) {
            return localNetworkInfo != null && localNetworkInfo.isConnected() && localNetworkInfo.isAvailable();
        } else {
            return localNetworkInfo != null && localNetworkInfo.isAvailable();
        }
    }
}
