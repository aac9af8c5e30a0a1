package com.app.booster.service;

import android.app.Notification;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import app.ui.NotificationHelper;

/**
 * The notification listener of the notification cleaner: keeps every posted notification in
 * NotificationHelper's cache under its key (package, title, text, post time) and drops it when removed.
 */
public class NotificationMonitor extends NotificationListenerService {

    /** Null-safe string order (nulls first). */
    public static int compareStrings(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static String keyOf(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification() == null ? null : sbn.getNotification().extras;
        CharSequence title = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT);
        return NotificationHelper.buildNotificationKey(sbn.getPackageName(),
                title == null ? "" : title.toString(), text == null ? "" : text.toString(), sbn.getPostTime());
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (sbn != null && !getPackageName().equals(sbn.getPackageName())) {
            NotificationHelper.putNotification(keyOf(sbn), sbn);
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (sbn != null) {
            NotificationHelper.removeNotification(keyOf(sbn));
        }
    }
}
