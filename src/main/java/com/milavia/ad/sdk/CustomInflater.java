/*
 * Declares one callback that returns the view showing a custom native ad's content.
 */
package com.milavia.ad.sdk;

import android.view.View;

/**
 * Builds the app's own layout for a custom native ad when the ad is shown.
 */
public abstract class CustomInflater {

    public abstract View inflate();
}
