/*
 * Chooses one accessibility helper once, at class load, by Android major version, and returns that
 * same instance to every caller.
 */
package app.ui;

import java.lang.reflect.AccessibleObject;

public abstract class AccessibleHelper {
    private static final AccessibleHelper helper;

    static {
        helper =
                AndroidVersion.getMajorVersion() < 9 ? new LegacyAccessor() : new ModernAccessor();
    }

    public static AccessibleHelper getInstance() {
        return helper;
    }

    public abstract void makeAccessible(AccessibleObject object);
}
