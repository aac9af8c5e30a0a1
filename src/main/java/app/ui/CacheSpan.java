/*
 * Immutable description of a byte run under one key, where a null file marks a hole and length -1
 * marks an open end.
 */
package app.ui;

import androidx.annotation.Nullable;

import java.io.File;

/**
 * A run of bytes of one cached content: either held in a file, or a hole that is not cached yet.
 */
public class CacheSpan implements Comparable<CacheSpan> {
    public final String key;
    public final long position;
    /** Length in bytes, or -1 for a hole open to the end. */
    public final long length;
    /** The file holding the bytes, or null for a hole. */
    @Nullable
    public final File file;
    public final long lastTouchTimestamp;

    public CacheSpan(String key, long position, long length, @Nullable File file, long lastTouchTimestamp) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.file = file;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }

    public boolean isOpenEnded() {
        // Only the exact value -1 counts as open-ended.
        return length == -1;
    }

    public boolean isHoleSpan() {
        // Whether it is a hole depends only on file being null, not on length.
        return file == null;
    }

    @Override
    public int compareTo(CacheSpan other) {
        // Orders by key first, then start position, e.g. spans of key a at 0 and 100 come before
        // any span of key b. Length is ignored, so spans with equal key and position compare as
        // equal and a sorted set keeps only one of them.
        if (!key.equals(other.key)) {
            return key.compareTo(other.key);
        }
        return Long.compare(position, other.position);
    }
}
