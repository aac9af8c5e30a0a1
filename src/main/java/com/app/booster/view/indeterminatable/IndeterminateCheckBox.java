/*
 * Adds a listener that fires only from toggle, the path a user tap takes through CompoundButton.
 * setChecked called from code does not go through toggle, so it never reaches the listener.
 */
package com.app.booster.view.indeterminatable;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A "select all" check box: the listener hears the state the user sets by tapping it; setting the state
 * from code (to follow the rows) tells no one, so it does not tick or untick the rows again.
 */
public class IndeterminateCheckBox extends AppCompatCheckBox {

    /** Hears the user tapping the box; state is the new state. */
    public interface OnStateChangedListener {
        void onStateChanged(IndeterminateCheckBox box, @Nullable Boolean state);
    }

    /**
     * At most one listener; setting another replaces it, and null removes it.
     */
    private OnStateChangedListener listener;

    public IndeterminateCheckBox(Context context) {
        super(context);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndeterminateCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        // Toggles first, so isChecked already holds the new state when the listener runs.
        super.toggle();
        if (listener != null) {
            // The value passed here is never null, though the parameter allows it.
            listener.onStateChanged(this, isChecked());
        }
    }
}
