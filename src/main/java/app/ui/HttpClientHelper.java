/*
 * Looks up an installed package, and fills a report's parameter map with the app's package and
 * version, the system release, the device model and the device id.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

/** Package lookups and the parameters every event report carries (app, version, system, device). */
public final class HttpClientHelper {
    private HttpClientHelper() {
    }

    /** The package's info, or null when it isn't installed. */
    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags of 0 ask for the basic info only, such as the version, without activities or
            // permissions.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Writes into the caller's map, which must be mutable; existing entries under app, version,
     * os, model or device are overwritten.
     */
    public static void addCommonParams(Context context, Map<String, String> params) {
        params.put("app", context.getPackageName());
        params.put("version", SystemInfoUtils.getAppVersion(context, context.getPackageName()));
        params.put("os", Build.VERSION.RELEASE);
        params.put("model", Build.MODEL);
        params.put("device", DeviceIdProvider.getDeviceId(context));
    }
}
