/*
 * Singleton registry filled once in the constructor. It maps interfaces to classes for create, and
 * holds one prebuilt shared service for getService. create and get build a new object by
 * reflection on every call. When nothing is registered they fall back to the requested class
 * itself. Map reads are synchronized on the instance, while construction happens outside the lock.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Small object factory: maps an interface to the class that implements it and hands out new instances
 * (or shared services). Injector and TrafficModule are other entry points to the same registry.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Read under the instance lock; entries are added only in the constructor.
     */
    private final Map<Class<?>, Class<?>> impls = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();

    private ServiceLocator() {
        impls.put(ConfigProvider.class, SdkConfig.class);
        impls.put(AppInfoKey.class, AppInfo4.class);
        impls.put(TrafficEntry.class, TrafficAppItem.class);
        impls.put(ProcessProvider.class, ProcessListProvider.class);
        // The one shared object; getService returns this same instance on every call.
        services.put(FileCacheService.class, new FileCacheService());
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public static ServiceLocator getFactory() {
        return INSTANCE;
    }

    public static Context getContext() {
        BoostApplication app = BoostApplication.getInstance();
        // Null until the application object exists, which is what isReady tests.
        return app == null ? null : app.getApplicationContext();
    }

    public static boolean isReady() {
        return getContext() != null;
    }

    public synchronized <T> T getService(Class<T> type) {
        // Unregistered types give null.
        return type.cast(services.get(type));
    }

    /** New instance of the class registered for type (or of type itself when it is concrete). */
    public <T> T create(Class<T> type) {
        Class<?> impl;
        synchronized (this) {
            impl = impls.get(type);
        }
        // asSubclass throws ClassCastException if a registered class does not implement the
        // requested type.
        return createWithImpl(type, impl == null ? type : impl.asSubclass(type));
    }

    public <T> T get(Class<T> type) {
        // Same as create: a fresh instance on each call, with nothing cached.
        return create(type);
    }

    public <T> T createWithImpl(Class<T> type, Class<? extends T> impl) {
        try {
            // Needs an accessible no-argument constructor. An interface or abstract class with
            // nothing registered fails here and is rethrown as IllegalStateException.
            return type.cast(impl.newInstance());
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + impl.getName(), e);
        }
    }
}
