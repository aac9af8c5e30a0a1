// Stand-in for OneWay ads SDK: full-screen ad; the load answers with a placeholder titled with the placement id.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd {
    private final String placementId;
    private final OWRewardedAdListener listener;
    private boolean ready;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            listener.onAdReady();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            listener.onSdkError(OnewaySdkError.NOT_READY, placementId);
            return;
        }
        ready = false;
        Placeholder.show(activity, placementId, () -> listener.onAdShow(placementId),
                () -> listener.onAdClick(placementId), () -> {
                    listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
                    listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
                });
    }

    public void destory() {
        ready = false;
    }
}
