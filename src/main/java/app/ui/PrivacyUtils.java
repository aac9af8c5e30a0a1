/*
 * Collects the privacy facts an ad request carries: the region from the locale, the device's build
 * characteristics, and the user's personalised-ad choice. It also keeps an app-made random id and
 * hands out the Android id, IMEI and MAC only after hashing them with CryptoUtils. The
 * personalisation choice and the random id live in a private privacy preferences file.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

/** Privacy-related facts of ad requests: region, ad personalisation and the ids, which leave only hashed. */
public final class PrivacyUtils {
    private static final String PREFS = "privacy";

    private PrivacyUtils() {
    }

    /** Outside mainland China, as the device locale says. */
    public static boolean isInternational() {
        // Goes by the locale's country, not the SIM or network: a zh_CN locale gives false, and
        // zh_TW or en_US give true.
        return !"CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /** The device's build characteristics (default, tablet, ...). */
    public static String getDeviceAttribute() {
        return SystemInfoUtils.getSystemProperty("ro.build.characteristics");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** On unless the user turned personalised ads off. */
    public static boolean isPersonalizedAdEnabled(Context context) {
        // A user who never chose counts as opted in.
        return prefs(context).getBoolean("personalized_ad", true);
    }

    /** The app's own advertising id: random, made once and kept. */
    public static String getAaid(Context context) {
        SharedPreferences prefs = prefs(context);
        String aaid = prefs.getString("aaid", null);
        // Made on the first call and stored, so later calls return the same value until the app's
        // data is cleared.
        if (aaid == null) {
            aaid = UUID.randomUUID().toString();
            prefs.edit().putString("aaid", aaid).apply();
        }
        return aaid;
    }

    /** The Android id, hashed. */
    public static String getIdentifier(Context context) {
        // The raw Android id is never returned, only its hash.
        return CryptoUtils.hashString(SystemInfoUtils.getAndroidId(context));
    }

    /** The IMEI, hashed; empty when it can't be read. */
    public static String getSecondaryIdentifier(Context context) {
        String imei = SystemInfoUtils.getImei(context);
        // An unreadable IMEI stays empty instead of being hashed, so callers can tell a missing
        // value from a hash.
        return imei.isEmpty() ? "" : CryptoUtils.hashString(imei);
    }

    /** The MAC address, hashed; empty when it can't be read. */
    public static String getTertiaryIdentifier(Context context) {
        String mac = SystemInfoUtils.getMac(context);
        // Follows the same rule as the IMEI: an empty MAC is returned as empty, and any other
        // value only as its hash.
        return mac.isEmpty() ? "" : CryptoUtils.hashString(mac);
    }
}
