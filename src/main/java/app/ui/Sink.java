/*
 * Sink objects can be made only through Builder, because the constructor is private. The builder
 * passes on whatever options were set last.
 */
package app.ui;

import androidx.annotation.Nullable;

/**
 * What a Source.Factory makes: built by a Builder with its options.
 */
public final class Sink {
    @Nullable
    private final SinkOptions options;

    private Sink(@Nullable SinkOptions options) {
        this.options = options;
    }

    /** Builds a Sink. */
    public static final class Builder {
        @Nullable
        private SinkOptions options;

        public Builder setOptions(@Nullable SinkOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Each call makes a new Sink; if setOptions was never called, the options stay null.
         */
        public Sink build() {
            return new Sink(options);
        }
    }
}
