/*
 * Plain public-field record of a trash rule with its list of named target actions.
 */
package app.ui;

import java.util.List;

/** A trash rule as fetched before it is split into cache rows and leftover-path rows. */
public class CachedRecord {
    public String key;
    public String path;
    public String label;
    public String category;
    public String description;
    public String extra;
    public int level;
    public int flags;
    public int state;
    public int enabled;
    public int count;
    public long timestamp;
    public long lastModified;
    /**
     * Null until assigned, since no list is created here.
     */
    public List<CachedAction> actions;

    /** One target of the rule: its name and path value. */
    public static class CachedAction {
        /**
         * Both fields are plain public strings, null until set.
         */
        public String name;
        public String value;
    }
}
