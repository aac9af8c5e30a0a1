// Stand-in for ExoPlayer: com.google.android.exoplayer2.upstream.cache.CacheDataSource (reads through to the upstream source).
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public final class CacheDataSource implements DataSource {
    private final DataSource upstream;

    /**
     * The cache is ignored, so every read goes upstream; ExoPlayer's class serves cached data and
     * fills the cache.
     */
    public CacheDataSource(Cache cache, DataSource upstream) {
        this.upstream = upstream;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        return upstream.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return upstream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
