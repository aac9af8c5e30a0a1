/*
 * Returns whatever BoostApplication.getInstance() holds, so static callers get the application
 * object rather than an activity.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

/** The app's context for code that has none of its own. */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return BoostApplication.getInstance();
    }
}
