/*
 * Gives DeviceIdProvider's id through the application instance, so callers need no Context.
 */
package app.ui;

import com.app.booster.app.BoostApplication;

/** The app's device id (DeviceIdProvider). */
public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    public static String getId() {
        return DeviceIdProvider.getDeviceId(BoostApplication.getInstance());
    }
}
