/*
 * Stateless shared instance; startActivity changes the given intent, setting its target class and
 * possibly a flag, before starting it.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Starts a screen of the app with the given intent, from a screen or from elsewhere (new task). */
public class ActivityLauncher {
    private static final ActivityLauncher INSTANCE = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, Class<?> cls, Intent intent) {
        intent.setClass(context, cls);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
