/*
 * Adds nothing to NativeAdHolder; it only passes the given view to the parent constructor.
 */
package app.ui;

import android.view.View;

/** A lock-screen ad view handed to the FL loader as the app's native ad view. */
public class AdViewContainer extends NativeAdHolder {

    public AdViewContainer(View adView) {
        super(adView);
    }
}
