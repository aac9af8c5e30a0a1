/*
 * A three-column GridLayout whose inflated buttons all go to one onClick. The typed digits sit in
 * a StringBuilder capped at four. Every change is sent to onInputChanged, and onConfirm fires on
 * the right button or when the fourth digit is typed. The input is not emptied after a
 * confirmation, so the listener calls clear() to start over, which also reports the change.
 */
package com.app.booster.module.locker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

import com.app.booster.R;

/**
 * The PIN pad of the app lock (layout view_lock_number): buttons 0-9 add a digit, the left button
 * removes the last one, the right button confirms. The listener hears every change and the confirmation.
 */
public class NumberInputView extends GridLayout implements View.OnClickListener {
    /**
     * The index in this array is the digit value, so the button numlock_b7 appends 7.
     */
    private static final int[] DIGIT_IDS = {
            R.id.numlock_b0, R.id.numlock_b1, R.id.numlock_b2, R.id.numlock_b3, R.id.numlock_b4,
            R.id.numlock_b5, R.id.numlock_b6, R.id.numlock_b7, R.id.numlock_b8, R.id.numlock_b9};

    private final StringBuilder input = new StringBuilder();
    private static final int MAX_LENGTH = 4;
    private OnInputListener listener;

    public NumberInputView(Context context) {
        this(context, null);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are looked up only after inflation, when the children exist; any that are
        // missing are skipped.
        for (int id : DIGIT_IDS) {
            View button = findViewById(id);
            if (button != null) {
                button.setOnClickListener(this);
            }
        }
        View left = findViewById(R.id.numlock_bLeft);
        if (left != null) {
            left.setOnClickListener(this);
        }
        View right = findViewById(R.id.numlock_bRight);
        if (right != null) {
            right.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.numlock_bLeft) {
            // Deleting from an empty input does nothing and sends no change.
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
                notifyChanged();
            }
            return;
        }
        if (id == R.id.numlock_bRight) {
            if (listener != null) {
                // A confirmation here may carry fewer than four digits, or an empty string.
                listener.onConfirm(input.toString());
            }
            return;
        }
        for (int digit = 0; digit < DIGIT_IDS.length; digit++) {
            // A digit typed when the input is already full is ignored.
            if (DIGIT_IDS[digit] == id && input.length() < MAX_LENGTH) {
                input.append(digit);
                notifyChanged();
                // The fourth digit confirms on its own. Typing 1, 2, 3, 4 sends the changes "1",
                // "12", "123", "1234" and then onConfirm("1234").
                if (input.length() == MAX_LENGTH && listener != null) {
                    listener.onConfirm(input.toString());
                }
                return;
            }
        }
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onInputChanged(input.toString());
        }
    }

    public void clear() {
        input.setLength(0);
        notifyChanged();
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public interface OnInputListener {
        void onInputChanged(String input);

        void onConfirm(String input);
    }
}
