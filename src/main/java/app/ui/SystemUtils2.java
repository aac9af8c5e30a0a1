/*
 * Static helpers. One finds which app answers the home intent, one reads whole-device memory use
 * from /proc/meminfo, and one asks ActivityManager for a process's PSS. Memory figures are in kB,
 * and failures give 0 instead of an exception.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/** The home app and memory figures of the process list. */
public final class SystemUtils2 {
    private SystemUtils2() {
    }

    /** The package of the default home app, or null. */
    public static String queryDefaultPackage(Context context) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        // resolveActivity returns null when nothing answers the intent; a result without
        // activityInfo is treated the same way.
        return info == null || info.activityInfo == null ? null : info.activityInfo.packageName;
    }

    /** Memory in use on the device: {amount, unit} with unit 1 for kB (from /proc/meminfo). */
    public static int[] getMemoryStats() {
        long total = 0;
        long available = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    // parseKb keeps only the digits, so "MemTotal:  3809044 kB" gives 3809044.
                    total = parseKb(line);
                } else if (line.startsWith("MemAvailable:")) {
                    available = parseKb(line);
                }
            }
        } catch (IOException | NumberFormatException e) {
            // An unreadable file or a malformed number gives zero memory in use.
            return new int[]{0, 1};
        }
        // In use is total minus available, never below 0: 3809044 - 1500000 gives 2309044 kB. With
        // no MemAvailable line, available stays 0 and the result equals the total.
        return new int[]{(int) Math.max(0, total - available), 1};
    }

    private static long parseKb(String line) {
        return Long.parseLong(line.replaceAll("[^0-9]", ""));
    }

    /** Memory (total PSS, kB) of a process. */
    public static int getProcessMemory(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        Debug.MemoryInfo[] infos = manager.getProcessMemoryInfo(new int[]{pid});
        // A missing service, or no info for the pid, gives 0.
        return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss();
    }
}
