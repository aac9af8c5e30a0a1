/*
 * Gathers package, process and phone facts from the Android platform for the booster screens:
 * icons of sorted user apps, a count of third-party packages with a running process or started
 * service, the network operator and the call state. countBackgroundApps takes the package name of
 * each running process (via getProcessPackageName) and of each started service, and keeps a name
 * only if it passes shouldKill, the WhitelistManager list and a self-package check. The names go
 * into a set, so each package counts once. The static whitelist array is read only by
 * isWhitelisted.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AppProcessUtils {

    /**
     * isWhitelisted matches each entry either exactly or, when the entry ends with the suffix it
     * tests, as a prefix of the package name.
     */
    private final static String[] whitelist = new String[] {
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    /**
     * Uids below 10000 are the Android system range, so those processes are never counted; app
     * uids pass unless the package is on the static whitelist.
     */
    private static boolean shouldKill(String packageName, int uid) {
        if (uid < 10000) {
            return false;
        }
        return !isWhitelisted(packageName);
    }

    /**
     * Result length is the smaller of count and the number of kept apps, capped at ten; for
     * example 15 user apps and count 5 give 5 icons, and no user apps give an empty array.
     */
    public static Drawable[] getTopAppIcons(int count, Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> apps = pm.getInstalledPackages(0);

        List<PackageInfo> userApps = new ArrayList<PackageInfo>();
        for (int i = 0; i < apps.size(); i++) {
            PackageInfo info = apps.get(i);
            // Keeps packages without the system flag and drops this app's own package, compared
            // case-insensitively.
            if (((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                    && !info.packageName.equalsIgnoreCase(context.getPackageName()))
                userApps.add(info);
        }

        Collections.sort(userApps, PackageInfoComparator2.INSTANCE);

        // subList is a view of userApps, so the second sort reorders that leading range of the
        // backing list in place.
        List<PackageInfo> topUsedApps = userApps.subList(0,
                userApps.size() > 10 ? 10 : userApps.size());

        Collections.sort(topUsedApps, PackageInfoComparator2.INSTANCE);

        int iconCount = topUsedApps.size() > count ? count : topUsedApps.size();
        if (iconCount == 0)
            return new Drawable[0];

        Drawable[] icons = new Drawable[iconCount];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = topUsedApps.get(i).applicationInfo.loadIcon(context.getPackageManager());
        }
        return icons;
    }

    public static int countBackgroundApps(
            @NonNull Context context) {

        // A null service yields zero instead of an exception.
        ActivityManager activityManager =
                (ActivityManager)context.getSystemService(StringDecoder.decode(""));
        if (activityManager == null)
            return 0;
        String selfPkgName = context.getPackageName();

        // A package with both a running process and a started service is counted once.
        Set<String> set = new HashSet<String>();
        final List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                String packageName = getProcessPackageName(process);
                if (shouldKill(packageName, process.uid)
                        && !WhitelistManager.getInstance(context).isWhitelisted(packageName)
                        && (TextUtils.isEmpty(selfPkgName) || !selfPkgName.equals(packageName))) {
                    set.add(packageName);
                }
            }
        }

        // Services are scanned only on API 21 and above, limited to 100 entries.
        if (Build.VERSION.SDK_INT >= 21) {
            final List<ActivityManager.RunningServiceInfo> services =
                    activityManager.getRunningServices(100);
            if (services != null) {
                for (ActivityManager.RunningServiceInfo service : services) {
                    // Only services that were started and are not pending a restart are
                    // considered; system-process services are excluded below.
                    if (service.started && service.restarting <= 0L) {
                        String packageName = service.service.getPackageName();
                        if (shouldKill(packageName, service.uid)
                                && (service.flags & ActivityManager.RunningServiceInfo.FLAG_SYSTEM_PROCESS) == 0
                                && !WhitelistManager.getInstance(context).isWhitelisted(packageName)
                                && (TextUtils.isEmpty(selfPkgName) || !selfPkgName.equals(packageName))) {
                            set.add(packageName);
                        }
                    }
                }
            }
        }

        return set.size();
    }

    public static String getNetworkOperator(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    StringDecoder.decode(""));
            // Returns null when the service is absent or any exception is thrown.
            return tm != null ? tm.getNetworkOperator() : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the process name if it appears in pkgList, otherwise the last entry of pkgList, and
     * the process name when the list is null or empty. Example: process "com.a:remote" with
     * pkgList {"com.a"} yields "com.a".
     */
    private static String getProcessPackageName(ActivityManager.RunningAppProcessInfo process) {
        String processName = process.processName;
        String[] pkgNameList = process.pkgList;
        String packageName = null;
        if (pkgNameList != null) {
            for (String aPkgNameList : pkgNameList) {
                packageName = aPkgNameList;
                if (packageName.equals(processName)) {
                    return processName;
                }
            }
        }
        if (packageName != null) {
            processName = packageName;
        }
        return processName;
    }

    public static boolean isInCall(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                StringDecoder.decode(""));
        int callState = tm.getCallState();
        // True while a call is active or ringing; idle gives false.
        return callState == TelephonyManager.CALL_STATE_OFFHOOK
                || callState == TelephonyManager.CALL_STATE_RINGING;
    }

    private static boolean isWhitelisted(String packageName) {
        for (String whiteListedPackage : whitelist) {
            if (packageName.equals(whiteListedPackage))
                return true;

            if (whiteListedPackage.endsWith(StringDecoder.decode(""))
                    && packageName.startsWith(whiteListedPackage))
                return true;
        }
        return false;
    }

    /**
     * Puts newer updates first: a smaller lastUpdateTime sorts later, and equal times return -1
     * rather than 0.
     */
    public static int compareByUpdateTime(PackageInfo pkg1, PackageInfo pkg2) {
        if (pkg1.lastUpdateTime < pkg2.lastUpdateTime) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns 1 or -1 with about even odds on each call and never 0.
     */
    public static int compareRandomly(PackageInfo pkg1, PackageInfo pkg2) {
        return Math.random() > 0.5 ? 1 : -1;
    }
}
