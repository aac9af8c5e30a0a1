/*
 * Static pass-throughs to ServiceLocator, so traffic code gets the shared instance and context
 * without naming the locator directly.
 */
package app.ui;

import android.content.Context;

/** Entry point of the traffic screens to the shared object factory (ServiceLocator). */
public final class TrafficModule {

    private TrafficModule() {
    }

    public static ServiceLocator getInstance() {
        return ServiceLocator.getInstance();
    }

    public static Context getContext() {
        return ServiceLocator.getContext();
    }
}
