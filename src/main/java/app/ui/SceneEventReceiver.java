/*
 * Turns two system alerts into pop-up pages. It first asks AdManager whether pop-ups are allowed,
 * and logs and stops if not. Otherwise it maps the action to a page and has the ad provider open
 * it with an intent for that page.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The scene module's device events: low battery opens the low-battery dialog, low storage the storage-growth
 * dialog, while the module may show pop-ups (AdManager.isAdAllowed).
 */
public class SceneEventReceiver extends BroadcastReceiver {
    private static final String TAG = "SceneEventReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AdManager adManager = AdManager.getInstance(context);
        // This check comes before the action is looked at. While pop-ups are held back, every
        // broadcast is logged, even ones this receiver would otherwise ignore.
        if (!adManager.isAdAllowed()) {
            AppLog.info(TAG, "pop-ups held back: " + action);
            return;
        }
        Class<?> page;
        if (Intent.ACTION_BATTERY_LOW.equals(action)) {
            page = LowBatteryActivity.class;
        } else if (Intent.ACTION_DEVICE_STORAGE_LOW.equals(action)) {
            page = StorageGrowthActivity.class;
        } else {
            // Any other action opens nothing.
            return;
        }
        adManager.getAdProvider().openActivity(context, page, new Intent(context, page));
    }
}
