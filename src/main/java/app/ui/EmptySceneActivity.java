/*
 * Transparent activity that shows one ad and then finishes. onCreate picks how long to wait before
 * showing it: a fixed 500 ms delay for the default placement, otherwise the window's first
 * pre-draw pass. In both paths fullScreen passes no container, and otherwise the ad_layout frame
 * is used. An AdActivityListener finishes the activity when the ad closes or fails.
 */
package app.ui;

import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.xyz.dom.R;

import java.lang.ref.WeakReference;

public class EmptySceneActivity extends BaseActivity3 {
    @Override
    public boolean isTransparent() {
        return true;
    }
    @Override
    public void setOrientation() {
    }
    /**
     * Left empty so Back does nothing; the activity ends only through finish in the ad listener.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_scene);
        FrameLayout adLayout = (FrameLayout) this.findViewById(R.id.ad_layout);
        AdManager.AdProvider provider = AdManager.getInstance(getApplicationContext()).getAdProvider();
        if (AdManager.getInstance(this.getApplication()).getAdSettings().defaultPlacementId.equals(this.placementId)) {
            // The default placement is shown after a fixed 500 ms post on the ad frame instead of
            // waiting for a draw pass.
            adLayout.postDelayed(() -> this.showAd(provider, adLayout), 500L);
        } else {
            this.getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                public boolean onPreDraw() {
                    // The listener removes itself on the first call, so the ad is requested once
                    // even though pre-draw fires before every frame.
                    EmptySceneActivity.this.getWindow().getDecorView().getViewTreeObserver().removeOnPreDrawListener(this);
                    if (EmptySceneActivity.this.fullScreen) {
                        provider.showAd(EmptySceneActivity.this, EmptySceneActivity.this.placementId, (FrameLayout)null, false, EmptySceneActivity.this.sceneName + StringDecoder.decode(""), new AdActivityListener(EmptySceneActivity.this), EmptySceneActivity.this.sceneName);
                    } else {
                        FrameLayout container = (FrameLayout) EmptySceneActivity.this.findViewById(R.id.ad_layout);
                        EmptySceneActivity activity = EmptySceneActivity.this;
                        provider.showAd(activity, activity.placementId, container, false, EmptySceneActivity.this.sceneName + StringDecoder.decode(""), new AdActivityListener(EmptySceneActivity.this), EmptySceneActivity.this.sceneName);
                    }
                    // Returning true lets that first frame draw normally.
                    return true;
                }
            });
        }
    }
    /**
     * Makes the same choice as the pre-draw path. fullScreen passes a null container and any other
     * state passes adLayout. The key is the scene name plus a decoded suffix.
     */
    private void showAd(AdManager.AdProvider provider, FrameLayout adLayout) {
        FrameLayout container;
        String key;
        AdManager.AdListener2 listener;
        String scene;
        if (this.fullScreen) {
            container = null;
            key = this.sceneName + StringDecoder.decode("");
            listener = new AdActivityListener(this);
            scene = this.sceneName;
        } else {
            container = adLayout;
            key = this.sceneName + StringDecoder.decode("");
            listener = new AdActivityListener(this);
            scene = this.sceneName;
        }

        provider.showAd(this, this.placementId, container, false, key, listener, scene);
    }
    /**
     * Holds the activity weakly so a pending ad callback does not keep a finished activity in
     * memory. placementId is copied at construction, so events can still report it after the
     * activity is collected.
     */
    public static class AdActivityListener implements AdManager.AdListener2 {
        private final WeakReference<EmptySceneActivity> activityRef;
        private final String placementId;
        public AdActivityListener(EmptySceneActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.placementId = activity.placementId;
        }
        @Override
        public void onAdClicked() {
            AdCallbackHelper.notifyClicked(this);
        }
        @Override
        public void onAdClose() {
            EmptySceneActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
        @Override
        public void onAdLoaded() {
            AdCallbackHelper.notifyLoaded(this);
        }
        @Override
        public void onError(String error) {
            EmptySceneActivity activity = this.activityRef.get();
            // Counts one error event for this placement before finishing; finish is skipped if the
            // activity has already been collected.
            EventTracker.trackCountedEvent(StringDecoder.decode(""), this.placementId, StringDecoder.decode(""), 1);
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public void onShow() {
            EventTracker.trackKeyedEvent(StringDecoder.decode(""), this.placementId, StringDecoder.decode(""));

            // Each show increments the stored show count and then calls recordLastShown, both
            // after the event is tracked.
            AppSettings.getInstance().incrementShowCount();

            AppSettings.getInstance().recordLastShown();
        }
    }
}
