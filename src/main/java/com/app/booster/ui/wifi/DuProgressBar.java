/*
 * A ProgressBar that always takes the platform's horizontal style attribute as its default, so it
 * draws as a bar rather than a spinner.
 */
package com.app.booster.ui.wifi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The horizontal progress bar of a Wi-Fi check item.
 */
public class DuProgressBar extends ProgressBar {

    public DuProgressBar(Context context) {
        this(context, null);
    }

    public DuProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
