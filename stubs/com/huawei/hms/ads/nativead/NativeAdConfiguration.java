// Stand-in for Huawei HMS Ads: native ad request options (kept, not used by the stand-in).
package com.huawei.hms.ads.nativead;

import com.huawei.hms.ads.VideoConfiguration;

public class NativeAdConfiguration {

    private NativeAdConfiguration() {
    }

    public static class Builder {
        /**
         * These setters drop their values, while HMS keeps them in the configuration.
         */
        public Builder setChoicesPosition(int position) {
            return this;
        }

        public Builder setVideoConfiguration(VideoConfiguration configuration) {
            return this;
        }

        public Builder setRequestMultiImages(boolean multiImages) {
            return this;
        }

        public NativeAdConfiguration build() {
            return new NativeAdConfiguration();
        }
    }
}
