// Stand-in for Huawei HMS Ads: video options of native ads.
package com.huawei.hms.ads;

/**
 * Builds an immutable flag; the builder starts out muted.
 */
public class VideoConfiguration {
    public final boolean startMuted;

    private VideoConfiguration(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean startMuted) {
            this.startMuted = startMuted;
            return this;
        }

        public VideoConfiguration build() {
            return new VideoConfiguration(startMuted);
        }
    }
}
