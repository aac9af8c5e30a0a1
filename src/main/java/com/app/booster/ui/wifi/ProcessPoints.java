/*
 * Animates dots after a text by reposting one Runnable on the view's own message queue. start
 * resets the count and posts the first step at once, and each step advances the dots and schedules
 * the next one after interval. Detaching removes the pending step and nothing restarts it on
 * reattach, so start must be called again.
 */
package com.app.booster.ui.wifi;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "working" dots after a check's name on the Wi-Fi check page: once started they grow from one to
 * three and start again, one step per interval, for as long as the view is attached.
 */
public class ProcessPoints extends AppCompatTextView {
    private long interval;
    private int count;
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Cycles through 1, 2 and 3 dots and then 0, so every fourth step shows empty text.
            count = (count + 1) % 4;
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) {
                dots.append('.');
            }
            setText(dots);
            postDelayed(this, interval);
        }
    };

    public ProcessPoints(Context context) {
        this(context, null);
    }

    public ProcessPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts (or restarts) the dots, one step every interval milliseconds. */
    public void start(long interval) {
        // Clamped to at least 1 ms, so a zero or negative interval still schedules a delay.
        this.interval = Math.max(1L, interval);
        // Dropping any pending step first keeps a restart from running two chains, which would
        // double the speed.
        removeCallbacks(step);
        count = 0;
        post(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }
}
