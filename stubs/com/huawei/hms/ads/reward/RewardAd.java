// Stand-in for Huawei HMS Ads: reward ad; the load answers with a placeholder titled with the ad id,
// shown as a dialog whose dismissal grants the reward and closes the ad.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.PlaceholderDialog;

public class RewardAd {
    private final String adId;
    private boolean loaded;

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void setRewardVerifyConfig(RewardVerifyConfig config) {
    }

    public void loadAd(AdParam param, RewardAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onRewardedLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Grants the reward on any dismissal, even an immediate one, while HMS rewards only a watched
     * ad.
     */
    public void show(Activity activity, RewardAdStatusListener listener) {
        loaded = false;
        PlaceholderDialog.show(activity, adId, listener::onRewardAdOpened, () -> { }, () -> {
            listener.onRewarded(new Reward());
            listener.onRewardAdClosed();
        });
    }
}
