/*
 * Reacts to package broadcasts, when the ad manager allows it, by building a description of the
 * affected package and routing one of three actions with it through OrderRouter. Each event first
 * resolves a display name from the ad manager's label cache, then loads package info to fill an
 * AppInfo and refresh that cache. The action string then picks a branch. A branch may stop early
 * because of a boolean extra, the throttle in shouldProcess or the app's own package; otherwise it
 * chooses the bundle contents and the action to route.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.xyz.dom.bean.AppInfo;
import com.app.booster.utils.AppTaskUtils;

public class PackageChangeReceiver2 extends BroadcastReceiver {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Static, so the one-second window is shared by every receiver instance in the process; it
     * starts at 0, so the first event always passes.
     */
    private static long lastActionTime = 0;

    // Lets at most one event through per second.
    private boolean shouldProcess() {
        long now = System.currentTimeMillis();
        // Strict comparison: after a pass at t=5000, an event at 6000 is dropped, while one at
        // 6001 passes and resets the window.
        if (now - lastActionTime > 1000) {
            lastActionTime = now;
            return true;
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager svm = AdManager.getInstance(context);
        if (!svm.isAdAllowed()) {
            return;
        }

        // getData must be non-null here; the package name is its scheme-specific part.
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean extraFlag = intent.getBooleanExtra(StringDecoder.decode(""), false);
        String action = intent.getAction();
        intent.getIntExtra(StringDecoder.decode(""), -1);

        PackageManager packageManager = context.getPackageManager();
        AdManager adManager = AdManager.getInstance(context.getApplicationContext());

        // Read before the lookup below stores a fresh label, so name reflects a label cached by an
        // earlier event, or the raw package name when none was cached.
        CharSequence label = adManager.getLabel(packageName);
        String name = label == null ? packageName :  label.toString();

        com.xyz.dom.bean.AppInfo appInfo = new com.xyz.dom.bean.AppInfo();
        try {
            // If this lookup or any step after it throws, the exception is swallowed and appInfo
            // is routed with whatever fields were set so far.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            appInfo.applicationInfo = applicationInfo;
            appInfo.icon = applicationInfo.loadIcon(packageManager);
            appInfo.appName = applicationInfo.packageName;

            CharSequence label1 = applicationInfo.loadLabel(packageManager);
            appInfo.packageName = label1.toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && AppTaskUtils.hasUsageStatsPermission(context)) {
                appInfo.lastUpdateTime = AppTaskUtils.getAppStorageSize(context, applicationInfo);
            }

            adManager.putLabel(packageName, label1);
            AdLog.log(TAG, StringDecoder.decode("") + appInfo.toString());
        } catch (Exception ignored) {
        }

        Bundle bundle;
        String action2;
        if (StringDecoder.decode("").equals(action)) {
            EventTracker.trackMarkerEvent(StringDecoder.decode(""));
            // Events carrying the boolean extra return before the throttle, so they do not use up
            // the one-second window.
            if (extraFlag) {
                return;
            }
            if (!shouldProcess()) return;
            // The own-package check comes after the throttle, so an event for this app still
            // consumes the window.
            if (context.getPackageName().equals(packageName)) {
                return;
            }
            appInfo.isSystemApp = false;
            bundle = new Bundle();
            bundle.putParcelable(StringDecoder.decode(""), appInfo);
            AppLog.info2(TAG, StringDecoder.decode(""));
            action2 = ConfigValues.getSwitchedValue(false);
        } else if (StringDecoder.decode("").equals(action)) {
            EventTracker.trackMarkerEvent(StringDecoder.decode(""));
            if (extraFlag) {
                return;
            }
            if (!shouldProcess()) return;
            // This branch sends only the display name, not the AppInfo.
            bundle = new Bundle(1);
            bundle.putString(StringDecoder.decode(""), name);
            AppLog.info2(TAG, StringDecoder.decode(""));
            action2 = ConfigValues.getTokenValue();
        } else if (StringDecoder.decode("").equals(action)) {
            EventTracker.trackMarkerEvent(StringDecoder.decode(""));
            // Unlike the other two branches, this one ignores the boolean extra.
            if (!shouldProcess()) return;
            if (context.getPackageName().equals(packageName)) {
                return;
            }
            appInfo.isSystemApp = true;
            bundle = new Bundle();
            bundle.putParcelable(StringDecoder.decode(""), appInfo);
            AppLog.info2(TAG, StringDecoder.decode(""));
            action2 = ConfigValues.getSwitchedValue(true);
        } else {
            return;
        }
        // Reached only when one of the three branches has set both bundle and action2.
        OrderRouter.route(context, action2, bundle);

    }

}
