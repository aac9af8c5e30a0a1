// Stand-in for ExoPlayer: com.google.android.exoplayer2.upstream.cache.Cache (a media cache; no members are called on it).
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
