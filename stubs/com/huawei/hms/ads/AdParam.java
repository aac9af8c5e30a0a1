// Stand-in for Huawei HMS Ads: the request parameters (none are used by the stand-ins).
package com.huawei.hms.ads;

public class AdParam {

    private AdParam() {
    }

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
