/*
 * Runs nine independent Wi-Fi checks, each selected by an index constant, and turns a list of
 * their Results into a score. run dispatches on the index to a helper that reads WifiManager
 * (connection info, scan results, DHCP info), the /proc/net/arp file, or SpeedTestService over the
 * network. It wraps what it found in a Result with a display string and a safe flag. The index
 * constants double as positions in NAMES, so nameOf and run agree on order, and no state is shared
 * between calls.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.app.booster.R;
import com.app.booster.ui.wifi.speedtest.SpeedTestService;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The checks of the connected Wi-Fi, in the order of the check list rows (item0..item8): connection,
 * encryption, signal, gateway, DNS, ARP table, download, upload and internet access. Each reads the host's
 * WifiManager, its ARP table or the speed test server, and says what it found and whether that is safe.
 */
public final class WifiSecurityCheck {
    /**
     * Indexes 0..8 are contiguous and match the NAMES order; COUNT is one past the last, so it
     * works as a loop bound.
     */
    public static final int CONNECTION = 0;
    public static final int ENCRYPTION = 1;
    public static final int SIGNAL = 2;
    public static final int GATEWAY = 3;
    public static final int DNS = 4;
    public static final int ARP = 5;
    public static final int DOWNLOAD = 6;
    public static final int UPLOAD = 7;
    public static final int INTERNET = 8;
    public static final int COUNT = 9;

    /**
     * These are string resource ids in index order. Adding a check needs a constant, a name here
     * and a case in run.
     */
    private static final int[] NAMES = {R.string.wifi_check_connection, R.string.wifi_check_encryption,
            R.string.wifi_check_signal, R.string.wifi_check_gateway, R.string.wifi_check_dns, R.string.wifi_check_arp,
            R.string.download, R.string.upload, R.string.wifi_check_internet};
    private static final String ARP_TABLE = "/proc/net/arp";

    /** What one check found. */
    public static final class Result {
        public final int index;
        public final String value;
        public final boolean safe;

        Result(int index, String value, boolean safe) {
            this.index = index;
            this.value = value;
            this.safe = safe;
        }
    }

    private WifiSecurityCheck() {
    }

    /**
     * An index outside 0..COUNT-1 throws ArrayIndexOutOfBoundsException.
     */
    public static int nameOf(int index) {
        return NAMES[index];
    }

    private static WifiManager wifi(Context context) {
        // The application context is used so the service lookup holds no Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** The connected network's SSID without quotes, or null when not on Wi-Fi. */
    public static String ssid(Context context) {
        WifiInfo info = WifiUtils.getConnectionInfo(context);
        // A network id of -1 means nothing is associated. UNKNOWN_SSID is what the system reports
        // when the name is not available to the caller.
        if (info == null || info.getNetworkId() == -1 || TextUtils.isEmpty(info.getSSID())
                || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return null;
        }
        // WifiInfo wraps readable names in double quotes, so "\"Home\"" becomes Home; any quote
        // that is part of the name is removed too.
        return info.getSSID().replace("\"", "");
    }

    public static String bssid(Context context) {
        WifiInfo info = WifiUtils.getConnectionInfo(context);
        // This may return null when connection info is missing or no network is associated.
        return info == null ? null : info.getBSSID();
    }

    /** Runs one check; call off the main thread (some checks use the network). */
    public static Result run(Context context, int index) {
        Context app = context.getApplicationContext();
        switch (index) {
            case CONNECTION:
                // The connected SSID is the value shown, and not being on Wi-Fi is the only
                // failing case.
                String ssid = ssid(app);
                return ssid == null ? new Result(index, app.getString(R.string.wifi_check_not_connected), false)
                        : new Result(index, ssid, true);
            case ENCRYPTION:
                return encryption(app);
            case SIGNAL:
                WifiInfo info = WifiUtils.getConnectionInfo(app);
                // Missing connection info counts as 0 bars. Two bars or more out of 0..4 is judged
                // safe, so level 1 fails.
                int level = info == null ? 0 : WifiUtils.getSignalLevel(info.getRssi());
                return new Result(index, app.getString(R.string.wifi_check_signal_value, level), level >= 2);
            case GATEWAY:
                int gateway = gateway(app);
                // A gateway of 0 means missing DHCP info or none given. Any other value is shown
                // as dotted IPv4.
                return new Result(index, gateway == 0 ? app.getString(R.string.wifi_check_none) : ip(gateway),
                        gateway != 0);
            case DNS:
                return dns(app);
            case ARP:
                return arp(app);
            case DOWNLOAD:
            case UPLOAD:
                return speed(app, index);
            default:
                // INTERNET and any unknown index land here. A ping reports its time in
                // milliseconds, and an IOException reports failure.
                try {
                    return new Result(index, SpeedTestService.pingMillis() + " ms", true);
                } catch (IOException e) {
                    return new Result(index, app.getString(R.string.wifi_check_failed), false);
                }
        }
    }

    /** 100 less 15 for each unsafe result, never below 0. */
    public static int score(List<Result> results) {
        // Only unsafe results count. Seven results with two unsafe give 100 - 30 = 70, and seven
        // unsafe would give -5 without the clamp.
        int score = 100;
        for (Result result : results) {
            if (!result.safe) {
                score -= 15;
            }
        }
        return Math.max(0, score);
    }

    @SuppressLint("MissingPermission")
    private static Result encryption(Context context) {
        String bssid = bssid(context);
        String ssid = ssid(context);
        WifiManager wifi = wifi(context);
        List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // A scan entry matches on BSSID (case-insensitive) or on SSID, and the first entry
                // passing either test decides. That entry may be another access point with the
                // same name.
                if ((bssid != null && bssid.equalsIgnoreCase(result.BSSID)) || (ssid != null && ssid.equals(result.SSID))) {
                    WifiUtils.CipherType type = WifiUtils.getCipherType(result.capabilities);
                    if (type == WifiUtils.CipherType.WIFICIPHER_WPA) {
                        // getCipherType also maps SAE to WPA. WPA3 or SAE in the capabilities is
                        // reported as WPA3 and anything else as WPA/WPA2; both count as safe.
                        return new Result(ENCRYPTION, result.capabilities.contains("WPA3") || result.capabilities.contains("SAE")
                                ? "WPA3" : "WPA/WPA2", true);
                    }
                    // WEP and open networks are both unsafe; only the text shown differs.
                    return new Result(ENCRYPTION, type == WifiUtils.CipherType.WIFICIPHER_WEP ? "WEP"
                            : context.getString(R.string.wifi_check_open), false);
                }
            }
        }
        // With no matching scan entry the encryption is unknown, and it counts as safe only while
        // connected.
        return new Result(ENCRYPTION, context.getString(R.string.wifi_check_unknown), ssid != null);
    }

    private static int gateway(Context context) {
        WifiManager wifi = wifi(context);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        // DhcpInfo.gateway holds the address as an int in the lowest-byte-first order that ip()
        // expects.
        return dhcp == null ? 0 : dhcp.gateway;
    }

    private static Result dns(Context context) {
        WifiManager wifi = wifi(context);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        // Both DNS slots being 0 counts as no DNS. When only one is set, it is shown alone.
        if (dhcp == null || (dhcp.dns1 == 0 && dhcp.dns2 == 0)) {
            return new Result(DNS, context.getString(R.string.wifi_check_none), false);
        }
        StringBuilder servers = new StringBuilder(ip(dhcp.dns1 != 0 ? dhcp.dns1 : dhcp.dns2));
        if (dhcp.dns1 != 0 && dhcp.dns2 != 0) {
            servers.append(", ").append(ip(dhcp.dns2));
        }
        return new Result(DNS, servers.toString(), true);
    }

    /** Unsafe when the gateway's hardware address is also given for another address (ARP spoofing). */
    private static Result arp(Context context) {
        Map<String, String> macByIp = readArpTable();
        // If the gateway's address is not in the table, gatewayMac stays null, no comparison runs,
        // and the result is safe with the entry count.
        String gatewayIp = ip(gateway(context));
        String gatewayMac = macByIp.get(gatewayIp);
        int shared = 0;
        if (gatewayMac != null) {
            for (Map.Entry<String, String> entry : macByIp.entrySet()) {
                if (!entry.getKey().equals(gatewayIp) && entry.getValue().equalsIgnoreCase(gatewayMac)) {
                    shared++;
                }
            }
        }
        return shared > 0 ? new Result(ARP, context.getString(R.string.wifi_check_arp_spoofed, gatewayMac), false)
                : new Result(ARP, context.getString(R.string.wifi_check_arp_entries, macByIp.size()), true);
    }

    /** The host's ARP table: IP address to hardware address, complete entries only. */
    public static Map<String, String> readArpTable() {
        Map<String, String> table = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            // The first line is the column header and is skipped.
            String line = reader.readLine();
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split("\\s+");
                // Lines split on runs of whitespace into IP, HW type, flags, HW address and so on.
                // An all-zero HW address marks an incomplete entry and is left out. A repeated IP
                // keeps the later line.
                if (fields.length >= 4 && !"00:00:00:00:00:00".equals(fields[3])) {
                    table.put(fields[0], fields[3]);
                }
            }
        } catch (IOException e) {
            // no table readable: no entries
        }
        return table;
    }

    private static Result speed(Context context, int index) {
        try {
            // The transfer size is fixed per direction. formatSpeed turns bytes and elapsed
            // milliseconds into a number and a unit, which are joined with a space.
            long bytes = index == DOWNLOAD ? SpeedTestService.DOWNLOAD_BYTES : SpeedTestService.UPLOAD_BYTES;
            long millis = index == DOWNLOAD ? SpeedTestService.download(bytes, null) : SpeedTestService.upload(bytes, null);
            String[] speed = SpeedTestService.formatSpeed(bytes, millis);
            return new Result(index, speed[0] + " " + speed[1], true);
        } catch (IOException e) {
            return new Result(index, context.getString(R.string.wifi_check_failed), false);
        }
    }

    /** An IPv4 address as DhcpInfo and WifiInfo give it (lowest byte first). */
    public static String ip(int address) {
        // The lowest byte comes first, so 0x0101A8C0 gives 192.168.1.1. The & 0xff strips sign
        // bits that >> copies in when the top byte is 128 or more. Locale.US keeps ASCII digits in
        // any device locale.
        return String.format(Locale.US, "%d.%d.%d.%d", address & 0xff, (address >> 8) & 0xff,
                (address >> 16) & 0xff, (address >> 24) & 0xff);
    }
}
