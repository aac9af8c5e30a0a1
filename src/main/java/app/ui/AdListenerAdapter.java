/*
 * Reroutes AdListener2's error and close chains into AdError calls. Load errors go to onLoadFailed
 * and show errors to onShowFailed; both default to onAdFailed(AdError), which ends in onFinished.
 * Because onAdClosed() is overridden, the close chain ends in onFinished and no longer reaches
 * onAdClosed(LoadedAd).
 */
package app.ui;

/**
 * {@link AdListener2} for screens that want load failure, show failure and the end of the ad
 * (closed, or failed either way) as separate calls.
 */
public class AdListenerAdapter extends AdListener2 {

    @Override
    public void onAdError(LoadedAd error) {
        onLoadFailed(new AdError(error == null ? null : error.getMessage()));
    }

    @Override
    public void onAdFailed(LoadedAd error) {
        onShowFailed(new AdError(error == null ? null : error.getMessage()));
    }

    @Override
    public void onAdClosed() {
        onFinished();
    }

    public void onLoadFailed(AdError error) {
        onAdFailed(error);
    }

    public void onShowFailed(AdError error) {
        onAdFailed(error);
    }

    public void onAdFailed(AdError error) {
        onFinished();
    }

    public void onFinished() {
    }
}
