// Stand-in for ExoPlayer: com.google.android.exoplayer2.text.Cue (one piece of subtitle text and where to show it).
package com.google.android.exoplayer2.text;

public class Cue {
    /** Unset line, position or size. */
    public static final float DIMEN_UNSET = -Float.MAX_VALUE;

    public final CharSequence text;
    /** Line as a fraction of the viewport height, or DIMEN_UNSET. */
    public final float line;
    /** Position as a fraction of the viewport width, or DIMEN_UNSET. */
    public final float position;
    /** Width as a fraction of the viewport width, or DIMEN_UNSET. */
    public final float size;

    public Cue(CharSequence text, float line, float position, float size) {
        this.text = text;
        this.line = line;
        this.position = position;
        this.size = size;
    }
}
