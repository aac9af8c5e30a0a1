/*
 * Checks a list of package names against the installed apps and reports whether at least one of
 * them is present.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;

/** Package names a feature gate asks for (read from config): the gate opens when any of them is installed. */
public class TaskList extends ArrayList<String> {

    /**
     * Returns true at the first installed package. Returns false for an empty list, for a missing
     * application instance, or when every lookup throws NameNotFoundException.
     */
    public boolean anyItemMatches() {
        Context context = BoostApplication.getInstance();
        if (context == null) return false;
        PackageManager pm = context.getPackageManager();
        for (String packageName : this) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next one
            }
        }
        return false;
    }
}
