/*
 * Lazily creates one instance bound to the application context. isEnabled answers by reading the
 * private "reporter" preferences file each time.
 */
package app.ui;

import android.content.Context;

/** Whether event reporting is on (it is unless turned off in the "reporter" preference). */
public class ReporterSettings {
    private static volatile ReporterSettings instance;
    private final Context context;

    private ReporterSettings(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ReporterSettings getInstance(Context context) {
        if (instance == null) {
            synchronized (ReporterSettings.class) {
                if (instance == null) {
                    instance = new ReporterSettings(context);
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        // The preference is read on every call, so a change written elsewhere is seen at once. A
        // missing "enabled" key counts as on.
        return context.getSharedPreferences("reporter", Context.MODE_PRIVATE).getBoolean("enabled", true);
    }
}
