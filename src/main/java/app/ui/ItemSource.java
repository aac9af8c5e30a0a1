/*
 * Namespace for RecordItem, a plain holder of three strings with no checks.
 */
package app.ui;

/** Records (key, value, extra) sent in the notification report (JsonHelper.buildNotificationJson). */
public final class ItemSource {

    private ItemSource() {
    }

    public static class RecordItem {
        public String key;
        public String value;
        public String extra;
    }
}
