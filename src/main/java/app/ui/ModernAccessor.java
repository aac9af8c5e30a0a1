/*
 * Turns off access checks on a reflected field or method, and swallows the runtime exception the
 * platform throws when it refuses.
 */
package app.ui;

import java.lang.reflect.AccessibleObject;

/**
 * Makes fields and methods accessible from Java 9 on, where modules may refuse it; a refused
 * object is left as it is.
 */
final class ModernAccessor extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        try {
            object.setAccessible(true);
        } catch (RuntimeException refused) {
            // Not opened to this code: callers go on without access.
        }
    }
}
