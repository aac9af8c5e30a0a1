/*
 * Base listener whose events each have several entry names chained by the defaults. Each default
 * passes the call to the next name, ending in an empty method. A subclass may override any link;
 * overriding an early one cuts off the later ones unless it calls super. Nothing is abstract, so
 * an anonymous subclass overrides only the events it needs.
 */
package app.ui;

/**
 * Listener of one ad request made through the FL ad loaders. The loaders call the first method of
 * each event; by default each one passes the event on to the next name of the same event, so a
 * screen overrides whichever name it uses.
 */
public abstract class AdListener2 {

    /* loaded: onLoaded -> onAdLoaded(boolean) -> onAdLoaded() -> onAdLoaded(LoadedAd) */
    public void onLoaded(boolean isCache) {
        onAdLoaded(isCache);
    }

    public void onAdLoaded(boolean isCache) {
        onAdLoaded();
    }

    public void onAdLoaded() {
        // The cast picks the LoadedAd overload. No ad object exists on this path, so the last link
        // always receives null from here.
        onAdLoaded((LoadedAd) null);
    }

    public void onAdLoaded(LoadedAd ad) {
    }

    /* loaded, but no ad came back */
    public void onAdEmpty(LoadedAd ad) {
    }

    /* load failed: onError2 / onError -> onAdError(LoadedAd) -> onAdError(String) */
    public void onError2(LoadedAd error) {
        onAdError(error);
    }

    public void onError(LoadedAd error) {
        onAdError(error);
    }

    public void onAdError(LoadedAd error) {
        // Only the message goes on, and a null error becomes a null message, so onAdError(String)
        // never sees the LoadedAd.
        onAdError(error == null ? null : error.getMessage());
    }

    public void onAdError(String error) {
    }

    /* show failed: onShowError -> onAdFailed(LoadedAd) */
    public void onShowError(LoadedAd error) {
        // Show failures end in onAdFailed, apart from load failures, so a screen can treat the two
        // differently.
        onAdFailed(error);
    }

    public void onAdFailed(LoadedAd error) {
    }

    /* shown: onAdShown() -> onAdShow() -> onAdShown(LoadedAd) */
    public void onAdShown() {
        onAdShow();
    }

    public void onAdShow() {
        onAdShown((LoadedAd) null);
    }

    public void onAdShown(LoadedAd ad) {
    }

    /* clicked: onAdClicked -> onAdClick */
    public void onAdClicked() {
        onAdClick();
    }

    public void onAdClick() {
    }

    /* closed: onAdClose -> onAdClosed() -> onAdClosed(LoadedAd) */
    public void onAdClose() {
        // onAdClose and onAdClosed() both reach onAdClosed(LoadedAd) with null.
        onAdClosed();
    }

    public void onAdClosed() {
        onAdClosed((LoadedAd) null);
    }

    public void onAdClosed(LoadedAd ad) {
    }

    /* rewarded: onRewarded -> onRewardedVideo */
    public void onRewarded() {
        onRewardedVideo();
    }

    public void onRewardedVideo() {
    }
}
