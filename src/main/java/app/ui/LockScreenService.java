/*
 * A sticky service whose only job is holding a run-time receiver for screen-off. Each screen-off
 * asks AdManager's callback which page to show and lets that callback launch it. With no callback
 * installed nothing happens, and charging is judged from AdManager.chargeStatus at the moment the
 * screen goes off.
 */
package app.ui;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Watches the screen for the lock pages: when the screen goes off, the charge lock (ChargeLockActivity) is shown
 * while charging and the host allows the recharge screen, otherwise the lock page (LockScreenFragment) when the
 * host allows the lock saver. The host decides through the callback LockScreenAdSetup installs in AdManager.
 */
public class LockScreenService extends Service {
    /**
     * Screen-off is only delivered to receivers registered at run time, which is why the receiver
     * is held by this service and not declared in the manifest.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                showLockPage(context);
            }
        }
    };

    public static void start(Context context) {
        try {
            context.startService(new Intent(context, LockScreenService.class));
        } catch (IllegalStateException e) {
            // API 26+ refuses a start while the app is in the background: it starts when the app is next opened
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance and unregistered in onDestroy; repeated start calls
        // reuse the same instance.
        registerReceiver(screenReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts the lock page the host allows now, if any. */
    static void showLockPage(Context context) {
        AdManager manager = AdManager.getInstance(context);
        AdManager.AdCallback callback = manager.getCallback();
        if (callback == null) {
            return;
        }
        Class<?> page;
        // Charging takes priority: the charge lock is chosen only when the status is charging and
        // the host allows it. For example, charging with recharge refused falls through to the
        // lock saver check.
        if (AdManager.STATUS_CHARGING.equals(AdManager.chargeStatus) && callback.shouldShowRecharge(context)) {
            page = ChargeLockActivity.class;
        } else if (callback.shouldShowLockSaver(context)) {
            page = LockScreenPageActivity.class;
        } else {
            return;
        }
        Intent intent = new Intent(context, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callback.launchActivity(context, page, intent);
    }
}
