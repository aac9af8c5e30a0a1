/*
 * Static access to the ServiceLocator singleton and its factory, both delegated unchanged.
 */
package app.ui;

/** Entry point to the shared object factory (ServiceLocator). */
public final class Injector {

    private Injector() {
    }

    public static ServiceLocator getInstance() {
        return ServiceLocator.getInstance();
    }

    public static ServiceLocator getFactory() {
        return ServiceLocator.getFactory();
    }
}
