/*
 * Describes one app as a running process or service: setProcess and setService copy the process
 * name, uid and pid from ActivityManager records, and the *Package variants then overlay label,
 * icon, install time and package info from an AppInfo5 record when one is given. applyType marks
 * allowed apps from AppTaskUtils and unchecks them, and isValid tells whether the package lookup
 * filled a label.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

import com.app.booster.utils.AppTaskUtils;

import java.util.ArrayList;
import java.util.List;

/** An installed or running app as the booster lists it: label, icon, memory, storage and pids. */
public class AppInfo2 {
    public String packageName;
    public String label;
    public Drawable icon;
    public ApplicationInfo applicationInfo;
    public PackageInfo appDetail;
    public String processName;
    public int uid;
    public int pid;
    public int memory;
    public long storageSize;
    public long installTime;
    public boolean checked = true;
    public boolean whitelisted;
    public boolean ownApp;
    public boolean locked;
    private final List<Integer> pids = new ArrayList<>();

    /** Fills the app from its package record, for a running process. */
    public void setProcessPackage(AppInfo5 pkg, ActivityManager.RunningAppProcessInfo processInfo) {
        // Passes the process name as the package name; fillFrom replaces it with the real package
        // name when pkg is given, otherwise the process name stays.
        setProcess(processInfo.processName, processInfo);
        if (pkg != null) {
            fillFrom(pkg);
        }
    }

    public void setProcess(String packageName, ActivityManager.RunningAppProcessInfo processInfo) {
        this.packageName = packageName;
        this.processName = processInfo.processName;
        this.uid = processInfo.uid;
        this.pid = processInfo.pid;
    }

    /** Fills the app from its package record, for a running service. */
    public void setServicePackage(AppInfo5 pkg, ActivityManager.RunningServiceInfo serviceInfo) {
        // Here the service component's package is used, so packageName is right even when pkg is
        // null.
        setService(serviceInfo.service.getPackageName(), serviceInfo);
        if (pkg != null) {
            fillFrom(pkg);
        }
    }

    public void setService(String packageName, ActivityManager.RunningServiceInfo serviceInfo) {
        this.packageName = packageName;
        this.processName = serviceInfo.process;
        this.uid = serviceInfo.uid;
        this.pid = serviceInfo.pid;
    }

    private void fillFrom(AppInfo5 pkg) {
        packageName = pkg.packageName;
        label = pkg.getLabel();
        icon = pkg.getIcon();
        installTime = pkg.getInstallTime();
        appDetail = pkg.getPackageInfo();
        // applicationInfo stays unchanged when the record has no PackageInfo.
        if (appDetail != null) {
            applicationInfo = appDetail.applicationInfo;
        }
    }

    /** Whitelisted (allowed) apps are kept and not checked for killing. */
    public void applyType(AppTaskUtils utils) {
        whitelisted = utils.getType(packageName) == AppTaskUtils.TYPE_ALLOWED;
        checked = !whitelisted;
    }

    public void addPid(int pid) {
        // Skips duplicates so each pid is kept once.
        if (!pids.contains(pid)) {
            pids.add(pid);
        }
    }

    /** True once the app is known by name, i.e. its package was found. */
    public boolean isValid() {
        // An empty label counts as not found, e.g. a process whose package lookup failed keeps
        // label null and is invalid.
        return packageName != null && label != null && label.length() > 0;
    }
}
