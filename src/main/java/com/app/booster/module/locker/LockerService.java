/*
 * A service that can be started or bound. It keeps a cached set of locked packages and polls
 * UsageStatsManager every second. The Timer only posts each tick to the main thread, and
 * pollForeground turns a change of foreground package into onPackageChanged. That method tracks
 * the app last in front, relocks it on leaving under strategy 1, and opens GZCLockerAssistActivity
 * over a locked app that needs the password. onStartCommand stops the service when nothing is
 * locked.
 */
package com.app.booster.module.locker;

import android.app.AppOpsManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;

import com.app.booster.ui.activity.GZCLockerAssistActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.ui.PrefsStore2;

/**
 * The app-lock watcher. Started while apps are locked, it reads the usage events every second to
 * learn the foreground app (ForegroundAppMonitor2 may also bind it and tell it). When a locked app
 * comes to the front and was not verified under the lock strategy, it shows the lock screen over it.
 * A locked app is a key of PrefsStore2's store naming an installed package; its value is the time
 * the password was last given for it (0: locked again).
 */
public class LockerService extends Service {
    private static final long POLL_MILLIS = 1000L;
    /**
     * Only the last ten minutes of events are scanned, and the newest MOVE_TO_FOREGROUND in that
     * window names the app in front.
     */
    private static final long EVENT_WINDOW_MILLIS = 10 * 60 * 1000L;
    // minutes an app stays open after the password, for strategies 2, 3 and 4
    private static final int[] RELOCK_MINUTES = {0, 0, 5, 30, 60};

    private final LocalBinder binder = new LocalBinder();
    /**
     * A cached copy of getLockedPackages. It is replaced only by refresh, which runs on create and
     * on every start, under the same lock as onPackageChanged.
     */
    private final Set<String> lockedPackages = new HashSet<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer pollTimer;
    /**
     * The app last taken to be in front, used to relock it when the user leaves it; it is cleared
     * on screen off.
     */
    private String lastPackage;
    /**
     * The package last passed on by pollForeground, so that each change is reported once.
     */
    private String lastSeen;

    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Under strategy 0 apps stay open until the screen goes off. Writing 0 for every
            // locked app here makes each one ask for the password again.
            if (getStrategy() == 0) {
                for (String packageName : getLockedPackages(context)) {
                    PrefsStore2.resetLong(context, packageName);
                }
            }
            // Once this is forgotten, the next onPackageChanged treats the app in front as newly
            // entered.
            lastPackage = null;
        }
    };

    public static LockerService fromBinder(IBinder binder) {
        // Any binder other than this service's own LocalBinder gives null.
        return binder instanceof LocalBinder ? ((LocalBinder) binder).getService() : null;
    }

    /** Starts the watcher when apps are locked (it stops itself when none is). */
    public static void start(Context context) {
        context.startService(new Intent(context, LockerService.class));
    }

    /** The locked apps: keys of the store that name an installed package. */
    public static Set<String> getLockedPackages(Context context) {
        Set<String> packages = new HashSet<>();
        PackageManager pm = context.getPackageManager();
        for (String key : PrefsStore2.getAllKeys(context)) {
            try {
                // Every key of the store is tried as a package name. getApplicationInfo throws for
                // keys that are not installed packages, and those keys are skipped.
                pm.getApplicationInfo(key, 0);
                packages.add(key);
            } catch (PackageManager.NameNotFoundException | IllegalArgumentException e) {
                // another setting of the store, not an app
            }
        }
        return packages;
    }

    /** Whether the user gave this app usage access, without which the foreground app is unknown. */
    public static boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // Only MODE_ALLOWED counts, so MODE_DEFAULT and MODE_IGNORED both give false.
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    /** The lock strategy chosen in the lock settings (radio index); 1, lock every time, by default. */
    static int getStrategy() {
        try {
            return PrefsStore2.getInstance().getLevel();
        } catch (ClassCastException e) {
            // the hidden (empty) key of the strategy is shared with other settings of the store
            return 1;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The locked set is loaded before the first start, poll or bind can use it.
        refresh();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        refresh();
        // With nothing locked the service has no work, so it stops and asks not to be restarted.
        if (lockedPackages.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A repeated start only refreshes the set; the timer is created once and first fires with
        // no delay.
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread only posts, so pollForeground and any activity start it
                    // leads to run on the main thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            pollForeground();
                        }
                    });
                }
            }, 0, POLL_MILLIS);
        }
        // START_STICKY has the system recreate the watcher if its process is killed while apps are
        // locked.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        // This pairs with the registration made in onCreate.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Reads the locked apps again. */
    public synchronized void refresh() {
        // The set is cleared and refilled under the instance lock, so onPackageChanged never sees
        // a half-built set.
        lockedPackages.clear();
        lockedPackages.addAll(getLockedPackages(this));
    }

    /** Reads the newest foreground event and reports a change of the foreground app. */
    public void pollForeground() {
        UsageStatsManager manager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // The end of the range passed to queryEvents is exclusive, so now + 1 still includes
        // events stamped now.
        UsageEvents events = manager.queryEvents(now - EVENT_WINDOW_MILLIS, now + 1);
        if (events == null) {
            return;
        }
        String foreground = null;
        // One Event object is reused for each read. Events come oldest first, so when the loop
        // ends it holds the newest foreground move.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        // For example, polls that see A, A, then B report A once and then B. If the window has no
        // foreground event, nothing is reported.
        if (foreground != null && !foreground.equals(lastSeen)) {
            lastSeen = foreground;
            onPackageChanged(foreground);
        }
    }

    /** The foreground app is now packageName: show the lock over it if it is locked and not verified. */
    public synchronized void onPackageChanged(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageName.equals(getPackageName())) {
            // our own pages (the lock screen itself) leave the app that was in front unchanged
            return;
        }
        if (!packageName.equals(lastPackage)) {
            // Under strategy 1, leaving a locked app writes 0 for it, so coming back asks again.
            // For example, going from A to B relocks A.
            if (lastPackage != null && lockedPackages.contains(lastPackage) && getStrategy() == 1) {
                PrefsStore2.resetLong(this, lastPackage);
            }
            lastPackage = packageName;
        }
        // Only a locked app whose verification is missing or has expired gets the lock screen.
        if (!lockedPackages.contains(packageName) || !needsVerify(packageName)) {
            return;
        }
        Intent intent = new Intent(this, GZCLockerAssistActivity.class);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        // NEW_TASK is required to start an activity from a service. CLEAR_TOP brings back a lock
        // screen already in its task instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private boolean needsVerify(String packageName) {
        long verified = PrefsStore2.getLongStatic(this, packageName);
        // A stored time of 0 always asks for the password, whatever the strategy.
        if (verified == 0) {
            return true;
        }
        int strategy = getStrategy();
        if (strategy < 2 || strategy >= RELOCK_MINUTES.length) {
            // open until the screen turns off (0) or the user leaves it (1)
            return false;
        }
        // For example, under strategy 3 with the password given at time T, the app stays open
        // until T + 30 min (T + 1,800,000 ms) and then asks again.
        return System.currentTimeMillis() >= verified + RELOCK_MINUTES[strategy] * 60 * 1000L;
    }

    /**
     * A binder for clients in the same process; fromBinder unwraps it.
     */
    public class LocalBinder extends Binder {
        public LockerService getService() {
            return LockerService.this;
        }
    }
}
