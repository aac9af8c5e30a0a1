/*
 * Decides whether a legacy directory on external storage is usable and, when it is, moves files
 * out of it into cache directories that FileUtils3 resolves. The static fields fix the legacy
 * layout: a root folder named by SystemUtils3.getPackageHash() under external storage, with a
 * cache subfolder inside it. checkPermissions sets the shared ready flag, and initDirs runs that
 * check and then starts a background migration. Every directory getter goes through
 * migrateIfNeeded before returning a FileUtils3 path, so a lookup made off the main thread can
 * also trigger a migration while ready is true.
 */
package app.ui;

import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class AppCacheDirs {

    /**
     * The static initializer calls AdSdk.getContext(), so a context must be available before this
     * class is first touched.
     */
    private static final File filesDir = AdSdk.getContext().getFilesDir();
    private static final File externalStorage = Environment.getExternalStorageDirectory();
    private static final File rootDir = new File(externalStorage, SystemUtils3.getPackageHash());
    private static final File cacheDir = new File(rootDir, SystemUtils3.getEmptyValue());
    /**
     * Starts true and changes only inside checkPermissions, so getters called before the first
     * check pass create=true.
     */
    private static boolean ready = true;

    public static void initDirs() {
        checkPermissions();
        if (isReady()) {
            // The work is posted to a background thread because migrateIfNeeded does nothing on
            // the main thread.
            ThreadHelper.postToBackground(new Runnable() {
                public void run() {
                    // isReady() is read again inside the runnable, so the flag's value at run time
                    // decides whether files move.
                    migrate(false, isReady());
                }
            });
        }
    }

    public static void migrate(boolean internal, boolean create) {
        migrateIfNeeded(internal, create);
    }

    /**
     * Synchronized on the class, the same monitor checkPermissions uses, so a migration and a flag
     * update never interleave. Nothing happens on the main thread or when create is false.
     * internal=true skips the moves but still re-runs the permission check.
     */
    private static synchronized void migrateIfNeeded(boolean internal, boolean create) {
        if (AppConfig2.isChannelMatched) {
            AppLog2.logDebug(StringDecoder.decode("") + Thread.currentThread().getName() + StringDecoder.decode(""));
        }

        if (!ThreadHelper.isMainThread() && create) {
            if (!internal) {
                File externalDir = cacheDir;
                migrateOne(externalDir, StringDecoder.decode(""));
                migrateOne(externalDir, StringDecoder.decode(""));

                // The legacy root is removed only after both moves have left it empty.
                File root = rootDir;
                boolean empty = FileOps.isEmptyDir(root);
                if (empty) {
                    FileOps.delete(root);
                }
            }
            // Re-evaluates the flag after the moves, so later lookups see the legacy folder as it
            // is now.
            checkPermissions();
        }
    }

    public static boolean isReady() { return ready; }

    /**
     * Sets ready to true only when both permissions are granted and at least one of two entries
     * exists in cacheDir; every other path reaches ready = false.
     */
    private static synchronized void checkPermissions() {
        int w = AdSdk.getContext().checkCallingOrSelfPermission(StringDecoder.decode(""));
        if (w == PackageManager.PERMISSION_GRANTED) {
            int r = AdSdk.getContext().checkCallingOrSelfPermission(StringDecoder.decode(""));
            if (r == PackageManager.PERMISSION_GRANTED) {
                File cache = cacheDir;
                File f = new File(cache, StringDecoder.decode(""));
                if (f.exists()) {
                    ready = true;
                } else {
                    File other = new File(cache, StringDecoder.decode(""));
                    ready = other.exists();
                }
                return;
            }
        }
        ready = false;
    }

    /**
     * Moves rootParent/child/<getPackageKey()> to FileUtils3.resolveFile(child, null, false,
     * false), which is under the external cache base and is not created first. For example, with
     * child "x" the source is cacheDir/x/<key> and the target is <externalCache>/x/<SUB_DIR>.
     * Returns true whenever the source existed, even if the copy threw IOException. Returns false
     * when there was nothing to move.
     */
    private static boolean migrateOne(File rootParent, String child) {
        File dir = new File(rootParent, child);
        String markerName = SystemUtils3.getPackageKey();
        File old = new File(dir, markerName);
        if (old.exists()) {
            try {
                if (AppConfig2.isChannelMatched) {
                    AppLog2.logDebug(StringDecoder.decode("") + old.getAbsolutePath());
                }
                File nw = FileUtils3.resolveFile(child, null, false, false);
                if (!nw.exists()) {
                    if (AppConfig2.isChannelMatched) {
                        AppLog2.logDebug(StringDecoder.decode(""));
                    }
                    // The copy runs only when the target is absent, so existing data at the
                    // destination is kept.
                    FileOps.copy(old, nw, false);
                }
                // The source is deleted whether or not it was copied.
                FileOps.delete(old);

                if (AppConfig2.isChannelMatched) {
                    AppLog2.logDebug(StringDecoder.decode("") + nw.getAbsolutePath());
                }

                // The now-unused child folder is removed only if nothing else is left in it.
                boolean empty = FileOps.isEmptyDir(dir);
                if (empty) {
                    FileOps.delete(dir);
                }
            } catch (IOException e) {
                if (AppConfig2.isChannelMatched) {
                    AppLog2.logErrorWithThrowable(StringDecoder.decode(""), e);
                }
            }
            return true;
        } else {
            if (AppConfig2.isChannelMatched) {
                AppLog2.logDebug(StringDecoder.decode("") + old.getAbsolutePath());
            }
            return false;
        }
    }

    /**
     * Passes the current ready flag as create, so migration runs only while the legacy folder is
     * considered usable.
     */
    private static File getDirInternal(String parent, String dirName, boolean internal) {
        return getDirChecked(parent, dirName, internal, ready);
    }

    private static File getDirChecked(String parent, String dirName, boolean internal, boolean create) {
        migrateIfNeeded(internal, create);
        return FileUtils3.getFile(parent, dirName, internal);
    }

    /**
     * Resolves under the external cache base (internal=false).
     */
    public static File getDir(String dirName) {
        return getDirInternal(StringDecoder.decode(""), dirName, false);
    }

    /**
     * Resolves under the internal cache base. Because internal is true, the migration step skips
     * moving files.
     */
    public static File getRootDir(String dirName) {
        return getDirInternal(StringDecoder.decode(""), dirName, true);
    }

    public static File getDirIn(boolean internal, String dirName) {
        return getDirInternal(StringDecoder.decode(""), dirName, internal);
    }

    public static File getDirFor(boolean internal, String subDir) {
        return getDirInternal(StringDecoder.decode(""), subDir, internal);
    }
}
