/*
 * Reaches the platform's hidden ServiceManager by reflection and asks it for a named binder.
 */
package app.ui;

import android.os.IBinder;

import java.lang.reflect.Method;

/** Looks up a system service's binder by its name, through the platform's service manager. */
public final class ServiceLookup {

    private ServiceLookup() {
    }

    /** The binder of the named service, or null when the platform does not give it. */
    public static IBinder getService(String name) {
        try {
            Class<?> serviceManager = Class.forName("android.os.ServiceManager");
            Method getService = serviceManager.getMethod("getService", String.class);
            // getService is a static method, so invoke gets null as its target.
            return (IBinder) getService.invoke(null, name);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // A missing class or method, an access failure or any runtime error all end in null,
            // so callers must handle null.
            return null;
        }
    }
}
