package app.ui;

import com.milavia.ad.sdk.FunNativeAd;
import com.milavia.ad.sdk.FunNativeAd2;

/** The native ad an ad item of the news feed shows: a FunNativeAd2, or a feed ad when it is also one. */
public class AdWrapper {
    private final FunNativeAd2 expressAd;

    public AdWrapper(FunNativeAd2 expressAd) {
        this.expressAd = expressAd;
    }

    public FunNativeAd2 getExpressAd() {
        return expressAd;
    }

    public FunNativeAd getFeedAd() {
        return expressAd instanceof FunNativeAd ? (FunNativeAd) expressAd : null;
    }
}
