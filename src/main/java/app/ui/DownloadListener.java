/*
 * Callbacks of a junk scan: progress for each file type, failure with a code and file count, and
 * finish are required; start, stop, finished and paused default to doing nothing.
 */
package app.ui;

/** Hears a junk scan: progress per file type, failure, finish (start and stop are optional). */
public interface DownloadListener {
    default void onScanStart() {
    }

    void onProgress(FileType fileType, long size);

    void onFailure(String error, int code, long totalFiles);

    void onFinish();

    default void onScanStop() {
    }

    /** The whole scan is over (after onFinish). */
    default void onScanFinished() {
    }

    /** The scan was paused. */
    default void onScanPaused() {
    }
}
