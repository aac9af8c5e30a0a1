/*
 * Static helpers that cache process and package identity in static fields: the current process
 * name found through ActivityManager, the package name, a DigestUtils hash of it, and
 * four-character prefixes of the hashes. They also close streams quietly and create directories.
 * Each getter computes its value once and reuses it, but a null result is not cached, so the next
 * call tries again.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class SystemUtils3 {

    /**
     * Taken from AdSdk when the class is initialized; getProcessName and getPackageName return
     * null while it is null.
     */
    public static Context appContext = AdSdk.getContext();
    private static String processName;
    private static String processKey;
    private static String packageNameCache;
    private static String packageKeyShort;
    private static String packageKey;


    /**
     * Matches this process's pid against the running processes; returns null if the list is
     * unavailable or has no entry for this pid.
     */
    public static String getProcessName() {

        if (processName != null) {
            return processName;
        }

        if (appContext == null) {
            return null;
        }

        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                processName = process.processName;
                return processName;
            }
        }

        return null;
    }

    /**
     * An IOException from close is swallowed; any other exception still propagates.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * A regular file at the path is deleted first so the directory can be created in its place;
     * the results of delete and mkdirs are not checked.
     */
    public static void ensureDirectory(String name) {
        File directory = new File(name);
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                directory.delete();
            }
        }

        if (!directory.exists()) {
            directory.mkdirs();
        }
    }

    /**
     * First four characters of the DigestUtils hash of the process name.
     */
    public static String getProcessKey() {
        if (processKey == null) {
            processKey = DigestUtils.hashText(getProcessName()).substring(0, 4);
        }
        return processKey;
    }

    public static String getPackageName() {

        if (packageNameCache != null) {
            return packageNameCache;
        }

        Context context = appContext;
        if (context == null) {
            return null;
        }
        packageNameCache = context.getPackageName();
        return packageNameCache;
    }

    /**
     * Derived from the full hash that getPackageHash caches, so both keys always agree.
     */
    public static String getPackageKey() {
        if (packageKeyShort == null) {
            packageKeyShort = getPackageHash().substring(0, 4);
        }
        return packageKeyShort;
    }

    public static String getPackageHash() {
        if (packageKey == null) {
            packageKey = DigestUtils.hashText(getPackageName());
        }
        return packageKey;
    }
    public static String getEmptyValue() {
        return StringDecoder.decode("");
    }
}
