/*
 * Obtains a binder by service name and turns it into an interface object through reflection.
 * lookupService loads a class named by a decoded constant and calls its static String-taking
 * method with the name. It then passes the binder to a static method taking IBinder on the class
 * named by the second argument. wrapBinder runs only that second step, on a binder the caller
 * already holds. Both public methods are synchronized on the class and return null on any
 * exception.
 */
package app.ui;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ServiceBinderHelper {
    private static final String CLASS_SERVICE_MANAGER;
    private static final String METHOD_AS_INTERFACE;
    private static final String METHOD_GET_SERVICE;

    static {
        // The names are decoded once, when the class loads, and shared by every lookup.
        CLASS_SERVICE_MANAGER = StringDecoder.decode("");
        METHOD_GET_SERVICE = StringDecoder.decode("");
        METHOD_AS_INTERFACE = StringDecoder.decode("");
    }

    private static final Method getDeclaredMethodAccessible(final Class<?> clazz, final String name, final Class<?>... parameterTypes) throws SecurityException, NoSuchMethodException {
        final Method declaredMethod = clazz.getDeclaredMethod(name, parameterTypes);
        // Access is switched only when needed; the returned Method can then be invoked even if it
        // is not public.
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod;
    }

    private static final ClassLoader getClassLoader() {
        // Classes load through this class's own loader, not the system loader.
        return ServiceBinderHelper.class.getClassLoader();
    }

    private static final Method getAsInterfaceMethod(final Class<?> clazz) throws SecurityException, NoSuchMethodException {
        return getDeclaredMethodAccessible(clazz, ServiceBinderHelper.METHOD_AS_INTERFACE, IBinder.class);
    }

    private static final Method getServiceMethod(final Class<?> clazz) throws SecurityException, NoSuchMethodException {
        return getDeclaredMethodAccessible(clazz, ServiceBinderHelper.METHOD_GET_SERVICE, String.class);
    }

    private static final Class<?> loadClass2(final String name) throws ClassNotFoundException {
        return getClassLoader().loadClass(name);
    }

    private static final Class<?> loadServiceManager() throws ClassNotFoundException {
        return getClassLoader().loadClass(ServiceBinderHelper.CLASS_SERVICE_MANAGER);
    }

    private static final Object toInterface(final Object o, final Class<?> clazz) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException, NoSuchMethodException, ClassNotFoundException {
        // The target method is static, so invoke gets null as receiver and the binder as its one
        // argument.
        return getAsInterfaceMethod(clazz).invoke(null, o);
    }

    private static final Object bindInterface(final IBinder binder, final String s) throws Exception {
        return toInterface(binder, loadClass2(s));
    }

    // Fetches the binder registered under the given name and converts it with the given class.
    private static final Object lookupInterface(final String s, final String s2) throws Exception {
        final Method serviceMethod = getServiceMethod(loadServiceManager());
        Object o;
        try {
            // Any throwable from the lookup call, errors included, yields null. Reflection
            // failures before and after this call propagate to lookupService.
            o = serviceMethod.invoke(null, s);
        }
        catch (Throwable t) {
            return null;
        }
        // When no binder is registered under the name, the result is also null.
        if (o == null) {
            return null;
        }
        return toInterface(o, loadClass2(s2));
    }

    public static final synchronized Object lookupService(final String s, final String s2) {
        try {
            return lookupInterface(s, s2);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static final synchronized Object wrapBinder(final IBinder binder, final String s) {
        try {
            return bindInterface(binder, s);
        }
        catch (Exception ex) {
            return null;
        }
    }
}
