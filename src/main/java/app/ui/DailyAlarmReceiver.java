/*
 * Keeps a set of package names in its own SharedPreferences file. recordSuccess adds a name
 * through the application instance, and every broadcast this receiver gets removes the whole set.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the apps installed during the day: PackageChangeReceiver records each new install (not a
 * replacement of an installed app); the daily alarm this receiver gets starts a new day.
 */
public class DailyAlarmReceiver extends BroadcastReceiver {
    private static final String PREFS = "daily_installs";
    private static final String KEY_PACKAGES = "packages";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void recordSuccess(String packageName, boolean replacing) {
        Context context = BoostApplication.getInstance();
        // Updates of an installed app, null names and a missing application instance leave the set
        // unchanged.
        if (replacing || packageName == null || context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        // Copies the stored set before adding, since the set getStringSet returns must not be
        // changed. Adding a name already present changes nothing.
        Set<String> packages = new HashSet<>(prefs.getStringSet(KEY_PACKAGES, new HashSet<String>()));
        packages.add(packageName);
        prefs.edit().putStringSet(KEY_PACKAGES, packages).apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Removing the key makes the next day start from an empty set.
        prefs(context).edit().remove(KEY_PACKAGES).apply();
    }
}
