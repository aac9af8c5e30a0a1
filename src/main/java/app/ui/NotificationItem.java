/*
 * Plain holder for one intercepted notification: its cache key, app, title, text and post time,
 * filled through setters as loadGroups does. Fields stay null or 0 until set.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/** A saved notification of an app: who posted it, when, and its text. */
public class NotificationItem {
    private String key;
    private int type;
    private String packageName;
    private String appName;
    private String label;
    private String content;
    private long time;
    private Drawable icon;

    /** The key it is cached under (NotificationHelper). */
    public String getKey() {
        // The value from NotificationMonitor.keyOf, the key that
        // NotificationHelper.getNotification and removeNotification take.
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    /** Notifications are listed newest first. */
    public long getSortKey() {
        // Same value as getTime(), the post time in milliseconds from
        // StatusBarNotification.getPostTime() as set by loadGroups; a larger value means newer.
        return time;
    }
}
