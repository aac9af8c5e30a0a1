// Stand-in for ExoPlayer: com.google.android.exoplayer2.upstream.DataSpec (which bytes of which uri to read).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class DataSpec {
    public final Uri uri;
    /** Offset of the first byte to read. */
    public final long position;
    /** Number of bytes to read, or -1 for all of them. */
    public final long length;
    /** Cache key, or null to key by uri. */
    @Nullable
    public final String key;

    public DataSpec(Uri uri, long position, long length, @Nullable String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }

    /** Returns the part starting offset bytes in, of the given length (-1 for the rest). */
    public DataSpec subrange(long offset, long length) {
        if (offset == 0 && this.length == length) {
            return this;
        }
        return new DataSpec(uri, position + offset, length, key);
    }
}
