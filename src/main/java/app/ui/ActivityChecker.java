/*
 * Scans the app's own tasks through ActivityManager.getAppTasks and matches a class by its full
 * name against each task's base or top activity.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.app.booster.app.BoostApplication;

/** Whether a screen of the app is open in one of the app's tasks. */
public final class ActivityChecker {

    private ActivityChecker() {
    }

    public static boolean isRunning(Class<? extends Activity> cls) {
        ActivityManager manager = (ActivityManager) BoostApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Without the activity service the answer is false.
        if (manager == null) {
            return false;
        }
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (named(info.baseActivity, cls) || named(info.topActivity, cls)) {
                return true;
            }
        }
        return false;
    }

    private static boolean named(ComponentName component, Class<?> cls) {
        // Compares class names only: a null component never matches, and the component's package
        // is not checked.
        return component != null && cls.getName().equals(component.getClassName());
    }
}
