/*
 * A text view for the similar picture page that always centres its text, because the one-argument
 * constructor passes through the two-argument one that sets the gravity.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/** Empty state of the similar picture page: a line in the middle saying nothing was found. */
public class DXEmptyView extends AppCompatTextView {

    public DXEmptyView(Context context) {
        this(context, null);
    }

    public DXEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
