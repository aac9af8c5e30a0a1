/*
 * Holds a fade duration built through Builder. Because the constructor is protected, Builder or a
 * subclass is the way to create one.
 */
package app.ui;

import android.graphics.drawable.Drawable;

/**
 * A cross fade of a loaded drawable over the given duration; no fade when the duration is 0
 * (Glide's DrawableCrossFadeFactory).
 */
public class TransitionFactory implements Transformation<Drawable> {
    private final int duration;

    protected TransitionFactory(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    /** Builds a TransitionFactory. */
    public static class Builder {
        private final int duration;

        /** No fade. */
        public Builder() {
            this(0);
        }

        /**
         * Any int is accepted; negative values are not checked.
         */
        public Builder(int duration) {
            this.duration = duration;
        }

        public TransitionFactory build() {
            return new TransitionFactory(duration);
        }
    }
}
