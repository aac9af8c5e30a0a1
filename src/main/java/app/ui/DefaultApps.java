/*
 * Asks PackageManager which activity answers the home intent and returns that activity's package.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

/** The apps the system opens by default. */
public final class DefaultApps {

    private DefaultApps() {
    }

    /** Package of the default home screen app, or "" when there is none. */
    public static String getDefaultHandler(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With several home apps and no default chosen, the system returns its chooser activity
        // here, so the package is then the chooser's.
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Any missing step gives the empty string, never null.
        if (info == null || info.activityInfo == null || info.activityInfo.packageName == null) {
            return "";
        }
        return info.activityInfo.packageName;
    }
}
