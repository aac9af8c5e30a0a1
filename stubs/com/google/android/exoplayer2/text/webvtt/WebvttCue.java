// Stand-in for ExoPlayer: com.google.android.exoplayer2.text.webvtt.WebvttCue (a WebVTT cue and its builder).
package com.google.android.exoplayer2.text.webvtt;

import com.google.android.exoplayer2.text.Cue;

public final class WebvttCue extends Cue {

    private WebvttCue(CharSequence text, float line, float position, float size) {
        super(text, line, position, size);
    }

    /** Collects the text and settings of one cue. */
    public static final class Builder {
        private CharSequence text;
        private float line;
        private float position;
        private float size;

        public Builder() {
            reset();
        }

        public void reset() {
            text = null;
            line = DIMEN_UNSET;
            position = DIMEN_UNSET;
            size = DIMEN_UNSET;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setLine(float line) {
            this.line = line;
            return this;
        }

        public Builder setPosition(float position) {
            this.position = position;
            return this;
        }

        public Builder setSize(float size) {
            this.size = size;
            return this;
        }

        public WebvttCue build() {
            return new WebvttCue(text == null ? "" : text, line, position, size);
        }
    }
}
