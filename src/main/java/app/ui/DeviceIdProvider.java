/*
 * Stores one device id in its own SharedPreferences file. getDeviceId creates it on first call
 * from the Android id hashed by CryptoUtils, or from a random UUID when that id is empty, while
 * read only returns what is stored. Also checks known su paths and reads battery capacity.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import java.io.File;
import java.util.UUID;

/** The app's device id (made once from the Android id, or random, and kept) and two device facts of reports. */
public final class DeviceIdProvider {
    private static final String PREFS = "device_id";
    private static final String KEY_ID = "id";

    private DeviceIdProvider() {
    }

    /** The kept device id, empty before one is made. */
    public static String read(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }

    /** The kept device id, made on first use. */
    public static synchronized String getDeviceId(Context context) {
        // The method is synchronized on the class, so concurrent first calls see the id the first
        // one stored instead of each making one.
        String id = read(context);
        if (id.isEmpty()) {
            String androidId = SystemInfoUtils.getAndroidId(context);
            // A hashed Android id is 64 letters and a dashless UUID is 32 hex digits, so the id's
            // form shows its source.
            id = androidId.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : CryptoUtils.hashString(androidId);
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            editor.putString(KEY_ID, id).apply();
        }
        return id;
    }

    /** "1" when an su binary is on the device, else "0". */
    public static String getRootFlag(Context context) {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su"};
        for (String path : paths) {
            // Returns on the first path that exists.
            if (new File(path).exists()) {
                return "1";
            }
        }
        return "0";
    }

    /** Battery level in percent, -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // -1 covers only a missing service, and the property value is passed on as the platform
        // gives it.
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
