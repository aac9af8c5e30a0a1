/*
 * A plain SwitchCompat under its own class name, with the code and layout constructors passed
 * through unchanged and no behaviour of its own.
 */
package com.app.booster.ui.similar_image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** The on/off switch of a setting in the similar picture list header (auto-select the similar pictures). */
public class DxPreference extends SwitchCompat {

    public DxPreference(Context context) {
        super(context);
    }

    public DxPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
