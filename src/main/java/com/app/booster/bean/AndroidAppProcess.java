package com.app.booster.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * A running app process read from /proc/&lt;pid&gt;: its process name (c), pid (d) and uid (g). The
 * constructor throws b_2 when the process is not an app process (no package-like name).
 */
public class AndroidAppProcess {
    /** Process name from /proc/pid/cmdline, e.g. "com.example:remote". */
    public final String c;
    /** Process id. */
    public final int d;
    /** Linux uid of the process. */
    public final int g;

    public AndroidAppProcess(int pid) throws IOException, b_2 {
        this.d = pid;
        this.c = readCmdline(pid);
        if (c.isEmpty() || c.startsWith("/") || !c.contains(".")) {
            throw new b_2(pid);
        }
        this.g = readUid(pid);
    }

    /** The package the process belongs to: its name up to a ':'. */
    public String o() {
        int colon = c.indexOf(':');
        return colon < 0 ? c : c.substring(0, colon);
    }

    public PackageInfo n(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(o(), flags);
    }

    private static String readCmdline(int pid) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(new File("/proc/" + pid + "/cmdline")));
        try {
            String line = reader.readLine();
            if (line == null) {
                return "";
            }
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
                    String[] parts = line.substring(4).trim().split("\\s+");
                    return Integer.parseInt(parts[0]);
                }
            }
            return -1;
        } finally {
            reader.close();
        }
    }

    /** Thrown when a pid is not an Android app process. */
    public static class b_2 extends Exception {
        public b_2(int pid) {
            super("not an app process: " + pid);
        }
    }
}
