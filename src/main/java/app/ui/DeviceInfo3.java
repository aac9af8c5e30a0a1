/*
 * Lazily makes one shared instance holding the application context and reports {total, free, used}
 * bytes of external storage when mounted, or of the app's files directory otherwise.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/** Space of the shared storage: {total, free, used} in bytes. */
public class DeviceInfo3 {
    private static volatile DeviceInfo3 instance;
    private final Context context;

    private DeviceInfo3(Context context) {
        // Keeps the application context when there is one, so the singleton holds no activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DeviceInfo3 getInstance(Context context) {
        // Double-checked locking on the volatile field creates the instance once, and later calls
        // ignore their context.
        if (instance == null) {
            synchronized (DeviceInfo3.class) {
                if (instance == null) {
                    instance = new DeviceInfo3(context);
                }
            }
        }
        return instance;
    }

    public long[] getStorageStats() {
        String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory().getPath() : context.getFilesDir().getPath();
        try {
            StatFs stat = new StatFs(path);
            long total = stat.getTotalBytes();
            // Free is the space open to the app, so used includes reserved blocks: 64 GB total and
            // 20 GB available gives 44 GB used.
            long free = stat.getAvailableBytes();
            return new long[]{total, free, total - free};
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot read, and all three
            // values are then 0.
            return new long[]{0L, 0L, 0L};
        }
    }
}
