/*
 * Lists the thirteen junk kinds; FileScanner builds scanners only for IMAGE_FILE and LARGE_FILE.
 */
package app.ui;

/** Kinds of junk the cleaner scans for; scan progress and results are keyed by it. */
public enum FileType {
    APP_CACHE,
    APP_MEM,
    APP_TRASH_FILE,
    AD_FILE,
    APK_FILE,
    LARGE_FILE,
    LOG_FILE,
    TEMP_FILE,
    EMPTY_FOLDER,
    THUMBNAIL,
    IMAGE_FILE,
    VIDEO_FILE,
    UNINSTALLED_APP
}
