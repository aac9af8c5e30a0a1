/*
 * Lazily creates one random UUID and returns it for the rest of the process.
 */
package app.ui;

import android.content.Context;

import java.util.UUID;

/** The id of the current app session: new each time the process starts. */
public final class SessionUtils {
    private static String sessionId;

    private SessionUtils() {
    }

    public static synchronized String getSessionId(Context context) {
        // The check is synchronized, so concurrent first callers all get the same id.
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }
}
