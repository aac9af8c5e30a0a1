/*
 * Scans the storage roots through FileScanTask, counting only files of type APK_FILE.
 */
package app.ui;

import android.content.Context;

/** Finds apk files on the storage roots (APK_FILE): the file scan restricted to apks. */
public class ApkScanner extends FileScanTask {

    public ApkScanner(Context context, ProgressTracker tracker) {
        super(context, tracker, FileType.APK_FILE);
    }
}
