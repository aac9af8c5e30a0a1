/*
 * Declares one callback that returns the view in which a channel-rendered ad is placed.
 */
package com.milavia.ad.sdk;

import android.view.View;

/**
 * Places the channel-rendered view of an express native ad when the ad is shown.
 */
public abstract class ExpressInflater {

    public abstract View inflate();
}
