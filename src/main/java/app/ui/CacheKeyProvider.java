/*
 * Single-method interface that maps an ExoPlayer DataSpec to a String cache key.
 */
package app.ui;

import com.google.android.exoplayer2.upstream.DataSpec;

public interface CacheKeyProvider {
    String buildCacheKey(DataSpec spec);
}
