/*
 * Decides whether the top activity of the most recent running task belongs to a package with an
 * activity matching a fixed action and category. It resolves that intent only within that package.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class TopAppChecker {

    public static boolean isTopAppLauncher(Context context) {
        //noinspection ResourceType
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        // Only one task is requested. A null or empty list, a null task or a null top activity all
        // lead to false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        if (tasksInfo != null && !tasksInfo.isEmpty()) {
            ActivityManager.RunningTaskInfo info = tasksInfo.get(0);
            if (info != null) {
                ComponentName componentName = info.topActivity;
                if (componentName != null) {
                    String packageName = componentName.getPackageName();

                    Intent intent = new Intent(StringDecoder.decode(""));
                    intent.addCategory(StringDecoder.decode(""));
                    intent.setPackage(packageName);
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
                    // Returns true when at least one activity in that package matches. setPackage
                    // limits the query to that package alone.
                    return resolveInfoList != null && !resolveInfoList.isEmpty();

                }
            }
        }
        return false;
    }
}
