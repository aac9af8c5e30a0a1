// Stand-in for Huawei HMS Ads: splash ad display callbacks.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
