/*
 * Shared path and option constants, all computed once at class initialization. Most directory
 * names come from decoded strings. The other paths are built by plain concatenation onto the
 * external storage root, onto the image and thumbnail directories, or onto a fixed messaging-app
 * data root with its own subfolders. The integer constants select the sort mode.
 */
package app.ui;

import android.os.Environment;

public class StoragePaths {
    public static final String DIR_D = StringDecoder.decode("");
    public static final String DIR_E = StringDecoder.decode("");
    public static final String DIR_F = StringDecoder.decode("");
    public static final String DIR_G = StringDecoder.decode("");
    public static final String DIR_H = StringDecoder.decode("");
    public static final String DIR_I = StringDecoder.decode("");
    public static final String DIR_J = StringDecoder.decode("");
    public static final String DIR_K = StringDecoder.decode("");
    public static final String DIR_L = StringDecoder.decode("");
    public static final String DIR_M = StringDecoder.decode("");
    public static final String DIR_N = StringDecoder.decode("");
    public static final String DIR_O = StringDecoder.decode("");
    public static final String DIR_P = StringDecoder.decode("");
    public static final String DIR_Q = StringDecoder.decode("");
    public static final String DIR_R = StringDecoder.decode("");

    /**
     * Read once at class initialization; a later change of the storage root is not reflected in
     * this or any derived path.
     */
    public static final String EXTERNAL_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Sort-mode codes, starting at 1.
     */
    public static final int SORT_BY_NAME = 1;
    public static final int SORT_BY_SIZE = 2;
    public static final int SORT_BY_DATE = 3;

    /**
     * Built by plain concatenation, so any path separator must be part of the appended string.
     */
    public static final String IMAGE_DIR = EXTERNAL_ROOT + StringDecoder.decode("");
    public static final String THUMB_DIR = EXTERNAL_ROOT + StringDecoder.decode("");

    public static final String IMAGE_SUBDIR_S = IMAGE_DIR + StringDecoder.decode("");
    public static final String IMAGE_SUBDIR_T = IMAGE_DIR + StringDecoder.decode("");

    /**
     * Each thumbnail subdirectory is an absolute path under THUMB_DIR, fixed when the class loads.
     */
    public static final String THUMB_SUBDIR_U = THUMB_DIR + StringDecoder.decode("");
    public static final String THUMB_SUBDIR_V = THUMB_DIR + StringDecoder.decode("");
    public static final String THUMB_SUBDIR_W = THUMB_DIR + StringDecoder.decode("");
    public static final String THUMB_SUBDIR_X = THUMB_DIR + StringDecoder.decode("");
    public static final String THUMB_SUBDIR_Y = THUMB_DIR + StringDecoder.decode("");
    public static final String THUMB_SUBDIR_Z = THUMB_DIR + StringDecoder.decode("");

    // WeChat folders scanned by WeChatCleanActivity (account folders under DATA_ROOT_DIR have 32-character names)
    public static final String DATA_ROOT_DIR = EXTERNAL_ROOT + "/tencent/MicroMsg";
    /**
     * Every path from here down is fixed below DATA_ROOT_DIR. Changing that root moves all of
     * them.
     */
    public static final String TRASH_DIR = DATA_ROOT_DIR + "/xlog";
    public static final String TRASH_CACHE_DIR = DATA_ROOT_DIR + "/CheckResUpdate";
    public static final String TRASH_TEMP_DIR = DATA_ROOT_DIR + "/temp";
    public static final String OTHER_FILES_DIR = DATA_ROOT_DIR + "/Download";
    /**
     * Names the same directory as DATA_ROOT_DIR.
     */
    public static final String PYQ_ROOT_DIR = DATA_ROOT_DIR;
}
