/*
 * Tracks the cached pieces of one keyed content item as an ordered set of CacheFileSpan objects,
 * along with its metadata and a lock flag. findSpan turns a position into either the cached span
 * covering it or a synthetic hole span. getCachedLength builds on findSpan to measure how many
 * contiguous bytes are cached from a position. removeSpan and upgradeFile change the set and the
 * matching files on disk together.
 */
package app.ui;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Iterator;
import java.util.TreeSet;

public final class CachedContent {
    private static final String TAG = "CachedContent";

    private boolean locked;

    private ContentMetadata metadata;
    public final String key;
    public final int uid;

    /**
     * The set relies on CacheFileSpan's natural ordering, which findSpan uses for its floor and
     * ceiling lookups by position.
     */
    private final TreeSet<CacheFileSpan> spans;

    
    public CachedContent(int id, String cacheKey) {
        this(id, cacheKey, ContentMetadata.EMPTY);
    }

    
    public CachedContent(int id, String cacheKey, ContentMetadata metadata) {
        this.uid = id;
        this.key = cacheKey;
        this.metadata = metadata;
        this.spans = new TreeSet();
    }

    
    public void addSpan(CacheFileSpan cacheSpan) {
        this.spans.add(cacheSpan);
    }

    
    /**
     * Swaps in a mutated copy and returns true only when that copy differs from the old metadata,
     * so a no-op mutation reports false.
     */
    public boolean applyMetadata(ContentMetadataMutations mutations) {
        ContentMetadata oldMetadata = this.metadata;
        this.metadata = this.metadata.copyWithMutations(mutations);
        return !this.metadata.equals(oldMetadata);
    }

    
    /**
     * A negative result means a hole: its magnitude is the uncached length from position, capped
     * at length. Otherwise the result is the contiguous cached length. Example: with spans [0,100)
     * and [100,250), position 50 and length 500, currentEnd starts at 100, the touching span
     * raises it to 250, and the method returns min(200, 500) = 200.
     */
    public long getCachedLength(long position, long length) {
        long holeLength;
        Assertions.checkArgument(position >= 0);
        Assertions.checkArgument(length >= 0);
        CacheFileSpan cacheSpanFindSpan = findSpan(position);
        if (cacheSpanFindSpan.isHoleSpan()) {
            if (!cacheSpanFindSpan.isOpenEnded()) {
                holeLength = cacheSpanFindSpan.length;
            } else {
                // An open-ended hole has no span after it, so only length limits it.
                holeLength = Long.MAX_VALUE;
            }
            return -Math.min(holeLength, length);
        }
        long endPosition = position + length;
        // position + length overflows to a negative number when length is close to Long.MAX_VALUE;
        // a negative sum is treated as having no upper bound.
        long queryEnd = endPosition >= 0 ? endPosition : Long.MAX_VALUE;
        long currentEnd = cacheSpanFindSpan.position + cacheSpanFindSpan.length;
        if (currentEnd < queryEnd) {
            Iterator it = this.spans.tailSet(cacheSpanFindSpan, false).iterator();
            while (it.hasNext()) {
                CacheSpan cacheSpan = (CacheSpan) it.next();
                // A gap between spans ends the contiguous run, while a span starting exactly at
                // currentEnd continues it.
                if (cacheSpan.position > currentEnd) {
                    break;
                }
                currentEnd = Math.max(currentEnd, cacheSpan.position + cacheSpan.length);
                if (currentEnd >= queryEnd) {
                    break;
                }
            }
        }
        return Math.min(currentEnd - position, length);
    }

    
    public ContentMetadata getMetadata() {
        return this.metadata;
    }

    
    /**
     * Returns the span that contains position if there is one. Otherwise it returns a hole
     * starting at position, which ends where the next span starts, or is open-ended if no span
     * follows. Example: with spans [0,100) and [300,400), position 150 floors to [0,100), which
     * ends before 150, so the result is a closed hole of length 300 - 150 = 150.
     */
    public CacheFileSpan findSpan(long position) {
        CacheFileSpan lookupSpan = CacheFileSpan.createLookup(this.key, position);
        CacheFileSpan cacheSpan = this.spans.floor(lookupSpan);
        if (cacheSpan != null && cacheSpan.position + cacheSpan.length > position) {
            return cacheSpan;
        }
        CacheFileSpan ceilingCacheSpan = this.spans.ceiling(lookupSpan);
        return ceilingCacheSpan == null ? CacheFileSpan.createOpenHole(this.key, position) : CacheFileSpan.createClosedHole(this.key, position, ceilingCacheSpan.position - position);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CachedContent.class == obj.getClass()) {
            CachedContent cachedContent = (CachedContent) obj;
            return this.uid == cachedContent.uid && this.key.equals(cachedContent.key) && this.spans.equals(cachedContent.spans) && this.metadata.equals(cachedContent.metadata);
        }
        return false;
    }

    
    public TreeSet<CacheFileSpan> getSpans() {
        return this.spans;
    }

    
    public boolean isEmpty() {
        return this.spans.isEmpty();
    }

    
    public boolean isLocked() {
        return this.locked;
    }

    @Override
    public int hashCode() {
        // Leaves out spans, which equals does compare; equal objects still get equal hashes, and
        // the hash does not change as spans are added or removed.
        return (((this.uid * 31) + this.key.hashCode()) * 31) + this.metadata.hashCode();
    }

    
    public boolean removeSpan(CacheSpan span) {
        // The backing file is deleted only when the span was actually in the set.
        if (this.spans.remove(span)) {
            span.file.delete();
            return true;
        }
        return false;
    }

    
    /**
     * The span must already be in the set, or checkState fails. It is removed first, and a copy
     * with the new timestamp is added back in its place. If updateFile is true, the file is
     * renamed to the name built from uid, position and timestamp; if the rename fails, the old
     * file is kept and only a warning is logged.
     */
    public CacheFileSpan upgradeFile(CacheFileSpan span, long timestamp, boolean updateFile) {
        Assertions.checkState(this.spans.remove(span));
        File file = span.file;
        if (updateFile) {
            File newFile = CacheFileSpan.getCacheFile(file.getParentFile(), this.uid, span.position, timestamp);
            if (file.renameTo(newFile)) {
                file = newFile;
            } else {
                String str = String.valueOf(file);
                String str2 = String.valueOf(newFile);
                // The extra 21 characters of capacity cover the fixed text: 17 for "Failed to
                // rename " plus 4 for " to ".
                LogUtil.w(TAG, new StringBuilder(str.length() + 21 + str2.length()).append("Failed to rename ").append(str).append(" to ").append(str2).toString());
            }
        }
        CacheFileSpan newSpan = span.copyWithFile(file, timestamp);
        this.spans.add(newSpan);
        return newSpan;
    }

    
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
