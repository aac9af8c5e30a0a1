/*
 * Builds three JSON objects for client info: device details, the user's locale, network and ad
 * identifiers, and the details of an application package. Each builder fills a new JSONObject from
 * getters on SystemInfoUtils, PrivacyUtils, NetworkUtils and TriggerUtils, in a fixed order. If a
 * getter or put throws, filling stops, the exception is logged, and the partly filled object is
 * still returned. PrivacyUtils.isInternational() chooses which extra device fields and which set
 * of identifiers go in. The builders share no mutable state and can be called in any order.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.utils.clientinfo.AdvertisingIdHelper;

import java.util.Locale;

import org.json.JSONObject;

/**
 * ClientInfoHelper gathers client information such as device, application, and user parameters.
 */
public final class ClientInfoHelper {
    /**
     * Log tag passed to LogUtils by every catch block in this class.
     */
    private static final String tag = "ClientInfoHelper";

    public static final String clientInfoKey = "clientInfo";
    public static final String deviceInfoKey = "deviceInfo";
    public static final String userInfoKey = "userInfo";
    public static final String applicationInfoKey = "applicationInfo";

    public static final String contextKey = "context";
    public static final String adSdkInfoKey = "adSdkInfo";
    public static final String impRequestsKey = "impRequests";

    public static final String appInfoKey = "appInfo";
    public static final String folderInfoJsonKey = "folderInfoJson";
    public static final String emptyKeyK = "";

    public static final String isNotFirstKey = "isNotFirst";
    public static final String emptyKeyM = "";
    public static final String emptyKeyN = "";
    public static final String emptyKeyO = "";
    public static final String emptyKeyP2 = "";

    private static final String screenWidthKey = "screenWidth";
    private static final String screenHeightKey = "screenHeight";
    private static final String screenDensityKey = "screenDensity";
    private static final String modelKey = "model";
    private static final String deviceKey = "device";
    private static final String androidVersionKey = "androidVersion";
    private static final String miuiVersionKey = "miuiVersion";
    private static final String miuiVersionNameKey = "miuiVersionName";
    private static final String emptyKeyY2 = "";
    private static final String makeKey = "make";
    private static final String isInterKey = "isInter";
    private static final String emptyKeyB = "";
    private static final String androidOsName = "android";
    private static final String modDeviceKey = "modDevice";
    private static final String customizedRegionKey = "customizedRegion";

    private static final String localeKey = "locale";
    private static final String languageKey = "language";
    private static final String countryKey = "country";
    private static final String customizationKey = "customization";

    private static final String gaidKey = "gaid";
    private static final String isPersonalizedAdKey = "isPersonalizedAdEnabled";
    private static final String imeiKey = "imei";
    private static final String macKey = "mac";
    private static final String aaidKey = "aaid";
    private static final String androidIdKey = "androidId";
    private static final String emptyKeyP = "";
    private static final String approvePersonalizedAdKey = "approvePersonalizedAd";
    private static final String emptyKeyR = "";
    private static final String emptyKeyS = "";
    private static final String emptyKeyT = "";

    private static final String networkTypeKey = "networkType";
    private static final String connectionTypeKey = "connectionType";
    private static final String serviceProviderKey = "serviceProvider";
    private static final String emptyKeyX = "";

    private static final String triggerIdKey = "triggerId";

    private static final String platformKey = "platform";
    private static final String packageNameKey = "packageName";
    private static final String versionKey = "version";

    private static final String hasUcKey = "hasUc";

    /**
     * The class holds only static builders, so no instance can be created.
     */
    private ClientInfoHelper() {
    }

    /**
     * Never returns null; because the puts run in sequence, an exception from one getter leaves
     * out that key and every key after it.
     */
    public static JSONObject buildDeviceInfo(final Context context) {
        JSONObject deviceInfo = new JSONObject();

        try {
            // device related params
            deviceInfo.put(screenWidthKey, SystemInfoUtils.getScreenWidth(context));
            deviceInfo.put(screenHeightKey, SystemInfoUtils.getScreenHeight(context));
            // The cast to int drops any fraction, so a density of 2.75 is stored as 2.
            deviceInfo.put(screenDensityKey, (int) SystemInfoUtils.getScreenDensity(context));
            deviceInfo.put(modelKey, Build.MODEL);
            deviceInfo.put(deviceKey, Build.DEVICE);
            deviceInfo.put(androidVersionKey, SystemInfoUtils.getAndroidVersion(context));
            deviceInfo.put(miuiVersionKey, SystemInfoUtils.getMiuiVersion());
            deviceInfo.put(miuiVersionNameKey, SystemInfoUtils.getMiuiVersionName());

            deviceInfo.put(emptyKeyY2, PrivacyUtils.getDeviceAttribute());
            // Lowercasing with Locale.US gives the same result on every device locale, e.g. "ABC"
            // becomes "abc" even where the default locale has its own casing rules.
            deviceInfo.put(makeKey, Build.MANUFACTURER.toLowerCase(Locale.US));

            // isInternational() is called again for the branch below, so the stored flag and the
            // branch come from two separate calls.
            deviceInfo.put(isInterKey, PrivacyUtils.isInternational());
            deviceInfo.put(emptyKeyB, androidOsName);
            // The mod device and customized region fields are added only for international builds.
            if (PrivacyUtils.isInternational()) {
                deviceInfo.put(modDeviceKey, SystemInfoUtils.getModDevice());
                deviceInfo.put(customizedRegionKey, SystemInfoUtils.getCustomizedRegion());
            }
        } catch (Exception e) {
            // The object is returned with whatever keys were put before the failure.
            LogUtils.logException(tag, "buildDeviceInfo exception", e);
        }

        return deviceInfo;
    }

    /**
     * Never returns null; the locale and connectivity fields go in first, then the trigger id and
     * personalized-ad flag, then one of two identifier sets chosen by isInternational().
     */
    public static JSONObject buildCommonUserInfo(final Context context) {
        JSONObject userInfo = new JSONObject();
        try {
            // locale related params
            userInfo.put(localeKey, SystemInfoUtils.getLocale());
            userInfo.put(languageKey, SystemInfoUtils.getLanguage());
            userInfo.put(countryKey, SystemInfoUtils.getCountry());
            userInfo.put(customizationKey, SystemInfoUtils.getCustomization());

            // connectivity related params
            userInfo.put(networkTypeKey, NetworkUtils.getNetworkType(context));
            userInfo.put(connectionTypeKey, NetworkUtils.getConnectionType(context));
            userInfo.put(serviceProviderKey, NetworkUtils.getServiceProvider(context));

            // ad related params
            userInfo.put(triggerIdKey, TriggerUtils.getTriggerId());
            // Put before the branch, so the personalized-ad flag is present in both the
            // international and the other case.
            userInfo.put(isPersonalizedAdKey, PrivacyUtils.isPersonalizedAdEnabled(context));
            if (PrivacyUtils.isInternational()) {
                // International case: stores the value from AdvertisingIdHelper.d().c() under the
                // gaid key, and none of the identifiers of the other branch.
                userInfo.put(gaidKey, AdvertisingIdHelper.d().c());
                userInfo.put(isPersonalizedAdKey, PrivacyUtils.isPersonalizedAdEnabled(context));
            } else {
                // Other case: stores IMEI, MAC, aaid and Android ID, plus the values from
                // NetworkUtils.getNetworkIdentifier and the three PrivacyUtils identifier getters.
                userInfo.put(imeiKey, SystemInfoUtils.getImei(context));
                userInfo.put(macKey, SystemInfoUtils.getMac(context));
                userInfo.put(aaidKey, PrivacyUtils.getAaid(context));
                userInfo.put(androidIdKey, SystemInfoUtils.getAndroidId(context));
                userInfo.put(emptyKeyP, NetworkUtils.getNetworkIdentifier());
                userInfo.put(emptyKeyR, PrivacyUtils.getIdentifier(context));
                userInfo.put(emptyKeyS, PrivacyUtils.getSecondaryIdentifier(context));
                userInfo.put(emptyKeyT, PrivacyUtils.getTertiaryIdentifier(context));
            }

            // Put after the branch, so the user attribute is added in both cases unless an earlier
            // step threw.
            userInfo.put(emptyKeyX, SystemInfoUtils.getUserAttribute());
        } catch (Exception e) {
            // As in buildDeviceInfo, the partly filled object is returned after logging.
            LogUtils.logException(tag, "buildCommonUserInfo exception", e);
        }
        return userInfo;
    }

    /**
     * Returns null for a null context; otherwise describes the calling app by passing the
     * context's own package name.
     */
    public static JSONObject buildApplicationInfo(final Context context) {
        if (context == null) {
            return null;
        }

        return buildCommonApplicationInfo(context, context.getPackageName());
    }

    /**
     * Returns null when the context is null or the package name is null or empty, since
     * TextUtils.isEmpty covers both; the package can be any installed app, and its version is
     * looked up by that name.
     */
    public static JSONObject buildCommonApplicationInfo(final Context context, final String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }

        JSONObject applicationInfo = new JSONObject();

        try {
            applicationInfo.put(platformKey, SystemInfoUtils.getPlatform());
            applicationInfo.put(packageNameKey, packageName);
            applicationInfo.put(versionKey, SystemInfoUtils.getAppVersion(context, packageName));
        } catch (Exception e) {
            // The returned object may lack the version or other keys if a getter threw.
            LogUtils.logException(tag, "buildCommonApplicationInfo exception", e);
        }

        return applicationInfo;
    }
}
