/*
 * Reads network, Wi-Fi and location state from the system services, always through the application
 * context. The active network drives the connectivity answers. getNetworkType folds every
 * connected type other than Wi-Fi into "mobile". getNetworkId prefers the Wi-Fi SSID and falls
 * back to that type name. Several methods are only other names for these.
 */
package app.ui;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

/** Network state read from the system services. */
public class NetworkUtils4 {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isConnected(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getNetworkState(Context context) {
        return getNetworkType(context);
    }

    /** The connected Wi-Fi's SSID, or the network type when not on Wi-Fi. */
    public static String getNetworkId(Context context) {
        if (isWifi(context)) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm == null ? null : wm.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                // The SSID comes wrapped in double quotes, which are removed, so a quoted Home
                // becomes Home.
                return wifiInfo.getSSID().replace("\"", "");
            }
        }
        // Reached when off Wi-Fi, or when no SSID is available, in which case it returns "wifi".
        return getNetworkType(context);
    }

    public static String getCurrentNetwork(Context context) {
        return getNetworkId(context);
    }

    /**
     * Whether the Wi-Fi radio is switched on, connected or not.
     */
    public static boolean isWifiEnabled(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean isLocationOn(Context context) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // From API 28 the system's own location switch is read; before that, either the GPS
        // provider or the network provider being on counts.
        if (Build.VERSION.SDK_INT >= 28) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
