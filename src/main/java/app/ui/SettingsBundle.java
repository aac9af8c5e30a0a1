/*
 * Plain mutable settings record: public fields grouped into nested holder classes, with no logic
 * or validation.
 */
package app.ui;

import java.util.LinkedList;
import java.util.List;

public class SettingsBundle {
    public String name;
    public Integer count;
    /**
     * Inside this class, Flags means the nested SettingsBundle.Flags, not the package-level Flags
     * class.
     */
    public Flags flags;
    public Tags tags;
    /**
     * Field names and types differ: credentials holds an Endpoint, info holds a Credentials and
     * fetcher holds an Entry.
     */
    public Endpoint credentials;
    public Header header;
    public Credentials info;
    public Entry fetcher;

    /** A named value of the record (the whitelist shows its name and value). */
    public static class Entry {
        public String name;
        public String value;
    }

    public static class Credentials {
        public String user;
        public String secret;
    }

    public static class Header {
        public int version;
        public String label;
        public int size;
    }

    public static class Endpoint {
        public String host;
        public String path;
        public int port;
    }

    public static class Tags {
        /**
         * Starts as an empty list, unlike the other fields, which start null or zero.
         */
        public List<String> items = new LinkedList<>();
        public String owner;
        public int limit;
    }

    public static class Flags {
        public Boolean enabled;
        public Boolean visible;
    }
}
