/*
 * Gets a package's display label from its application info through the PackageManager.
 */
package app.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** The label an installed package shows. */
public final class LabelResolver {

    private LabelResolver() {
    }

    public static String getLabel(PackageManager pm, PackageInfo info) throws PackageManager.NameNotFoundException {
        // A package with no application info is treated as not found.
        if (info == null || info.applicationInfo == null) {
            throw new PackageManager.NameNotFoundException();
        }
        CharSequence label = info.applicationInfo.loadLabel(pm);
        // A null label falls back to the package name.
        return label == null ? info.packageName : label.toString();
    }
}
