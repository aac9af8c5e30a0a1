// Stand-in for ExoPlayer: com.google.android.exoplayer2.Format (a media format; no members are called).
package com.google.android.exoplayer2;

public final class Format {
}
