/*
 * Static PackageManager helpers. They build the system app-details settings intent, look up an
 * installed package, read the package, label and version from an apk file, and test the stopped
 * flag. A package that is not found, or a file that cannot be read, gives null instead of an
 * exception.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/** Package helpers: an app's settings page, its package details, the metadata of an apk file. */
public class FileOpener {

    /** What an apk file holds: its package, label and version. */
    public static class MediaMeta {
        public String packageName;
        public String appName;
        public String label;
        public int versionCode;
    }

    public static Intent appSettingsIntent(String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details screen expects a package-scheme URI, in the form package:<name>.
        intent.setData(Uri.fromParts("package", packageName, null));
        return intent;
    }

    /**
     * Same result as appSettingsIntent.
     */
    public static Intent getAppSettingsIntent(String packageName) {
        return appSettingsIntent(packageName);
    }

    /** The installed package, or null when it is not installed. */
    public static PackageInfo getDetail(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Reads an apk file's package; null when it is no readable apk. */
    public static MediaMeta getMediaMeta(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo app = info.applicationInfo;
        // Pointing both source dirs at the archive lets getApplicationLabel load the label from
        // the apk's own resources, which it cannot do for an archive that is not installed.
        app.sourceDir = path;
        app.publicSourceDir = path;
        MediaMeta meta = new MediaMeta();
        meta.packageName = info.packageName;
        CharSequence label = pm.getApplicationLabel(app);
        // Falls back to the package name when no label comes back; label repeats appName.
        meta.appName = label == null ? info.packageName : label.toString();
        meta.label = meta.appName;
        meta.versionCode = info.versionCode;
        return meta;
    }

    /** An app the user stopped (force-stopped or never launched). */
    public static boolean isFlagged(PackageInfo packageInfo) {
        // True only when the stopped bit is set in the flags; a null package or null app info
        // gives false.
        return packageInfo != null && packageInfo.applicationInfo != null
                && (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_STOPPED) != 0;
    }
}
