/*
 * Gathers the network facts attached to ad requests from the system services; the type number
 * comes from NetworkUtils3.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** Network facts of ad requests. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The network as NetworkUtils3 numbers it (1 Wi-Fi, 4 mobile, -1 none). */
    public static int getNetworkType(Context context) {
        return NetworkUtils3.getNetworkType(context);
    }

    /** The connection's type name ("WIFI", "MOBILE"), empty when offline. */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network gives an empty string rather than null.
        return info == null ? "" : info.getTypeName();
    }

    /** The SIM operator code (MCC+MNC), empty without one. */
    public static String getServiceProvider(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** An id of the current hour's network session (the hour, hashed). */
    public static String getNetworkIdentifier() {
        // Integer division counts whole hours since the epoch, so the id stays the same within an
        // hour: 7,200,000 ms and 10,799,999 ms both give 2.
        return CryptoUtils.hashString(String.valueOf(System.currentTimeMillis() / 3600000L));
    }
}
