/*
 * Thin helpers over WifiManager for scanning, picking networks, classifying security and joining a
 * network. The usual path is doScan, then filterResults for one entry per name, then getCipherType
 * on an entry's capabilities. After that comes getSavedConfig or createConfig, and finally
 * connectTo. Each helper fetches WifiManager from the application context and treats a missing
 * service as empty data or failure rather than throwing.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Wi-Fi scan, connection and network config helpers of the Wi-Fi list. */
public final class WifiUtils {
    /** How a network is secured. */
    public enum CipherType {
        /**
         * getCipherType tests the capability strings in this order: WPA, then WEP, otherwise
         * NOPASS.
         */
        WIFICIPHER_NOPASS, WIFICIPHER_WEP, WIFICIPHER_WPA
    }

    private WifiUtils() {
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiAvailable(Context context) {
        WifiManager wifi = wifi(context);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager wifi = wifi(context);
        return wifi == null ? null : wifi.getConnectionInfo();
    }

    /** Starts a scan and returns the latest results. */
    @SuppressLint("MissingPermission")
    public static List<ScanResult> doScan(Context context) {
        WifiManager wifi = wifi(context);
        if (wifi == null) {
            return new ArrayList<>();
        }
        // startScan only requests a scan, and getScanResults returns what is already cached, so
        // the results may come from an earlier scan.
        wifi.startScan();
        List<ScanResult> results = wifi.getScanResults();
        return results == null ? new ArrayList<ScanResult>() : results;
    }

    /** The results with a name, one per name: the strongest. */
    public static List<ScanResult> filterResults(List<ScanResult> results) {
        // LinkedHashMap keeps the first-seen order of names while letting a stronger entry replace
        // a weaker one. Two "Home" results at -70 and -50 leave the -50 one in the first "Home"
        // slot.
        Map<String, ScanResult> byName = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                // Networks with an empty or null SSID are dropped.
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult known = byName.get(result.SSID);
                // A higher level is a stronger signal (dBm, negative), and on a tie the earlier
                // result is kept.
                if (known == null || known.level < result.level) {
                    byName.put(result.SSID, result);
                }
            }
        }
        return new ArrayList<>(byName.values());
    }

    /** Signal strength in bars, 0 to 4. */
    public static int getSignalLevel(int rssi) {
        // calculateSignalLevel splits RSSI into the given number of buckets, so 5 gives 0..4.
        return WifiManager.calculateSignalLevel(rssi, 5);
    }

    public static CipherType getCipherType(String capabilities) {
        // Null capabilities are treated as an open network.
        if (capabilities == null) {
            return CipherType.WIFICIPHER_NOPASS;
        }
        // WPA is tested before WEP, so a string containing both is WPA, and SAE also counts as
        // WPA.
        if (capabilities.contains("WPA") || capabilities.contains("SAE")) {
            return CipherType.WIFICIPHER_WPA;
        }
        if (capabilities.contains("WEP")) {
            return CipherType.WIFICIPHER_WEP;
        }
        return CipherType.WIFICIPHER_NOPASS;
    }

    /** The saved config of the network, or null. */
    @SuppressLint("MissingPermission")
    public static WifiConfiguration getSavedConfig(String ssid, Context context) {
        WifiManager wifi = wifi(context);
        List<WifiConfiguration> configs = wifi == null ? null : wifi.getConfiguredNetworks();
        if (configs != null) {
            // Saved SSIDs are stored in quotes, so the name is quoted before an exact,
            // case-sensitive compare; the first match wins.
            String quoted = "\"" + ssid + "\"";
            for (WifiConfiguration config : configs) {
                if (quoted.equals(config.SSID)) {
                    return config;
                }
            }
        }
        return null;
    }

    public static WifiConfiguration createConfig(String ssid, String password, CipherType type) {
        WifiConfiguration config = new WifiConfiguration();
        // An SSID without quotes would be read as hex digits.
        config.SSID = "\"" + ssid + "\"";
        if (type == CipherType.WIFICIPHER_WEP) {
            // The quoted key is read as ASCII text in key slot 0, which wepTxKeyIndex 0 selects
            // for sending, with shared-key authentication.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepTxKeyIndex = 0;
        } else if (type == CipherType.WIFICIPHER_WPA) {
            // The quoted key is read as an ASCII passphrase. For the open branch the password is
            // ignored.
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /** Adds the network if it is new and connects to it; false when that fails. */
    public static boolean connectTo(WifiConfiguration config, Context context) {
        WifiManager wifi = wifi(context);
        if (wifi == null || config == null) {
            return false;
        }
        // A networkId of 0 or more means the config is already saved, so it is used directly. A
        // new config is added first, and addNetwork returns -1 when it refuses.
        int id = config.networkId >= 0 ? config.networkId : wifi.addNetwork(config);
        // && skips enableNetwork when the id is -1. Passing true asks the system to connect to
        // this network in preference to others.
        return id != -1 && wifi.enableNetwork(id, true);
    }
}
