// Stand-in for OneWay ads SDK: full-screen ad; the load answers with a placeholder titled with the placement id.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAd extends FullScreenAd {

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        super(placementId, () -> listener.onAdReady(),
                () -> listener.onSdkError(OnewaySdkError.NOT_READY, placementId),
                () -> listener.onAdShow(placementId), () -> listener.onAdClick(placementId), () -> {
                    listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
                    listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
                });
    }
}
