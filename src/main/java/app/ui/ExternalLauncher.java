/*
 * Keeps one shared instance that starts the main activity from any activity, reusing a copy that
 * is already on the back stack rather than stacking a new one.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.app.booster.ui.activity.GZCMainActivity;

/** Brings the home screen to the front when the app is asked to open from outside. */
public final class ExternalLauncher {

    private static final ExternalLauncher INSTANCE = new ExternalLauncher();

    private ExternalLauncher() {
    }

    public static ExternalLauncher getInstance() {
        return INSTANCE;
    }

    public void launchMain(Activity from) {
        Intent intent = new Intent(from, GZCMainActivity.class);
        // CLEAR_TOP finishes the activities above an existing main screen, and SINGLE_TOP delivers
        // the intent to that screen instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);
    }
}
