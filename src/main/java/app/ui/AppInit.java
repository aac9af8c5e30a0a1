/*
 * Creates the parent folder of the database path so the database file can later be created there.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

import java.io.File;

/** Prepares the app's storage before its rule database (BoosterDatabase) is first opened. */
public final class AppInit {

    private AppInit() {
    }

    /** Makes sure the databases folder exists. */
    public static void init() {
        File dir = BoostApplication.getInstance().getDatabasePath("booster").getParentFile();
        // Does nothing when the folder exists; mkdirs also creates any missing ancestors.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
