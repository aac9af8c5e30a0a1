/*
 * Receives package broadcasts, takes the package name from the data URI's scheme-specific part,
 * and passes it, with an int extra that defaults to -1, to weakly held PackageChangeListener
 * callbacks. Listeners join and leave through addListener and removeListener on one static list,
 * which every method locks on itself. After dispatch, onReceive wraps the whole broadcast in a
 * service intent for CommonIntentService. On API 26+ that intent goes as a JobScheduler job for
 * CommonJobService, and on older releases through startService. handlePackageChange later unwraps
 * that nested broadcast and drives AppTaskUtils according to its action.
 */
package com.app.booster.receiver;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.app.booster.common.CommonIntentService;
import com.app.booster.common.CommonJobService;
import com.app.booster.utils.AppTaskUtils;

import app.ui.AppConstants;
import app.ui.DailyAlarmReceiver;
import app.ui.StringDecoder;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PackageChangeReceiver extends BroadcastReceiver {

    private static final String extraKey = StringDecoder.a("");
    /**
     * Holds weak references, so registering does not keep a listener alive. Cleared entries are
     * pruned by addListener and removeListener and skipped at dispatch.
     */
    private static final List<WeakReference<PackageChangeListener>> listeners = new ArrayList<>();

    /**
     * Copies the list into an array under the lock, then calls listeners outside it. A listener
     * may therefore add or remove itself from inside its callback without changing the array being
     * walked. dispatchRemoved and dispatchReplaced follow the same pattern.
     */
    private static void dispatchAdded(Context context, String str, int i) {
        WeakReference[] weakReferenceArr;
        List list = listeners;
        synchronized (list) {
            int size = list.size();
            weakReferenceArr = new WeakReference[size];
            list.toArray(weakReferenceArr);
        }
        for (int i2 = 0; i2 < weakReferenceArr.length; i2++) {
            PackageChangeListener packageChangeListener = (PackageChangeListener) weakReferenceArr[i2].get();
            if (packageChangeListener != null) {
                packageChangeListener.onPackageAdded(context, str, i);
            }
        }
    }

    private static void dispatchRemoved(Context context, String str, int i) {
        WeakReference[] weakReferenceArr;
        List list = listeners;
        synchronized (list) {
            int size = list.size();
            weakReferenceArr = new WeakReference[size];
            list.toArray(weakReferenceArr);
        }
        for (int i2 = 0; i2 < weakReferenceArr.length; i2++) {
            PackageChangeListener packageChangeListener = (PackageChangeListener) weakReferenceArr[i2].get();
            if (packageChangeListener != null) {
                packageChangeListener.onPackageRemoved(context, str, i);
            }
        }
    }

    private static void dispatchReplaced(Context context, String str, int i) {
        WeakReference[] weakReferenceArr;
        List list = listeners;
        synchronized (list) {
            int size = list.size();
            weakReferenceArr = new WeakReference[size];
            list.toArray(weakReferenceArr);
        }
        for (int i2 = 0; i2 < weakReferenceArr.length; i2++) {
            PackageChangeListener packageChangeListener = (PackageChangeListener) weakReferenceArr[i2].get();
            if (packageChangeListener != null) {
                packageChangeListener.onPackageReplaced(context, str, i);
            }
        }
    }

    /**
     * Unwraps the original broadcast that onReceive put in the parcelable extra. The nested intent
     * and its data string must both be present, because both are dereferenced directly.
     * java.net.URI supplies the scheme-specific part, so a data string of package:com.example.app
     * yields com.example.app.
     */
    public static void handlePackageChange(Context context, Intent intent) {
        Intent packageIntent = (Intent) intent.getParcelableExtra(StringDecoder.a(""));
        String action = packageIntent.getAction();
        boolean booleanExtra = packageIntent.getBooleanExtra(StringDecoder.a(""), false);
        int intExtra = packageIntent.getIntExtra(StringDecoder.a(""), -1);
        String uri = packageIntent.getDataString();
        String host = URI.create(uri).getSchemeSpecificPart();

        // Branches are tried in order and the first match wins. When the boolean extra is true,
        // neither of the first two branches can run, and only the third action still matches.
        if (StringDecoder.a("").equals(action) && !booleanExtra) {
            clearAppTasks(context, host, intExtra);
        } else if (StringDecoder.a("").equals(action) && !booleanExtra) {
            deleteAppData(context, host, intExtra);
        } else if (StringDecoder.a("").equals(action)) {
            handleIgnored(context, host, intExtra);
        }
    }

    /**
     * Only the package name reaches AppTaskUtils. The context and the int argument are not used.
     */
    private static void clearAppTasks(Context context, String str, int i) {
        AppTaskUtils.notifyPackageAdded(str);
    }

    /**
     * Drops AppTaskUtils' cached app list first, then deletes this package's record through the
     * singleton instance.
     */
    private static void deleteAppData(Context context, String str, int i) {
        AppTaskUtils.clearCachedApps();
        AppTaskUtils.getInstance(context).delete(context, str);
    }

    private static void handleIgnored(Context context, String str, int i) {
    }

    /**
     * Ignores null. The lock is held for a full pass that also prunes cleared references. A
     * listener is added only when the same instance, compared with == rather than equals, is not
     * already present, so registering twice keeps one entry.
     */
    public static void addListener(PackageChangeListener packageChangeListener) {
        if (packageChangeListener == null) {
            return;
        }
        List<WeakReference<PackageChangeListener>> list = listeners;
        synchronized (list) {
            boolean contains = false;
            // Drops cleared references while looking for an existing registration
            Iterator<WeakReference<PackageChangeListener>> it = list.iterator();
            while (it.hasNext()) {
                PackageChangeListener packageChangeListener2 = it.next().get();
                if (packageChangeListener2 == null) {
                    it.remove();
                } else if (packageChangeListener2 == packageChangeListener) {
                    contains = true;
                }
            }
            if (!contains) {
                list.add(new WeakReference<>(packageChangeListener));
            }
        }
    }

    /**
     * Matches by identity and prunes cleared references in the same pass. Removing a listener that
     * was never registered changes nothing except that pruning.
     */
    public static void removeListener(PackageChangeListener packageChangeListener) {
        if (packageChangeListener == null) {
            return;
        }
        List<WeakReference<PackageChangeListener>> list = listeners;
        synchronized (list) {
            Iterator<WeakReference<PackageChangeListener>> it = list.iterator();
            while (it.hasNext()) {
                PackageChangeListener packageChangeListener2 = it.next().get();
                if (packageChangeListener2 == null || packageChangeListener2 == packageChangeListener) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with no data URI return here, before both listener dispatch and service
        // forwarding.
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String schemeSpecificPart = data.getSchemeSpecificPart();
        boolean booleanExtra = intent.getBooleanExtra(StringDecoder.a(""), false);
        String action = intent.getAction();
        int intExtra = intent.getIntExtra(StringDecoder.a(""), -1);
        // The first action dispatches an addition only when the boolean extra is false, but always
        // calls DailyAlarmReceiver.recordSuccess with that flag. The second dispatches a removal
        // only when the flag is false. The third dispatches a replacement whatever the flag.
        if (StringDecoder.a("").equals(action)) {
            if (!booleanExtra) {
                dispatchAdded(context, schemeSpecificPart, intExtra);
            }
            DailyAlarmReceiver.recordSuccess(schemeSpecificPart, booleanExtra);
        } else if (StringDecoder.a("").equals(action)) {
            if (!booleanExtra) {
                dispatchRemoved(context, schemeSpecificPart, intExtra);
            }
        } else if (StringDecoder.a("").equals(action)) {
            dispatchReplaced(context, schemeSpecificPart, intExtra);
        }
        // Hands the broadcast on to CommonIntentService, through a job on API 26+
        try {
            Intent serviceIntent = new Intent(context, CommonIntentService.class);
            serviceIntent.setAction(AppConstants.ACTION_PACKAGE_CHANGE);
            serviceIntent.putExtra(StringDecoder.a(""), intent);
            // The job id is fixed at 1, and JobScheduler replaces a pending job that has the same
            // id. A zero minimum latency with a 60000 ms override deadline lets the job run at
            // once and forces it within one minute. The intent rides in transient extras because a
            // PersistableBundle cannot hold a Parcelable.
            if (Build.VERSION.SDK_INT >= 26) {
                ComponentName componentName = new ComponentName(context, CommonJobService.class);
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService(StringDecoder.a(""));
                JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
                Bundle bundle = new Bundle();
                bundle.putParcelable(StringDecoder.a(""), serviceIntent);
                jobScheduler.schedule(builder.setMinimumLatency(0L).setOverrideDeadline(60000L).setTransientExtras(bundle).build());
                return;
            }
            // Below API 26 the service is started directly. Any exception from scheduling or
            // starting is swallowed, so onReceive still returns normally.
            context.startService(serviceIntent);
        } catch (Exception unused) {
        }
    }

    /**
     * Each callback receives the receiver's context, the package name and the int extra. Callbacks
     * run synchronously on the thread that runs onReceive.
     */
    public interface PackageChangeListener {
        void onPackageReplaced(Context context, String str, int i);

        void onPackageRemoved(Context context, String str, int i);

        void onPackageAdded(Context context, String str, int i);
    }
}
