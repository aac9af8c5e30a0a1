/*
 * A plain image view with the two usual constructors passed through, so it can be built in code or
 * declared in a layout.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The badge of the similar picture result (the crown) at the top of the result. */
public class NormalResultView extends AppCompatImageView {

    public NormalResultView(Context context) {
        super(context);
    }

    public NormalResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
