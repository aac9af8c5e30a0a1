/*
 * A text view that always centres its text, whether built in code or inflated from a layout,
 * because both constructors end in the one that sets the gravity.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Loading state of the similar picture page: a line in the middle saying the scan is running. */
public class DXLoadingInside extends AppCompatTextView {

    public DXLoadingInside(Context context) {
        this(context, null);
    }

    public DXLoadingInside(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
