/*
 * Joins brand, model and SDK level with slashes, for example brand/model/33 on API 33.
 */
package app.ui;

import android.os.Build;

/** The system summary sent with tracking requests: "brand/model/sdk". */
public final class SystemInfoProvider {
    private SystemInfoProvider() {
    }

    public static String getInfo() {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
