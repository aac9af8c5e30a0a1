/*
 * Recognises the system broadcast sent when the user leaves the app by the home or recent-apps
 * key.
 */
package app.ui;

import android.content.Intent;

/** Tells the "close system dialogs" broadcast of the home or recent-apps key, which sends the app to the back. */
public final class IntentChecker {
    private IntentChecker() {
    }

    public static boolean isRegistrationIntentExtended(Intent intent) {
        // A null intent or any other action returns false before the extra is read.
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return false;
        }
        String reason = intent.getStringExtra("reason");
        // The comparison is made on the constant, so a missing "reason" extra gives false.
        return "homekey".equals(reason) || "recentapps".equals(reason);
    }
}
