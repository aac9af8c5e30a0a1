// Stand-in for Huawei HMS Ads: server-side reward verification data (kept, not sent anywhere).
package com.huawei.hms.ads.reward;

/**
 * Keeps the builder's values as given; unset fields stay null.
 */
public class RewardVerifyConfig {
    public final String data;
    public final String userId;

    private RewardVerifyConfig(String data, String userId) {
        this.data = data;
        this.userId = userId;
    }

    public static class Builder {
        private String data;
        private String userId;

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public RewardVerifyConfig build() {
            return new RewardVerifyConfig(data, userId);
        }
    }
}
