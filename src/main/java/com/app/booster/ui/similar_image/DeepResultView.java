/*
 * Adds nothing to NormalResultView and only passes both constructor forms through, so it draws and
 * behaves exactly like it.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;

/** The second badge of the similar picture result (the medal), shown like the first one. */
public class DeepResultView extends NormalResultView {

    public DeepResultView(Context context) {
        super(context);
    }

    public DeepResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
