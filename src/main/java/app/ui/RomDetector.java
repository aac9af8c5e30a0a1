/*
 * Detects one system skin by asking SystemInfoUtils for its version name.
 */
package app.ui;

import android.text.TextUtils;

/**
 * Tells the phone's system skin by its build properties.
 */
public final class RomDetector {
    private RomDetector() {
    }

    /** MIUI, which gets its own notification layout (it draws custom notifications on its own background). */
    public static boolean isRomThree() {
        // TextUtils.isEmpty treats null as empty, so a missing property gives false.
        return !TextUtils.isEmpty(SystemInfoUtils.getMiuiVersionName());
    }
}
