/*
 * Factory for CacheSpan values. Lookup spans and holes carry no file and a -1 timestamp, while
 * copyWithFile gives a span backed by a file named by getCacheFile.
 */
package app.ui;

import java.io.File;

/**
 * A cache span whose bytes live in a file named after the content id, position and time.
 */
public final class CacheFileSpan extends CacheSpan {
    /**
     * Every cache file name ends with this suffix.
     */
    private static final String SUFFIX = ".v3.exo";

    private CacheFileSpan(String key, long position, long length, File file, long lastTouchTimestamp) {
        super(key, position, length, file, lastTouchTimestamp);
    }

    /** Returns the file holding the bytes of content id from position on, written at timestamp. */
    public static File getCacheFile(File cacheDir, int id, long position, long timestamp) {
        // Name is id.position.timestamp plus the suffix, e.g. id 3, position 1024 and timestamp 5
        // give 3.1024.5.v3.exo.
        return new File(cacheDir, id + "." + position + "." + timestamp + SUFFIX);
    }

    /** A span used only to look up the span holding position. */
    public static CacheFileSpan createLookup(String key, long position) {
        // Built the same as an open hole, since comparison looks at key and position alone, so
        // such a span can locate the span starting at position in a sorted set.
        return new CacheFileSpan(key, position, -1, null, -1);
    }

    /** A hole from position to the end of the content. */
    public static CacheFileSpan createOpenHole(String key, long position) {
        return new CacheFileSpan(key, position, -1, null, -1);
    }

    /** A hole of length bytes from position. */
    public static CacheFileSpan createClosedHole(String key, long position, long length) {
        return new CacheFileSpan(key, position, length, null, -1);
    }

    /** Returns this span moved to file, last touched at timestamp. */
    public CacheFileSpan copyWithFile(File file, long timestamp) {
        // Keeps key, position and length, and only the file and timestamp change.
        return new CacheFileSpan(key, position, length, file, timestamp);
    }
}
