/*
 * Keeps one shared in-memory cache of app records, channel records and a set of whitelisted paths,
 * filling misses from string storage. A lookup checks the map first. On a miss it reads the stored
 * string through StringSetPrefs, parses it with ConfigParser and caches the result. A failed parse
 * is cached as a placeholder so later misses skip storage, and callers see placeholders as null.
 * Each collection is locked on itself. buildWhiteListItems joins the whitelist set back to app
 * records to produce list entries.
 */
package app.ui;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CacheManager {
    /**
     * Created lazily by getInstance; the private constructor leaves that method as the only way to
     * obtain an instance.
     */
    private static CacheManager instance;

    /**
     * LinkedHashMap keeps insertion order, so the list-returning methods report records in the
     * order they were first cached or last replaced.
     */
    private Map<String, PackageRecord> appRecords = new LinkedHashMap<>();
    private Map<String, ConfigItem2> channelRecords = new LinkedHashMap<>();
    /**
     * Holds the filePath strings passed in through addWhiteListed; guarded by locking on the set
     * itself.
     */
    private Set<String> whiteListed = new HashSet<>();
    // Placeholders cached for keys that have no stored record
    private PackageRecord appNone = new PackageRecord();
    private ConfigItem2 channelNone = new ConfigItem2();

    private CacheManager() {

    }

    /**
     * Synchronizing the whole method keeps two threads racing on the first call from each creating
     * their own instance.
     */
    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }


    /**
     * Reads the raw string stored under the given name and parses it; a null result is treated by
     * the caller as "no record" and turned into the placeholder.
     */
    private PackageRecord loadAppRecord(String packageName) {
        String string = StringSetPrefs.getString(packageName);
        return ConfigParser.parseEntry(string);
    }


    private ConfigItem2 loadChannelRecord(String specId) {
        String string = StringSetPrefs.getString(specId);
        return ConfigParser.parseSimple(string);
    }


    /**
     * Keys by config.value and returns the record it replaced, or null if the key was new.
     */
    public ConfigItem2 putChannelRecord(ConfigItem2 config) {
        synchronized (channelRecords) {
            ConfigItem2 replaced = null;
            if (channelRecords.containsKey(config.value)) {
                // Removing before put moves a replaced key to the end of the iteration order; a
                // plain put would keep its old position in the LinkedHashMap.
                replaced = channelRecords.remove(config.value);
            }
            channelRecords.put(config.value, config);
            return replaced;
        }
    }


    /**
     * Keys by entry.filePath, the same string getAppRecord and removeAppRecord take as
     * packageName, and returns the displaced record or null.
     */
    public PackageRecord putAppRecord(PackageRecord entry) {
        synchronized (appRecords) {
            PackageRecord replaced = null;
            if (appRecords.containsKey(entry.filePath)) {
                replaced = appRecords.remove(entry.filePath);
            }
            appRecords.put(entry.filePath, entry);
            return replaced;
        }
    }


    /**
     * Two-phase lookup: storage is read outside the lock so slow parsing does not block other
     * threads, then the map is checked again. If another thread stored a record meanwhile, that
     * record wins and the freshly loaded one is dropped. For example, a miss, then a
     * putAppRecord(X) from elsewhere, then this second check returns X.
     */
    public PackageRecord getAppRecord(String packageName) {
        synchronized (appRecords) {
            PackageRecord entry = appRecords.get(packageName);

            // The placeholder marks a key already known to have no stored record, so storage is
            // not read again.
            if (entry == appNone) {
                return null;
            }
            if (entry != null) {
                return entry;
            }
        }
        PackageRecord loaded = loadAppRecord(packageName);
        if (loaded == null) {
            // Caching the placeholder instead of skipping the put means the next call for this key
            // returns at the first check.
            loaded = appNone;
        }

        synchronized (appRecords) {
            PackageRecord entry = appRecords.get(packageName);

            if (entry == null) {
                appRecords.put(packageName, loaded);
                entry = loaded;
            }
            if (entry == null || entry == appNone) {
                return null;
            }
            return entry;
        }
    }


    /**
     * Same two-phase pattern as getAppRecord, but for channel records, and it returns only the
     * record's description.
     */
    public String getChannelName(String specId) {
        synchronized (channelRecords) {
            ConfigItem2 record = channelRecords.get(specId);

            if (record == channelNone) {
                return null;
            }
            if (record != null) {
                return record.description;
            }
        }
        ConfigItem2 loaded = loadChannelRecord(specId);
        if (loaded == null) {
            loaded = channelNone;
        }

        synchronized (channelRecords) {
            ConfigItem2 record = channelRecords.get(specId);

            if (record == null) {
                channelRecords.put(specId, loaded);
                record = loaded;
            }
            if (record == null || record == channelNone) {
                return null;
            }
            return record.description;
        }
    }


    /**
     * Collects, in map order, every record whose status equals any of three decoded constants; the
     * constants are decoded again for each entry.
     */
    public List<PackageRecord> getWhiteApps() {
        List<PackageRecord> results = new LinkedList<>();

        synchronized (appRecords) {
            for (Map.Entry<String, PackageRecord> entry : appRecords.entrySet()) {
                PackageRecord value = entry.getValue();
                String status = value.status;
                String decode = StringDecoder.decode("");
                if (decode.equals(status) || StringDecoder.decode("").equals(value.status) || StringDecoder.decode("").equals(value.status)) {
                    results.add(value);
                }
            }
        }
        return results;
    }


    /**
     * Null or empty names return null without locking. A placeholder is left in place and reported
     * as null, so the key stays marked as missing and is not reloaded.
     */
    public PackageRecord removeAppRecord(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        synchronized (appRecords) {
            PackageRecord record = appRecords.get(packageName);

            if (record == null || record == appNone) {
                return null;
            }
            return appRecords.remove(packageName);
        }
    }


    /**
     * Same scan as getWhiteApps but matching status against two decoded constants.
     */
    public List<PackageRecord> getFilteredApps() {
        LinkedList<PackageRecord> result = new LinkedList<>();

        synchronized (appRecords) {
            for (Map.Entry<String, PackageRecord> entry : appRecords.entrySet()) {
                PackageRecord record = entry.getValue();
                if (StringDecoder.decode("").equals(record.status) || StringDecoder.decode("").equals(record.status)) {
                    result.add(record);
                }
            }
            return result;
        }
    }


    /**
     * Mirrors removeAppRecord for channel records, leaving placeholders cached.
     */
    public ConfigItem2 removeChannelRecord(String specId) {
        if (TextUtils.isEmpty(specId)) {
            return null;
        }

        synchronized (channelRecords) {
            ConfigItem2 record = channelRecords.get(specId);

            if (record == null || record == channelNone) {
                return null;
            }
            return channelRecords.remove(specId);
        }
    }


    /**
     * Returns a copy taken under the lock, so callers can iterate without racing writers. The copy
     * can include the channel placeholder for keys whose load failed.
     */
    public List<ConfigItem2> getAllChannelRecords() {
        List<ConfigItem2> records = new LinkedList<>();

        synchronized (channelRecords) {
            records.addAll(channelRecords.values());
            return records;
        }
    }


    /**
     * Keeps records whose status equals a single decoded constant.
     */
    public List<PackageRecord> getAppsWithState() {
        List<PackageRecord> result = new LinkedList<>();

        synchronized (appRecords) {
            for (Map.Entry<String, PackageRecord> entry : appRecords.entrySet()) {
                PackageRecord record = entry.getValue();
                if (StringDecoder.decode("").equals(record.status)) {
                    result.add(record);
                }
            }
            return result;
        }
    }


    /**
     * Stores the record's filePath; returns false for a null record or a path already present,
     * following Set.add.
     */
    public boolean addWhiteListed(PackageRecord entry) {
        if (entry == null) {
            return false;
        }

        synchronized (whiteListed) {
            return whiteListed.add(entry.filePath);
        }
    }


    /**
     * Returns true only when the path was present and has been removed.
     */
    public boolean removeWhiteListed(String packageName) {
        if (packageName == null) {
            return false;
        }

        synchronized (whiteListed) {
            return whiteListed.remove(packageName);
        }
    }


    /**
     * Each collection is cleared under its own lock in turn, so another thread can briefly see one
     * cleared and the others not yet. Placeholders are dropped too, so the next lookups read
     * storage again.
     */
    public void clearAll() {
        synchronized (appRecords) {
            appRecords.clear();
        }
        synchronized (channelRecords) {
            channelRecords.clear();
        }
        synchronized (whiteListed) {
            whiteListed.clear();
        }
    }


    /**
     * Holds the whitelist lock while getAppRecord takes the app-record lock and may read storage,
     * giving a lock order of whiteListed then appRecords. Paths with no record are skipped, so the
     * result can be shorter than the set.
     */
    public List<WhiteListEntry> buildWhiteListItems() {
        List<WhiteListEntry> results = new ArrayList<>();
        // Because the constructor is private and only getInstance creates objects, this is the
        // same object as this.
        CacheManager instance = CacheManager.getInstance();

        synchronized (whiteListed) {
            for (String filePath : whiteListed) {
                PackageRecord record = instance.getAppRecord(filePath);

                if (record != null) {
                    WhiteListEntry item = new WhiteListEntry();
                    item.setPackageName(record.filePath);
                    // Name and value come from the record's nested fetcher, so a record without
                    // one fails here with a NullPointerException.
                    item.setName(record.fetcher.fetcher.name);
                    item.setValue(record.fetcher.fetcher.value);
                    results.add(item);
                }
            }
            return results;
        }
    }
}
