/*
 * Starts the system location settings screen from the application context.
 */
package app.ui;

import android.content.Intent;
import android.provider.Settings;

import com.app.booster.app.BoostApplication;

/** Opens the system location settings. */
public final class LocationHelper {
    private LocationHelper() {
    }

    public static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Starting an activity from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BoostApplication.getInstance().startActivity(intent);
    }
}
