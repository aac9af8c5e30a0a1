/*
 * One static map of holder counts is shared by every caller. All reads and writes go through the
 * synchronized acquire, release and isReleased, and the other three methods only call them.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Which lock-screen placements are on screen: each acquire or markShown counts one holder of a placement,
 * each release or clearShown lets one go. A placement with no holder left is released and may be preloaded.
 */
public final class LockFlagStore {
    private static final Map<String, Integer> holders = new HashMap<>();

    private LockFlagStore() {
    }

    public static synchronized void acquire(String key) {
        Integer count = holders.get(key);
        // A missing key counts as zero, so two acquires give 2.
        holders.put(key, count == null ? 1 : count + 1);
    }

    public static synchronized void release(String key) {
        Integer count = holders.get(key);
        // At 1 or missing, the key is removed rather than set to 0, so isReleased only needs
        // containsKey. For example, 2 becomes 1 after a release, and a second release removes the
        // key. A release with no holder changes nothing.
        if (count == null || count <= 1) {
            holders.remove(key);
        } else {
            holders.put(key, count - 1);
        }
    }

    public static synchronized boolean isReleased(String key) {
        return !holders.containsKey(key);
    }

    public static void markShown(String key) {
        acquire(key);
    }

    public static void clearShown(String key) {
        release(key);
    }

    public static boolean shouldPreload(String key) {
        return isReleased(key);
    }
}
