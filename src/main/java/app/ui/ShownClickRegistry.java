/*
 * Records in two process-wide static sets which string keys have been shown and which have been
 * clicked. Callers mark, query and remove keys; duplicate marks collapse into one entry, and the
 * sets are not synchronized.
 */
package app.ui;

import java.util.HashSet;

public class ShownClickRegistry{
    private static final String TAG = "m9";
    public static HashSet<String> clickedKeys = new HashSet();
    public static HashSet<String> shownKeys = new HashSet();

    public static boolean isShown(String str) {
        return shownKeys.contains(str);
    }

    public static boolean isClicked(String str) {
        return clickedKeys.contains(str);
    }

    public static void markShown(String str) {
        shownKeys.add(str);
    }

    public static void markClicked(String str) {
        clickedKeys.add(str);
    }

    public static void clearClicked() {
        HashSet<String> hashSet = clickedKeys;
        // The null check and size test only skip clear() when there is nothing to remove.
        if (hashSet != null && hashSet.size() > 0) {
            clickedKeys.clear();
        }
    }

    // Returns true if the key was present and has been removed.
    public static boolean removeShown(String key) {
        // Checking before removing is what lets the method report whether the key was present.
        if (shownKeys.contains(key)) {
            shownKeys.remove(key);
            return true;
        }
        return false;
    }

    // Returns true if the key was present and has been removed.
    public static boolean removeClicked(String key) {
        if (clickedKeys.contains(key)) {
            clickedKeys.remove(key);
            return true;
        }
        return false;
    }
}
