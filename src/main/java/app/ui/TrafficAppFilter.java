/*
 * Two checks on a traffic row, both using the shared context from ServiceLocator: isExcluded hides
 * this app's own row and null rows, and isIgnored flags system apps.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Which apps the traffic list leaves out (this app) or leaves unchecked (system apps). */
public final class TrafficAppFilter {

    private TrafficAppFilter() {
    }

    public static boolean isExcluded(TrafficAppItem item) {
        Context context = ServiceLocator.getContext();
        // With no context, only a null item is excluded.
        return item == null || (context != null && context.getPackageName().equals(item.getAppPackageName()));
    }

    public static boolean isIgnored(TrafficAppItem item) {
        Context context = ServiceLocator.getContext();
        // Expects a non-null item. A missing context or package name counts as not a system app.
        if (context == null || item.getAppPackageName() == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(item.getAppPackageName(), 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
