/*
 * Thin wrappers around PackageManager that return null or -1 instead of throwing. They read the
 * installer of a package, the version code of an installed package, and the package info parsed
 * from an APK file on disk.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

public class PackageUtils {
    public static String getInstallerPackage(Context context, String name) {
        String installerPackage = null;

        // A null context, an empty name or any exception from the lookup all give null.
        if (context != null && !TextUtils.isEmpty(name)) {
            PackageManager pm = context.getPackageManager();

            try {
                installerPackage = pm.getInstallerPackageName(name);
            } catch (Exception e) {
            }
        }
        return installerPackage;
    }

    public static int getVersionCode(Context context, String name) {
        // -1 is returned when the context is null, the name is empty or the package is not
        // installed.
        int versionCode = -1;

        if (context != null && !TextUtils.isEmpty(name)) {
            PackageManager pm = context.getPackageManager();

            try {
                PackageInfo pi = pm.getPackageInfo(name, 0);
                if (pi != null) {
                    versionCode = pi.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return versionCode;
    }

    public static PackageInfo getArchiveInfo(Context context, String apkFilePath) {
        if (TextUtils.isEmpty(apkFilePath))
            return null;

        PackageInfo archiveInfo = null;
        final File file = new File(apkFilePath);
        // Only existing, readable regular files are passed to getPackageArchiveInfo, which gives
        // null for a file it cannot parse. The context is dereferenced only on this path and must
        // be non-null here.
        if (file.exists() && file.isFile() && file.canRead()) {
            PackageManager manager = context.getPackageManager();
            archiveInfo = manager.getPackageArchiveInfo(apkFilePath, 0);
        }
        return archiveInfo;
    }
}
