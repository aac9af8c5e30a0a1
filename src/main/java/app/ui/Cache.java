/*
 * Extends ExoPlayer's Cache interface with per-key span lookup, metadata and span removal, and
 * adds its own checked CacheException.
 */
package app.ui;

import java.io.IOException;
import java.util.NavigableSet;

/**
 * A cache of media content, held as spans of bytes under a content key (ExoPlayer's Cache).
 */
public interface Cache extends com.google.android.exoplayer2.upstream.cache.Cache {

    /** Thrown when the cache cannot do what is asked. */
    class CacheException extends IOException {
        public CacheException(String message) {
            super(message);
        }
    }

    /**
     * Returns how many bytes from position on are cached (up to length), or minus the length of
     * the hole there when that position is not cached.
     */
    long getCachedLength(String key, long position, long length);

    /**
     * Returns the metadata kept for the content under the key.
     */
    ContentMetadata getContentMetadata(String key);

    /** Returns the cached spans of the content with the key, in position order. */
    NavigableSet<CacheSpan> getCachedSpans(String key);

    /**
     * Removal can fail with the CacheException declared above.
     */
    void removeSpan(CacheSpan span) throws CacheException;
}
