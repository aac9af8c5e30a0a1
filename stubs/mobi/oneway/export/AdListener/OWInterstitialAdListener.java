// Stand-in for OneWay ads SDK: callbacks of a full-screen ad.
package mobi.oneway.export.AdListener;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public interface OWInterstitialAdListener {

    void onAdReady();

    void onAdShow(String tag);

    void onAdClick(String tag);

    void onAdFinish(String tag, OnewayAdCloseType type, String message);

    void onAdClose(String tag, OnewayAdCloseType type);

    void onSdkError(OnewaySdkError error, String message);
}
