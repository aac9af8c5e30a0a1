/*
 * A LinearLayout that always stacks its children vertically, because the one-argument constructor
 * goes through the two-argument one that sets the orientation.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The top of the similar picture result: the result badges and the figures under them, one under the other. */
public class ResultViewTopLayout extends LinearLayout {

    public ResultViewTopLayout(Context context) {
        this(context, null);
    }

    public ResultViewTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
