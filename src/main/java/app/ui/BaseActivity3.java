/*
 * Base Activity for scene pop-ups. onCreate lets the window show above the lock screen and wake
 * the display, makes the background transparent, locks orientation through an overridable hook,
 * and copies the scene, ad slot and mode extras into public fields a subclass can read once
 * super.onCreate returns. Subclasses load a page ad with loadAd, test it with isAdReady, and show
 * it with showAd or showAdDelayed, whose listeners record the show and may finish the page. onStop
 * calls onFlowStopped only when the page is left without finishing, and onDestroy cancels any ad
 * show still waiting.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scene pop-ups (low battery, storage growth, clean confirm, unlock ...): they show over
 * the lock screen, lock the orientation unless the page opts out, load the page ad of the scene module
 * and hear when the user leaves the page while it is still open.
 */
public class BaseActivity3 extends AppCompatActivity {
    /**
     * Intent extra keys that whoever opens the page must use; a missing extra reads as null or
     * false.
     */
    public static final String EXTRA_AUTO_SHOW = "auto_show";
    public static final String EXTRA_FROM_RESTORE = "from_restore";
    public static final String EXTRA_SCENE = "scene";
    public static final String EXTRA_AD_SLOT = "ad_slot";
    public static final String EXTRA_AD_MODE = "ad_mode";
    public static final String EXTRA_FULL_SCREEN = "full_screen";

    /**
     * Main-looper handler that only carries showAdDelayed's pending shows, so onDestroy can drop
     * them all at once.
     */
    private final Handler adHandler = new Handler(Looper.getMainLooper());
    /**
     * Slot of the last loadAd call; it is null until then, which makes isAdReady false.
     */
    private String adSlot;

    /*
     * What the scene module opened the page with. The pages name the same value differently, so each
     * value is kept under each of its names.
     */
    /** The scene the page was opened for. */
    public String scene;
    public String source;
    public String sceneName;
    public String sourceName;
    public String placement;
    public String eventTag;
    public String logTag;
    public String eventSource;
    public String options;
    /** The ad slot of the scene. */
    public String sourceId;
    public String placementId;
    public String adId;
    public String adScene;
    public String adShownScene;
    /** Ad mode: the page ends with the scene's full screen ad (else it just closes). */
    public boolean adEnabled;
    public boolean externalLaunch;
    public boolean isExternal;
    public boolean toggle;
    public boolean extraFlag;
    public boolean eventFlag;
    /** The scene's ad goes over the whole screen instead of into the page. */
    public boolean fullScreen;
    /** Whether the page's full screen ad has been shown. */
    public boolean adShown;
    public boolean exitAdShown;
    /** Where the page puts the scene's ad. */
    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (isTransparent()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Both run inside super.onCreate, so a subclass's onCreate sees the scene fields filled as
        // soon as its own super call returns, and any override of setOrientation is already
        // applied.
        setOrientation();
        readScene();
    }

    private void readScene() {
        Intent intent = getIntent();
        // Chained assignment: every alias holds the same string, and all are null when the extra
        // is absent.
        scene = source = sceneName = sourceName = placement = eventTag = logTag = eventSource = options =
                intent.getStringExtra(EXTRA_SCENE);
        sourceId = placementId = adId = adScene = adShownScene = intent.getStringExtra(EXTRA_AD_SLOT);
        // Without the extra, every mode alias is false.
        adEnabled = externalLaunch = isExternal = toggle = extraFlag = eventFlag =
                intent.getBooleanExtra(EXTRA_AD_MODE, false);
        fullScreen = intent.getBooleanExtra(EXTRA_FULL_SCREEN, false);
    }

    private void markAdShown() {
        // Both shown flags are set together.
        adShown = exitAdShown = true;
    }

    /** Whether the page lets what is behind it show through. */
    public boolean isTransparent() {
        return true;
    }

    /** Locks the page upright; see-through pages on Android 8.0 may not, and turn this off. */
    public void setOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Called when the user leaves the page (home, another app) while it is not finishing. */
    public void onFlowStopped() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // isFinishing is true once the page has called finish, so onFlowStopped fires only when
        // the page is sent to the background while still open.
        if (!isFinishing()) {
            onFlowStopped();
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed shows so none runs on a destroyed page.
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Whether the scene module may show ads now. */
    public boolean isAdEnabled() {
        return AdManager.getInstance(getApplicationContext()).isAdAllowed();
    }

    /** Whether the page ad asked for by loadAd is ready to show. */
    public boolean isAdReady() {
        // Checks only the slot of the latest loadAd or loadAlternateAd call; an earlier slot is no
        // longer asked about.
        return adSlot != null && AdManager.getInstance(getApplicationContext()).getAdProvider().isAdReady(adSlot);
    }

    /** Asks the scene module for the page's native ad. */
    public void loadAd(String slotId) {
        adSlot = slotId;
        AdManager.getInstance(getApplicationContext()).getAdProvider().loadAd(slotId);
    }

    /** Asks for the page's alternate (banner style) ad, which takes the place of the native one. */
    public void loadAlternateAd(String slotId) {
        loadAd(slotId);
    }

    /** Shows the given ad full screen over the page; the page finishes when it closes. */
    public void showAd(String slotId) {
        // The page finishes on close or on error, so it ends whether or not the ad could be shown;
        // onShow only records the show.
        AdManager.getInstance(getApplicationContext()).getAdProvider().showAd(this, slotId, null, true,
                getClass().getSimpleName(), new AdManager.AdListener2() {
                    @Override
                    public void onShow() {
                        markAdShown();
                    }

                    @Override
                    public void onAdClose() {
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        finish();
                    }
                }, getClass().getSimpleName());
    }

    /** Shows the ad after a short wait; without finishAfter the page stays when it closes. */
    public void showAdDelayed(final String slotId, final boolean finishAfter) {
        // Runs 500 ms later through adHandler, so onDestroy cancels it if the page goes first.
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishAfter) {
                    showAd(slotId);
                } else {
                    // Unlike showAd, this listener does not finish the page on close or error.
                    AdManager.getInstance(getApplicationContext()).getAdProvider().showAd(BaseActivity3.this,
                            slotId, null, true, getClass().getSimpleName(), new AdManager.AdListener2() {
                                @Override
                                public void onShow() {
                                    markAdShown();
                                }
                            }, getClass().getSimpleName());
                }
            }
        }, 500L);
    }

    /** Ends the scene and records it; a scene opened from outside the app also leaves the recent tasks. */
    public void finishScene(String scene, boolean fromApp) {
        // The scene is tracked before finishing, whichever way the page ends.
        EventTracker.trackDefaultFlagEvent(scene);
        if (fromApp) {
            finish();
        } else {
            finishAndRemoveTask();
        }
    }

    public void updateState(String scene, boolean fromApp) {
        // updateState is another name for finishScene.
        finishScene(scene, fromApp);
    }

    /** Opened again by the scene module after the page was put away. */
    public boolean isFromRestore() {
        // Reads the intent on each call, so after setIntent later calls see the new one.
        return getIntent().getBooleanExtra(EXTRA_FROM_RESTORE, false);
    }

    /** Opened to show its ad at once, without the content. */
    public boolean isAutoShow() {
        return getIntent().getBooleanExtra(EXTRA_AUTO_SHOW, false);
    }
}
