/*
 * Refreshes exactly like AutoRefreshAdView, but only has the code constructor, so it is created in
 * code rather than inflated from XML.
 */
package com.app.booster.ad;

import android.content.Context;

/**
 * The auto-refreshing container the FL loaders create themselves to render native ads in.
 */
public class AutoRefreshRenderAdView extends AutoRefreshAdView {

    public AutoRefreshRenderAdView(Context context) {
        super(context);
    }
}
