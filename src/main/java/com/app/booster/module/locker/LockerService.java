package com.app.booster.module.locker;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.app.booster.ui.activity.GZCLockVerifyActivity;

import java.util.HashSet;
import java.util.Set;

import app.ui.PrefsStore2;

/**
 * The app-lock watcher that ForegroundAppMonitor2 binds while apps are locked: it is told each new
 * foreground package and, when that package is one of the locked apps (the keys of PrefsStore2's
 * store), opens the verify screen for it.
 */
public class LockerService extends Service {
    private final LocalBinder binder = new LocalBinder();
    private final Set<String> lockedPackages = new HashSet<>();
    private String lastPackage;

    public static LockerService fromBinder(IBinder binder) {
        return binder instanceof LocalBinder ? ((LocalBinder) binder).getService() : null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        refresh();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Reads the locked apps again. */
    public synchronized void refresh() {
        lockedPackages.clear();
        lockedPackages.addAll(PrefsStore2.getAllKeys(this));
    }

    /** The foreground app is now packageName: lock it if it is locked and was not already in front. */
    public synchronized void onPackageChanged(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageName.equals(lastPackage)) {
            return;
        }
        lastPackage = packageName;
        if (packageName.equals(getPackageName()) || !lockedPackages.contains(packageName)) {
            return;
        }
        Intent intent = new Intent(this, GZCLockVerifyActivity.class);
        intent.putExtra(Intent.EXTRA_PACKAGE_NAME, packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public class LocalBinder extends Binder {
        public LockerService getService() {
            return LockerService.this;
        }
    }
}
