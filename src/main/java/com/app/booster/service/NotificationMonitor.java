/*
 * A notification listener with static helpers. Each posted notification, and each one already
 * shown when the listener connects, goes through intercept. A notification that passes
 * shouldIntercept is stored in NotificationHelper under its system key and its key moves to the
 * end of interceptedKeys. It is then cancelled, and a RefreshEvent(true) goes out on the default
 * EventBus. getInterceptedNotifications reads the keys back through NotificationHelper and drops
 * any whose entry is gone.
 */
package com.app.booster.service;

import android.content.Context;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationManagerCompat;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.ui.AppPrefs2;
import app.ui.NotificationHelper;
import app.ui.RefreshEvent;

/**
 * The notification listener of the notification cleaner: while the cleaner is on, a clearable notification
 * of another app whose package is in the cleaned set (AppPrefs2's cached package set; apps taken out of it
 * are the white list) is kept in NotificationHelper's cache under its key and removed from the status bar. Notifications of white-listed apps are left untouched.
 */
public class NotificationMonitor extends NotificationListenerService {

    // Keys of the notifications taken, in the order they came.
    private static final Set<String> interceptedKeys = Collections.synchronizedSet(new LinkedHashSet<String>());

    /** Null-safe string order (nulls first). */
    public static int compareStrings(String a, String b) {
        // For example, (null, "a") gives -1, ("a", null) gives 1, and two nulls are equal.
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** Whether the user has given this app notification access. */
    public static boolean isAccessGranted(Context context) {
        // The system lists the packages whose listener is enabled, and access means this package
        // is among them.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Whether the cleaner takes this notification: the cleaner is on and the app is not white-listed. */
    public static boolean shouldIntercept(Context context, StatusBarNotification sbn) {
        String packageName = sbn.getPackageName();
        // This app's own notifications, those with no package and ongoing (not clearable) ones are
        // never taken.
        if (packageName == null || packageName.equals(context.getPackageName()) || !sbn.isClearable()) {
            return false;
        }
        AppPrefs2 prefs = AppPrefs2.getInstance();
        // Both conditions must hold: the switch read by isFeatureEnabledD, and the package being
        // in the cached set.
        return prefs.isFeatureEnabledD() && prefs.getCachedPackageSet().contains(packageName);
    }

    /**
     * The cache key of a notification: the system's own key (user, package, id, tag). NotificationHelper's
     * buildNotificationKey is not used: its digest's algorithm name is a hidden (empty) string, so it gives null.
     */
    public static String keyOf(StatusBarNotification sbn) {
        return sbn.getKey();
    }

    /** The notifications taken and not cleaned yet, newest first. */
    public static List<StatusBarNotification> getInterceptedNotifications() {
        List<StatusBarNotification> result = new ArrayList<>();
        // A synchronized set must be locked by hand while it is iterated, or an add from another
        // thread could break the loop.
        synchronized (interceptedKeys) {
            List<String> stale = new ArrayList<>();
            for (String key : interceptedKeys) {
                StatusBarNotification sbn = NotificationHelper.getNotification(key);
                if (sbn == null) {
                    // Keys whose notification has left the cache are collected and removed after
                    // the loop, because removing during iteration would throw.
                    stale.add(key);
                } else {
                    // Inserting at the front reverses the arrival order, so keys k1, k2, k3 give
                    // k3, k2, k1.
                    result.add(0, sbn);
                }
            }
            interceptedKeys.removeAll(stale);
        }
        return result;
    }

    /** Takes the notification if the cleaner should; returns whether it was taken. */
    public static boolean intercept(Context context, StatusBarNotification sbn) {
        if (sbn == null || !shouldIntercept(context, sbn)) {
            return false;
        }
        String key = keyOf(sbn);
        NotificationHelper.putNotification(key, sbn);
        // Removing before adding moves a re-posted notification to the end, so it counts as the
        // newest.
        interceptedKeys.remove(key);
        interceptedKeys.add(key);
        return true;
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // Notifications shown before the listener connected go through the same path.
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (intercept(this, sbn)) {
            // The notification is cancelled only after it has been cached, so the cleaner still
            // holds it.
            cancelNotification(sbn.getKey());
            EventBus.getDefault().post(new RefreshEvent(true));
        }
    }
}
