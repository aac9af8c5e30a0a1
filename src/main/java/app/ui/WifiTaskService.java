/*
 * Receives a broadcast, runs seven of the Wi-Fi checks on a new thread, and answers with a
 * broadcast restricted to this app. The answer carries either the score, SSID and BSSID, or the
 * check-failed action. goAsync keeps the broadcast pending past onReceive until the worker calls
 * finish.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The pending Wi-Fi check the speed test asks for (a broadcast to this receiver): checks the connected
 * Wi-Fi (connection, encryption, signal, gateway, DNS, ARP table, internet access) off the main thread and
 * sends its score with the network's SSID and BSSID, or that the check failed when not on Wi-Fi.
 */
public class WifiTaskService extends BroadcastReceiver {
    public static final String ACTION_WIFI_SCORE = "com.app.booster.wifi.SCORE";
    public static final String ACTION_WIFI_CHECK_FAILED = "com.app.booster.wifi.CHECK_FAILED";
    public static final String EXTRA_SCORE = "score";
    public static final String EXTRA_SSID = "ssid";
    public static final String EXTRA_BSSID = "bssid";

    /**
     * DOWNLOAD and UPLOAD are left out, so no transfer runs here. Seven unsafe results give 100 -
     * 105 = -5, which score clamps to 0.
     */
    private static final int[] CHECKS = {WifiSecurityCheck.CONNECTION, WifiSecurityCheck.ENCRYPTION,
            WifiSecurityCheck.SIGNAL, WifiSecurityCheck.GATEWAY, WifiSecurityCheck.DNS, WifiSecurityCheck.ARP,
            WifiSecurityCheck.INTERNET};

    @Override
    public void onReceive(Context context, Intent intent) {
        final Context app = context.getApplicationContext();
        // goAsync must be called within onReceive. The worker finishes the PendingResult in a
        // finally block, so it is released even if a check throws.
        final PendingResult pending = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // setPackage limits delivery to receivers in this app.
                    app.sendBroadcast(check(app).setPackage(app.getPackageName()));
                } finally {
                    if (pending != null) {
                        pending.finish();
                    }
                }
            }
        }, "wifi-task").start();
    }

    /** The result broadcast of one check of the connected Wi-Fi. */
    static Intent check(Context context) {
        // Not being connected is checked first, so no check runs and no score is sent when there
        // is no network.
        String ssid = WifiSecurityCheck.ssid(context);
        if (ssid == null) {
            return new Intent(ACTION_WIFI_CHECK_FAILED);
        }
        List<WifiSecurityCheck.Result> results = new ArrayList<>();
        for (int check : CHECKS) {
            results.add(WifiSecurityCheck.run(context, check));
        }
        return new Intent(ACTION_WIFI_SCORE)
                .putExtra(EXTRA_SCORE, WifiSecurityCheck.score(results))
                .putExtra(EXTRA_SSID, ssid)
                .putExtra(EXTRA_BSSID, WifiSecurityCheck.bssid(context));
    }
}
