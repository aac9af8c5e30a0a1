/*
 * Asks the power and keyguard services whether the screen is interactive and the keyguard is
 * unlocked.
 */
package app.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/** Whether the device is in use: screen on and not locked. */
public final class DeviceState {
    private DeviceState() {
    }

    public static boolean isReady(Context context) {
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing service counts as ready, so with both services null the result is true.
        return (power == null || power.isInteractive()) && (keyguard == null || !keyguard.isKeyguardLocked());
    }
}
