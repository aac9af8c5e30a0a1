/*
 * Stateless shared instance that asks ActivityManager about the app's own tasks.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.app.booster.app.BoostApplication;

/** The app's open screens, as its tasks show them. */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    /** Whether the screen is on top of one of the app's tasks. */
    public boolean isTopActivity(ComponentName activity) {
        ActivityManager manager = (ActivityManager) BoostApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null component gives false.
        if (manager == null || activity == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            // ComponentName.equals compares package and class, and only each task's top activity
            // is checked, not those below it.
            if (activity.equals(task.getTaskInfo().topActivity)) {
                return true;
            }
        }
        return false;
    }
}
