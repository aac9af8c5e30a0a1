/*
 * A blank screen that shows the exit ad for the slot id passed in the
 * MainActivity.EXTRA_EXIT_TITLE extra. It finishes when the ad errors, fails or is closed, and
 * cancels the slot's load when it is destroyed. With no slot id it finishes at once.
 */
package app.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Shown as the app quits from the exit dialog: the exit ad of the slot the dialog preloaded
 * (MainActivity.EXTRA_EXIT_TITLE) covers the screen, and the page closes with the ad, or at once
 * when the ad can't be shown.
 */
public class ExitActivity extends BaseActivity {
    private String sid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The empty frame only gives the window content; the ad draws over it.
        setContentView(new FrameLayout(this));
        sid = getIntent().getStringExtra(MainActivity.EXTRA_EXIT_TITLE);
        // With no slot id there is nothing to show, so the screen closes at once.
        if (sid == null) {
            finish();
            return;
        }
        // Every ad error, failure or close finishes the screen, so it does not stay blank after
        // the ad.
        AdManager3.getInstance().showAd(this, sid, null, false, getClass().getSimpleName(), new AdListener2() {
            @Override
            public void onAdError(String error) {
                finish();
            }

            @Override
            public void onAdFailed(LoadedAd error) {
                finish();
            }

            @Override
            public void onAdClosed(LoadedAd ad) {
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels any pending load for the slot however the screen ends, whether or not the ad was
        // shown.
        if (sid != null) {
            AdManager3.cancelLoad(sid);
        }
        super.onDestroy();
    }
}
