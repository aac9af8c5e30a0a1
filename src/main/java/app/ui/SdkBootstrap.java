/*
 * Exposes the host app to the config SDK through one static Host. Its context is the
 * BoostApplication instance, its switch is always on, and its debug flag follows
 * BuildFlags.isDebug.
 */
package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

/** The host app as the config SDK sees it: its context and whether the SDK runs and logs. */
public final class SdkBootstrap {

    /**
     * Public and non-final, so the Host object can be replaced with another.
     */
    public static Host host = new Host();

    private SdkBootstrap() {
    }

    public static class Host {
        public Context getContext() {
            return BoostApplication.getInstance();
        }

        /** Nothing switches the SDK off in this app. */
        public boolean isEnabled() {
            return true;
        }

        public boolean isDebug() {
            return BuildFlags.isDebug;
        }
    }
}
