/*
 * Runs the memory boost page in stages. findRunningApps gathers candidate apps with their memory,
 * and showApps shows memory usage and the app list. A tap on the stop button runs stopApps, and
 * showResult then puts the result fragment in place. showStage switches which views are visible at
 * each stage, and the apps field carries the list from the scan to the stop step.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Debug;
import android.os.Process;
import android.text.format.Formatter;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Memory boost: shows the memory in use and the apps running in the background (whitelisted apps
 * left out); on the user's tap stops them and shows the memory freed, then the result page.
 */
public class MemBoostActivity extends BaseActivity implements View.OnClickListener {

    private ActivityMemBoostBinding binding;
    /**
     * Starts empty, so a tap before the scan finishes does nothing; the scan result replaces it.
     */
    private List<AppInfo2> apps = new ArrayList<>();

    /**
     * The apps running in the background: app processes and installed apps that are not stopped,
     * other than this one, the system's and the whitelisted ones; most memory first.
     */
    public static List<AppInfo2> findRunningApps(Context context) {
        PackageManager pm = context.getPackageManager();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<String, AppInfo2> found = new LinkedHashMap<>();
        // Processes are gathered first, so their apps enter the map first and carry memory
        // figures.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A uid below the first application uid belongs to a system process, and a process
                // with no package list cannot be tied to an app.
                if (process.uid < Process.FIRST_APPLICATION_UID || process.pkgList == null || process.pkgList.length == 0) {
                    continue;
                }
                // Only the first package of a process is credited. addApp returns the existing
                // entry for a package already found, so several processes of one app add up.
                AppInfo2 app = addApp(context, pm, found, process.pkgList[0]);
                if (app != null) {
                    app.addPid(process.pid);
                    // pid keeps the last process seen, while addPid keeps all of them.
                    app.pid = process.pid;
                    // Memory is in KB; e.g. two processes of 30000 and 20000 KB give 50000.
                    app.memory += processMemory(am, process.pid);
                }
            }
        }
        // Installed apps that are not in the stopped state are added too, with no process memory,
        // so they sort after the apps that have memory.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_STOPPED) == 0) {
                addApp(context, pm, found, info.packageName);
            }
        }
        List<AppInfo2> result = new ArrayList<>(found.values());
        // Largest memory first. Collections.sort is stable, so apps with equal memory, such as all
        // those at 0, keep the order in which they were found.
        Collections.sort(result, (first, second) -> Integer.compare(second.memory, first.memory));
        return result;
    }

    private static AppInfo2 addApp(Context context, PackageManager pm, Map<String, AppInfo2> found, String packageName) {
        // The app itself is never listed.
        if (packageName == null || packageName.equals(context.getPackageName())) {
            return null;
        }
        AppInfo2 app = found.get(packageName);
        if (app != null) {
            return app;
        }
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Excluded apps return null and are not stored, so the caller skips them.
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || WhiteListActivity.isWhitelisted(context, packageName)) {
            return null;
        }
        app = new AppInfo2();
        app.packageName = packageName;
        app.applicationInfo = info;
        app.uid = info.uid;
        app.label = info.loadLabel(pm).toString();
        app.icon = info.loadIcon(pm);
        found.put(packageName, app);
        return app;
    }

    /** Memory of a process in KB (its PSS), 0 when the system does not tell. */
    private static int processMemory(ActivityManager am, int pid) {
        try {
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{pid});
            // getTotalPss is in KB; a missing or empty answer counts as 0.
            return infos == null || infos.length == 0 || infos[0] == null ? 0 : infos[0].getTotalPss();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Stops the apps' background processes; returns the memory freed in bytes: what their processes
     * held, or the rise in available memory if that is more.
     */
    public static long stopApps(Context context, List<AppInfo2> apps) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo before = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(before);
        long freed = 0;
        for (AppInfo2 app : apps) {
            am.killBackgroundProcesses(app.packageName);
            // Each app's recorded memory is added and converted from KB to bytes; e.g. 50000 KB
            // gives 51,200,000 bytes.
            freed += app.memory * 1024L;
        }
        ActivityManager.MemoryInfo after = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(after);
        // Taking the larger figure means a drop in available memory during the loop never gives a
        // result below the estimate; e.g. an estimate of 51,200,000 bytes and a rise of 80,000,000
        // gives 80,000,000.
        return Math.max(freed, after.availMem - before.availMem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMemBoostBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.mCloseAppText.setOnClickListener(this);
        // Only the scanning stage is visible while apps are being found.
        showStage(binding.scanningLayout, binding.scanningLottie);
        binding.scanningLottie.playAnimation();
        BackgroundExecutor.post(() -> showApps());
    }

    private void showApps() {
        // Skips the scan when the page is already closing.
        if (isFinishing()) {
            return;
        }
        apps = findRunningApps(this);
        binding.scanningLottie.cancelAnimation();
        // With nothing to stop, the page goes straight to the result with 0 apps and 0 bytes.
        if (apps.isEmpty()) {
            showResult(0, 0);
            return;
        }
        showStage(binding.dataLayout, binding.usagePercent, binding.unit, binding.usedOfAll,
                binding.mAppIconListView, binding.mCloseAppText);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        long used = memoryInfo.totalMem - memoryInfo.availMem;
        // Whole-number percent of memory in use, 0 if the total is unknown; e.g. 4,000,000,000
        // total and 1,000,000,000 free give 75.
        binding.usagePercent.setText(String.valueOf(memoryInfo.totalMem > 0 ? used * 100 / memoryInfo.totalMem : 0));
        binding.unit.setText("%");
        binding.usedOfAll.setText(getString(R.string.mem_boost_used_of_all,
                Formatter.formatFileSize(this, used), Formatter.formatFileSize(this, memoryInfo.totalMem)));
        binding.mAppIconListView.setApps(apps);
        binding.mCloseAppText.setText(getString(R.string.mem_boost_stop_apps, String.valueOf(apps.size())));
    }

    @Override
    public void onClick(View view) {
        // The tap is ignored until the scan has found at least one app.
        if (view.getId() == R.id.mCloseAppText && !apps.isEmpty()) {
            showStage(binding.boostAnimationLayout, binding.boostAnimation);
            binding.boostAnimation.playAnimation();
            BackgroundExecutor.post(() -> boost());
        }
    }

    private void boost() {
        long freed = stopApps(this, apps);
        binding.boostAnimation.cancelAnimation();
        // The count shown is the number of apps that were listed.
        showResult(apps.size(), freed);
    }

    private void showResult(int count, long freedBytes) {
        prepareResultPage();
        showStage(binding.memResultContainer);
        String freed = Formatter.formatFileSize(this, freedBytes);
        String result = getString(R.string.mem_boost_result, String.valueOf(count), freed);
        // count > 0 decides which fragment flags are on and whether the freed size is passed; with
        // no apps, an empty string goes in its place.
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, count > 0, result, count > 0 ? freed : "",
                result, "", 0, getString(R.string.mem_boost_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        // commitAllowingStateLoss lets the commit go through even after the activity has saved its
        // state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.memResultContainer, fragment)
                .commitAllowingStateLoss();
        // RESULT_OK is set for both the empty outcome and the boosted one.
        setResult(RESULT_OK);
    }

    /** Shows only the given views of the page. */
    private void showStage(View... shown) {
        // Every stage view is hidden first; a view left out of this list keeps whatever visibility
        // it last had.
        View[] all = {binding.scanningLayout, binding.scanningLottie, binding.dataLayout, binding.usagePercent,
                binding.unit, binding.usedOfAll, binding.mAppIconListView, binding.mCloseAppText,
                binding.boostAnimationLayout, binding.boostAnimation, binding.memResultContainer};
        for (View view : all) {
            view.setVisibility(View.GONE);
        }
        for (View view : shown) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
