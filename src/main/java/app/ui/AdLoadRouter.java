/*
 * Loads the scene's native slot into a given view through AdManagerHolder. It forwards the ad
 * events to a lock page's AdManager.AdViewListener, mapping each AdListener2 chain end to one view
 * event. The view's context is passed on as the activity only when it is one; otherwise null goes
 * in.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/** The lock pages' fallback ad: the scene's native slot loaded and shown in the page's ad view. */
public class AdLoadRouter {

    public static void showInto(ViewGroup view, final AdManager.AdViewListener listener) {
        Context context = view.getContext();
        Activity activity = context instanceof Activity ? (Activity) context : null;
        // The slot is whatever AdManager.sceneNative holds at call time; false and REPORT_SOURCE
        // are passed on as they stand.
        AdManagerHolder.getInstance().loadAd(activity, AdManager.sceneNative, view, false, AdManager.REPORT_SOURCE,
                new AdListener2() {
                    @Override
                    public void onAdLoaded() {
                        if (listener != null) listener.onAdLoaded();
                    }

                    @Override
                    public void onAdError(String error) {
                        if (listener != null) listener.onAdFailed();
                    }

                    @Override
                    public void onAdFailed(LoadedAd error) {
                        if (listener != null) listener.onAdFailed();
                    }

                    @Override
                    public void onAdShow() {
                        if (listener != null) listener.onAdShown();
                    }

                    @Override
                    public void onAdClick() {
                        if (listener != null) listener.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        if (listener != null) listener.onAdClosed();
                    }
                });
    }
}
