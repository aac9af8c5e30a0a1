/*
 * Builds a map of device, network, locale and app attributes taken from DeviceInfo2 and
 * DeviceIdProvider, keyed by the decoded KEY_ constants. Each value is added only when it is
 * non-empty, so an unavailable attribute shows up as a missing key rather than an empty string.
 * The result is a Hashtable, which rejects null values, so the putIfPresent guard also keeps its
 * put calls from failing on null.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Map;

public final class DeviceInfoCollector {
    /**
     * Map keys decoded once when the class is initialised and shared by every collect call.
     */
    public static final String KEY_IMEI = StringDecoder.decode("");
    public static final String KEY_ANDROID_ID = StringDecoder.decode("");
    public static final String KEY_SERIAL = StringDecoder.decode("");
    public static final String KEY_MAC_ADDRESS = StringDecoder.decode("");
    public static final String KEY_GSF_ID = StringDecoder.decode("");
    public static final String KEY_CARRIER = StringDecoder.decode("");
    public static final String KEY_SIM_OPERATOR = StringDecoder.decode("");
    public static final String KEY_LANGUAGE = StringDecoder.decode("");
    public static final String KEY_TIMEZONE = StringDecoder.decode("");
    public static final String KEY_MODEL = StringDecoder.decode("");
    public static final String KEY_BRAND = StringDecoder.decode("");
    @Deprecated
    public static final String KEY_LEGACY_ID = StringDecoder.decode("");
    public static final String KEY_NETWORK_TYPE = StringDecoder.decode("");
    public static final String KEY_RESOLUTION = StringDecoder.decode("");
    public static final String KEY_CPU_ABI = StringDecoder.decode("");
    public static final String KEY_RAM_SIZE = StringDecoder.decode("");
    public static final String KEY_APP_VERSION = StringDecoder.decode("");
    public static final String KEY_ROOT_FLAG = StringDecoder.decode("");
    public static final String KEY_FIXED_VALUE = StringDecoder.decode("");
    public static final String KEY_BATTERY = StringDecoder.decode("");

    /**
     * All values are fetched first and then inserted one by one. Each caller gets a new map that
     * nothing here keeps.
     */
    public static Map<String, String> collect(Context context) {
        Map<String, String> deviceInfo = new Hashtable<>();
        String imei = DeviceInfo2.getImei(context);
        String androidId = DeviceInfo2.getAndroidId(context);
        String serial = DeviceInfo2.getSerial(context);
        String macAddress = DeviceInfo2.getMacAddress(context);
        // getGsfId and getAppVersion take no Context, unlike the other lookups.
        String gsfId = DeviceInfo2.getGsfId();
        String carrier = DeviceInfo2.getCarrier(context);
        String simOperator = DeviceInfo2.getSimOperator(context);
        String networkType = DeviceInfo2.getNetworkType(context);
        String language = DeviceInfo2.getLanguage(context);
        String timezone = DeviceInfo2.getTimezone(context);
        String model = DeviceInfo2.getModel(context);
        String brand = DeviceInfo2.getBrand(context);
        String appVersion = DeviceInfo2.getAppVersion();

        DeviceInfoCollector.putIfPresent(deviceInfo, imei, KEY_IMEI);
        DeviceInfoCollector.putIfPresent(deviceInfo, androidId, KEY_ANDROID_ID);
        DeviceInfoCollector.putIfPresent(deviceInfo, serial, KEY_SERIAL);
        DeviceInfoCollector.putIfPresent(deviceInfo, macAddress, KEY_MAC_ADDRESS);
        DeviceInfoCollector.putIfPresent(deviceInfo, gsfId, KEY_GSF_ID);
        DeviceInfoCollector.putIfPresent(deviceInfo, carrier, KEY_CARRIER);
        DeviceInfoCollector.putIfPresent(deviceInfo, simOperator, KEY_SIM_OPERATOR);
        DeviceInfoCollector.putIfPresent(deviceInfo, networkType, KEY_NETWORK_TYPE);
        DeviceInfoCollector.putIfPresent(deviceInfo, language, KEY_LANGUAGE);
        DeviceInfoCollector.putIfPresent(deviceInfo, timezone, KEY_TIMEZONE);
        DeviceInfoCollector.putIfPresent(deviceInfo, model, KEY_MODEL);
        DeviceInfoCollector.putIfPresent(deviceInfo, brand, KEY_BRAND);
        DeviceInfoCollector.putIfPresent(deviceInfo, appVersion, KEY_APP_VERSION);
        // The root flag comes from DeviceIdProvider rather than DeviceInfo2, and its call result
        // goes straight into the same empty check.
        DeviceInfoCollector.putIfPresent(deviceInfo, DeviceIdProvider.getRootFlag(context), KEY_ROOT_FLAG);
        // The fixed entry is stored only if its decoded constant is non-empty.
        DeviceInfoCollector.putIfPresent(deviceInfo, StringDecoder.decode(""), KEY_FIXED_VALUE);
        // String.valueOf turns the battery level into text, so a level such as 0 is still stored
        // as "0" instead of being skipped.
        DeviceInfoCollector.putIfPresent(deviceInfo, String.valueOf(DeviceIdProvider.getBatteryLevel(context)), KEY_BATTERY);

        return deviceInfo;
    }

    /**
     * Null and "" are both skipped, so callers need not check values before passing them in.
     */
    private static void putIfPresent(Map<String, String> map, String value, String key) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
