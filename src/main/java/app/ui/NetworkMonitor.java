/*
 * Answers network questions from static code that has no context at hand. It uses the context
 * saved by register, or the application instance when register has not run, to read the active
 * network from ConnectivityManager. Each query reads the network afresh, and every check answers
 * false when no context or network info is available.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.app.booster.app.BoostApplication;

/** The current network, for the config and download code that asks without a context. */
public final class NetworkMonitor {
    /**
     * The field is volatile so that a context set by register on one thread is seen by queries on
     * other threads.
     */
    private static volatile Context appContext;

    private NetworkMonitor() {
    }

    /** Gives the monitor the app's context. */
    public static void register(Context context) {
        // Only the application context is kept, so this static field holds no activity.
        appContext = context.getApplicationContext();
    }

    private static NetworkInfo active() {
        Context context = appContext != null ? appContext : BoostApplication.getInstance();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = active();
        return info != null && info.isConnected();
    }

    public static boolean isWifi() {
        NetworkInfo info = active();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static boolean isMobile(NetworkInfo info) {
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean is2GNetwork() {
        NetworkInfo info = active();
        if (!isMobile(info)) {
            return false;
        }
        // The listed subtypes count as 2G; any other mobile subtype, including an unknown one,
        // does not.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    public static boolean is3GPlusNetwork() {
        // Any connected mobile network whose subtype is not in the 2G list counts here, so an
        // unknown subtype counts as well.
        return isMobile(active()) && !is2GNetwork();
    }

    /** A mobile connection through a WAP gateway (its APN ends in "wap"). */
    public static boolean isWapNetwork() {
        NetworkInfo info = active();
        String apn = info == null ? null : info.getExtraInfo();
        // Case is ignored, so an APN reported as "Internet.WAP" counts; a Wi-Fi network never
        // does.
        return isMobile(info) && apn != null && apn.toLowerCase().endsWith("wap");
    }
}
