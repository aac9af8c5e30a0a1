/*
 * Describes a running process using the Linux proc file system. The constructor reads the name
 * from the cmdline file and rejects any name that does not look like a package. It then reads the
 * uid from the status file. getPackageName cuts the name at the first ':', and getPackageInfo
 * looks that package up through PackageManager. Both reads throw IOException when the process has
 * exited or its files cannot be opened.
 */
package com.app.booster.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A running app process read from /proc/&lt;pid&gt;: its process name, pid and uid. The
 * constructor throws NotAndroidAppProcessException when the process is not an app process (no package-like name).
 */
public class AndroidAppProcess {
    /** Process name from /proc/pid/cmdline, e.g. "com.example:remote". */
    public final String name;
    /** Process id. */
    public final int pid;
    /** Linux uid of the process. */
    public final int uid;

    public AndroidAppProcess(int pid) throws IOException, NotAndroidAppProcessException {
        this.pid = pid;
        this.name = readCmdline(pid);
        // Native daemons and kernel threads are rejected by the shape of the name.
        // "/system/bin/vold" starts with '/', "kworker/0:1" has no dot, and an empty cmdline gives
        // "". Only names like "com.example" or "com.example:remote" pass, and the uid is read only
        // for those.
        if (name.isEmpty() || name.startsWith("/") || !name.contains(".")) {
            throw new NotAndroidAppProcessException(pid);
        }
        this.uid = readUid(pid);
    }

    /** The package the process belongs to: its name up to a ':'. */
    public String getPackageName() {
        int colon = name.indexOf(':');
        // For example, "com.example:remote" gives "com.example"; a name with no ':' is returned
        // whole.
        return colon < 0 ? name : name.substring(0, colon);
    }

    public PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(getPackageName(), flags);
    }

    private static String readCmdline(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/" + pid + "/cmdline")));
        try {
            String line = reader.readLine();
            if (line == null) {
                return "";
            }
            // cmdline holds the arguments separated by NUL bytes, which readLine does not split
            // on, so only the text before the first NUL (the process name) is kept.
            int end = line.indexOf('\0');
            return (end < 0 ? line : line.substring(0, end)).trim();
        } finally {
            reader.close();
        }
    }

    private static int readUid(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/" + pid + "/status")));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Uid:")) {
                    // The Uid line lists the real, effective, saved and file-system uids, as in
                    // "Uid:\t10123\t10123\t10123\t10123". The first of these, the real uid, is
                    // returned.
                    String[] parts = line.substring(4).trim().split("\\s+");
                    return Integer.parseInt(parts[0]);
                }
            }
            // -1 is returned when the file has no Uid line.
            return -1;
        } finally {
            reader.close();
        }
    }

    /** Thrown when a pid is not an Android app process. */
    public static class NotAndroidAppProcessException extends Exception {
        public NotAndroidAppProcessException(int pid) {
            super("not an app process: " + pid);
        }
    }
}
