/*
 * The AccessibleHelper variant that calls setAccessible(true) directly on the given member.
 */
package app.ui;

import java.lang.reflect.AccessibleObject;

/**
 * Makes fields and methods accessible where nothing stops it (before Java 9).
 */
final class LegacyAccessor extends AccessibleHelper {

    @Override
    public void makeAccessible(AccessibleObject object) {
        object.setAccessible(true);
    }
}
