/*
 * Lists the running processes and groups their ids by first package name, leaving this app out. It
 * then asks the system for each group's memory and records one APP_MEM item per app in the
 * tracker's statistics. Progress is updated as each app is measured, and the byte total is
 * reported at the end.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Lists the running apps (other than this one) with the memory their processes use (APP_MEM). */
public class MemScanner extends ScanTask {

    public MemScanner(Context context, ProgressTracker tracker) {
        super(context, tracker);
    }

    @Override
    public void scan(int share) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Without an activity manager the process list stays null and the map stays empty, so the
        // measuring loop never touches am.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        Map<String, List<Integer>> pidsByPackage = new LinkedHashMap<>();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Processes with no package list are skipped, as are those whose first package is
                // this app.
                if (process.pkgList == null || process.pkgList.length == 0) continue;
                String packageName = process.pkgList[0];
                if (packageName.equals(context.getPackageName())) continue;
                List<Integer> pids = pidsByPackage.get(packageName);
                if (pids == null) {
                    pids = new ArrayList<>();
                    pidsByPackage.put(packageName, pids);
                }
                // Several processes of one package share one list, so the app's memory is summed
                // across all of them.
                pids.add(process.pid);
            }
        }
        long totalSize = 0;
        int total = pidsByPackage.size();
        int done = 0;
        for (Map.Entry<String, List<Integer>> entry : pidsByPackage.entrySet()) {
            // Cancellation is checked before each app; once cancelled, no further progress and no
            // final result are reported.
            if (cancelled) return;
            int[] pids = new int[entry.getValue().size()];
            for (int i = 0; i < pids.length; i++) pids[i] = entry.getValue().get(i);
            long bytes = 0;
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
            if (infos != null) {
                // getTotalPss is in KB and is turned into bytes; e.g. PSS values of 1000 and 500
                // give 1,536,000 bytes.
                for (Debug.MemoryInfo info : infos) bytes += info.getTotalPss() * 1024L;
            }
            CacheItem item = new CacheItem();
            item.type = FileType.APP_MEM;
            item.name = entry.getKey();
            item.path = "";
            // count holds the number of processes; size and lastModified both hold the byte total.
            item.count = pids.length;
            item.lastModified = bytes;
            item.size = bytes;
            tracker.getStatistics().add(FileType.APP_MEM, item);
            totalSize += bytes;
            done++;
            // Progress is computed from this task's share of the overall scan and the number of
            // apps done so far, with the package name as the current item.
            tracker.updateProgress(ScanTask.computeProgress(share, done, total), entry.getKey());
        }
        // With no apps the loop never reports progress, so the full share is reported here in one
        // step.
        if (total == 0) {
            tracker.updateProgress(share, null);
        }
        // The total is reported even when it is 0.
        tracker.onItemResult(FileType.APP_MEM, totalSize);
    }
}
