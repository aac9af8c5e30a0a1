/*
 * Returns the external storage root when its state reads as mounted, and the app's private files
 * directory otherwise.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** The shared storage directory, or the app's own files directory when it isn't mounted. */
public final class StorageHelper {
    private StorageHelper() {
    }

    public static File getStorageDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return context.getFilesDir();
    }
}
