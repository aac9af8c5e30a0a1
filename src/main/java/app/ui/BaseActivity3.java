package app.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the scene pop-ups (low battery, storage growth, clean confirm, unlock ...): they show over
 * the lock screen, lock the orientation unless the page opts out, load the page ad of the scene module
 * and hear when the user leaves the page while it is still open.
 */
public class BaseActivity3 extends AppCompatActivity {
    public static final String EXTRA_AUTO_SHOW = "auto_show";
    public static final String EXTRA_FROM_RESTORE = "from_restore";

    private final Handler adHandler = new Handler(Looper.getMainLooper());
    private String adSlot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (isTransparent()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOrientation();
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
        if (!isFinishing()) {
            onFlowStopped();
        }
    }

    @Override
    public void onDestroy() {
        adHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Whether the scene module may show ads now. */
    public boolean isAdEnabled() {
        return AdManager.getInstance(getApplicationContext()).isAdAllowed();
    }

    /** Whether the page ad asked for by loadAd is ready to show. */
    public boolean isAdReady() {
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
        AdManager.getInstance(getApplicationContext()).getAdProvider().showAd(this, slotId, null, true,
                getClass().getSimpleName(), new AdManager.AdListener2() {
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
        adHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (finishAfter) {
                    showAd(slotId);
                } else {
                    AdManager.getInstance(getApplicationContext()).getAdProvider().showAd(BaseActivity3.this,
                            slotId, null, true, getClass().getSimpleName(), null, getClass().getSimpleName());
                }
            }
        }, 500L);
    }

    /** Ends the scene and records it; a scene opened from outside the app also leaves the recent tasks. */
    public void finishScene(String scene, boolean fromApp) {
        EventTracker.trackDefaultFlagEvent(scene);
        if (fromApp) {
            finish();
        } else {
            finishAndRemoveTask();
        }
    }

    /** Opened again by the scene module after the page was put away. */
    public boolean isFromRestore() {
        return getIntent().getBooleanExtra(EXTRA_FROM_RESTORE, false);
    }

    /** Opened to show its ad at once, without the content. */
    public boolean isAutoShow() {
        return getIntent().getBooleanExtra(EXTRA_AUTO_SHOW, false);
    }
}
