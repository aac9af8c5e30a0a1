/*
 * Resets the app's preference stores between tests by reflection. clearLeftovers removes one
 * string entry through AdPrefetcher's instance. clearHiddenKeyStores empties every
 * SharedPreferences reachable from the listed stores' static fields, whether a field holds it
 * directly or holds an instance of the store class.
 */
package app.ui;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The app's stores keep the preferences of the first test's application in static fields, and every hidden key
 * is "": a value of one type left there by one test breaks a read of another type in the next. Tests that run
 * the app's pages empty those stores before and after.
 */
final class PrefsReset {
    /**
     * Only these classes are scanned; a store that holds preferences is emptied only if it is
     * listed here.
     */
    private static final Class<?>[] STORES = {AdPrefetcher.class, BoostPrefs.class, LocalPrefs.class, AppPrefs2.class};

    private PrefsReset() {
    }

    /** Before a test class: a value another test class left under the hidden key "" would break its first start. */
    static void clearLeftovers() {
        try {
            // getInstance throws IllegalStateException until the application has set the store up,
            // which the catch below relies on.
            AdPrefetcher.getInstance().removeString("");
        } catch (IllegalStateException e) {
            // the app has not started yet in this run: nothing left over
        }
    }

    static void clearHiddenKeyStores() throws Exception {
        for (Class<?> store : STORES) {
            for (Field field : store.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(null);
                // commit writes synchronously, so the next test reads the emptied store.
                if (value instanceof SharedPreferences) {
                    ((SharedPreferences) value).edit().clear().commit();
                } else if (value != null && value.getClass() == store) {
                    for (Field own : store.getDeclaredFields()) {
                        if (!Modifier.isStatic(own.getModifiers()) && own.getType() == SharedPreferences.class) {
                            own.setAccessible(true);
                            ((SharedPreferences) own.get(value)).edit().clear().commit();
                        }
                    }
                }
            }
        }
    }
}
