/*
 * Eager singleton that points PrefsStore at the local_store file. getPreferences opens it through
 * openPreferences with the application context on every call.
 */
package app.ui;

import android.content.SharedPreferences;

import com.app.booster.app.BoostApplication;

/** The preference file of the ad frequency caps and the cached remote config. */
public class LocalStore extends PrefsStore {
    public static final String FILE = "local_store";
    private static final LocalStore instance = new LocalStore();

    public static LocalStore getInstance() {
        return instance;
    }

    @Override
    public SharedPreferences getPreferences() {
        return openPreferences(BoostApplication.getInstance(), FILE, false);
    }
}
