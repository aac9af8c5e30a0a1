/*
 * Decides whether app-wide startup work should run in the current process by comparing the process
 * name with the package name.
 */
package app.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** Background services start only in the app's main process. */
public final class InitPolicy {

    private InitPolicy() {
    }

    public static boolean applicationShouldInit(Context context) {
        String process = null;
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the name comes straight from Application; older versions look for this
            // process's pid among the running processes.
            process = Application.getProcessName();
        } else {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am == null ? null : am.getRunningAppProcesses();
            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == Process.myPid()) process = info.processName;
                }
            }
        }
        // An unknown name counts as the main process; a name such as "pkg:remote" differs from
        // "pkg" and gives false.
        return process == null || process.equals(context.getPackageName());
    }
}
