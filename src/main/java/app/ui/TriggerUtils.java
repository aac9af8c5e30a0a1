/*
 * Makes a fresh id on every call: a random UUID's 32 hex digits with its dashes removed.
 */
package app.ui;

import java.util.UUID;

/** Ids of ad requests: a new random id for each request. */
public final class TriggerUtils {
    private TriggerUtils() {
    }

    public static String getTriggerId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
