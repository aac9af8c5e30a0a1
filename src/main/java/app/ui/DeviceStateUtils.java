/*
 * Static helpers for scene screens: one closes a screen along with its task, and one reads the
 * sticky battery broadcast to get the charge as a percentage.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Screen exit and battery state helpers of the scene screens. */
public class DeviceStateUtils {

    /** Closes the screen and its task so a scene pop-up does not return to the app. */
    public static void exitActivity(Activity activity) {
        // A null screen or one already finishing is left alone, so repeated calls do nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.finishAndRemoveTask();
    }

    /** Battery charge in percent, or -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        // A null receiver only returns the last sticky battery broadcast; it is read through the
        // application context.
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Level is scaled to percent with integer division: level 45 of scale 200 gives 22. A
        // negative level or a scale of zero or less gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
