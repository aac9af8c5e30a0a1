/*
 * Text view that is clickable from the moment it is built, so a click handler attached from
 * outside receives its taps.
 */
package com.xyz.dom.ui.ab;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The call-to-action button of the scene pop-ups' self-rendered ads (styles A and E): a clickable text
 * that the ad binds as its click view, so a tap on it counts as an ad click.
 */
public class SceneStyleARenderReportButton extends AppCompatTextView {

    public SceneStyleARenderReportButton(Context context) {
        this(context, null);
    }

    public SceneStyleARenderReportButton(Context context, AttributeSet attrs) {
        // The platform textViewStyle default makes it look like an ordinary TextView unless a
        // style overrides it.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SceneStyleARenderReportButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable even before any listener is set, so the view consumes taps itself rather than
        // passing them to its parent.
        setClickable(true);
    }
}
