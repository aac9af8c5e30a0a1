/*
 * Gathers device facts as strings, mostly by forwarding to SystemInfoUtils and NetworkUtils4 or by
 * reading Build, Locale and TimeZone directly. Getters that read system services or a content
 * provider turn null results and exceptions into the empty string, so callers get no null from
 * them. The Context parameters of the Build, Locale and TimeZone getters are unused.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.app.booster.app.BoostApplication;

import java.util.Locale;
import java.util.TimeZone;

/** Device facts of the device report (DeviceInfoCollector) and the report client. Unreadable values are empty. */
public final class DeviceInfo2 {
    private DeviceInfo2() {
    }

    public static String getImei(Context context) {
        return SystemInfoUtils.getImei(context);
    }

    public static String getAndroidId(Context context) {
        return SystemInfoUtils.getAndroidId(context);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial(Context context) {
        try {
            // A SecurityException from missing phone permission and Build.UNKNOWN both give the
            // empty string.
            String serial = Build.getSerial();
            return serial == null || Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        return SystemInfoUtils.getMac(context);
    }

    /** The Google services framework id, read from its provider; empty without Google services. */
    public static String getGsfId() {
        Context context = BoostApplication.getInstance();
        Cursor cursor = null;
        try {
            // Asks the provider for the android_id row, and the value is read from the second
            // column as a decimal number.
            cursor = context.getContentResolver().query(Uri.parse("content://com.google.android.gsf.gservices"),
                    null, null, new String[]{"android_id"}, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
                String id = cursor.getString(1);
                // Writes the decimal id in lower-case hex, so 255 gives "ff". A non-numeric value
                // throws and is caught, giving empty.
                return id == null ? "" : Long.toHexString(Long.parseLong(id));
            }
        } catch (Exception ignored) {
        } finally {
            // Closed in finally, so the cursor is released after an early return or a failure.
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getCarrier(Context context) {
        TelephonyManager telephony = telephony(context);
        // A missing telephony service and a null name both give the empty string.
        String name = telephony == null ? null : telephony.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getSimOperator(Context context) {
        TelephonyManager telephony = telephony(context);
        String operator = telephony == null ? null : telephony.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getNetworkType(Context context) {
        return NetworkUtils4.getNetworkType(context);
    }

    public static String getLanguage(Context context) {
        // Only the language of the default locale, such as "en", not the full tag.
        return Locale.getDefault().getLanguage();
    }

    public static String getTimezone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }

    public static String getAppVersion() {
        // Uses the application instance for callers without a Context.
        return getAppVersion(BoostApplication.getInstance());
    }

    public static String getAppVersion(Context context) {
        return SystemInfoUtils.getAppVersion(context, context.getPackageName());
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
