package app.ui;

import android.content.Context;

import com.app.booster.app.BoostApplication;

/** The host app as the config SDK sees it: its context and whether the SDK runs and logs. */
public final class SdkBootstrap {

    public static Host host = new Host();

    private SdkBootstrap() {
    }

    public static class Host {
        private boolean enabled = true;

        public Context getContext() {
            return BoostApplication.getInstance();
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isDebug() {
            return BuildFlags.isDebug;
        }
    }
}
