/*
 * Static readers of screen, locale, system-property and device-identity values. The identity and
 * property getters turn null into an empty string, and most also turn a thrown exception into one.
 * Several values come from system properties read by reflection through getSystemProperty.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.Locale;

/** Device, system and locale facts sent with ad requests. Values that can't be read are empty. */
public final class SystemInfoUtils {
    private SystemInfoUtils() {
    }

    /** A system property, empty when unset or unreadable. */
    public static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is not in the public SDK, hence the reflection. A
            // missing class or method, or a failed call, ends in the catch and gives an empty
            // string.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            // get is static, so the target object passed is null.
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * These are pixel values of the current display metrics, so width and height follow the
     * orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The dp-to-pixel factor: 2.0 means one dp is two pixels.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static String getAndroidVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static String getMiuiVersion() {
        // Each of these getters reads one named property; on a device that lacks it, the result is
        // empty.
        return getSystemProperty("ro.miui.ui.version.code");
    }

    public static String getMiuiVersionName() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    public static String getModDevice() {
        return getSystemProperty("ro.product.mod_device");
    }

    public static String getCustomizedRegion() {
        return getSystemProperty("ro.miui.customized.region");
    }

    public static String getCustomization() {
        return getSystemProperty("ro.miui.cust_variant");
    }

    public static String getLocale() {
        // Locale.toString joins language and country with an underscore, for example en_US. The
        // two getters below return each part alone.
        return Locale.getDefault().toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    /** The Android user the app runs as (0 for the device owner). */
    public static String getUserAttribute() {
        // Each Android user gets a block of 100000 uids, so the division gives the user id: uid
        // 10123 gives 0, and uid 1010123 gives 10.
        return String.valueOf(android.os.Process.myUid() / 100000);
    }

    public static String getPlatform() {
        return "android";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // A SecurityException, such as when the phone-state permission is not held, is caught
            // and gives an empty string, as a null id does.
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephony == null ? null : telephony.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMac(Context context) {
        try {
            // A missing Wi-Fi service, connection info or address gives an empty string.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The version name of an installed package, empty when it isn't installed. */
    public static String getAppVersion(Context context, String packageName) {
        try {
            // Flags of 0 ask only for basic package info. A package that is not installed throws
            // NameNotFoundException, which gives an empty string.
            String name = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
