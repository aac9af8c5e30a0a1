/*
 * Identifies an app by package name and reports it active only when the package manager knows it
 * and its ApplicationInfo.enabled flag is set.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** AppInfoKey by package name, checked against the package manager. */
public class AppInfo4 implements AppInfoKey {

    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean isActive() {
        Context context = ServiceLocator.getContext();
        // A missing context or unset name yields false rather than an exception; so does an
        // uninstalled package, through NameNotFoundException.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
