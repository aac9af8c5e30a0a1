/*
 * Swaps the typeface set by the theme or layout for the sans-serif-medium family while keeping its
 * style flags.
 */
package com.app.booster.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in the app's display face (medium sans-serif) for titles, figures and buttons, keeping the
 * style (bold, italic) the layout gives.
 */
public class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        // Passes textViewStyle as the default style attribute, so theme text styling still applies
        // before the face is replaced.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface current = getTypeface();
        // getTypeface can be null when nothing set a face, and NORMAL is used then. A bold layout
        // attribute gives sans-serif-medium in BOLD.
        setTypeface(Typeface.create("sans-serif-medium", current == null ? Typeface.NORMAL : current.getStyle()));
    }
}
