/*
 * A FrameLayout that drives ad reloads through a listener on a timer posted to its own message
 * queue. start requests once with differAdForm false and arms the timer, and each tick re-arms it.
 * pause and detach cancel the timer, attach re-arms it, and reset stops it until the next start.
 * The started and paused flags gate schedule and refresh alike, so a stray tick after pause or
 * reset does nothing.
 */
package com.app.booster.ad;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.ui.RiskPolicy;

/**
 * Ad container that asks its listener for a new ad when started and then again every refresh
 * interval while it is attached and not paused, as long as the risk rule it was started with allows.
 * The first request may reuse a cached ad; the refreshes ask for a new one.
 */
public class AutoRefreshAdView extends FrameLayout {
    public static final long REFRESH_INTERVAL_MS = 30_000L;

    private OnRefreshListener listener;
    private RiskPolicy.RiskRule rule;
    private boolean started;
    private boolean paused;
    /**
     * This is one Runnable instance so removeCallbacks can find and cancel the pending tick; a new
     * lambda each time could not be removed.
     */
    private final Runnable refreshTask = this::refresh;

    public interface OnRefreshListener {
        void onRefresh(boolean differAdForm);
    }

    public AutoRefreshAdView(Context context) {
        super(context);
    }

    public AutoRefreshAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void start(Activity activity, RiskPolicy.RiskRule rule) {
        this.rule = rule;
        this.started = true;
        this.paused = false;
        // The first request ignores the risk rule; only later refreshes check it.
        if (listener != null) {
            listener.onRefresh(false);
        }
        schedule();
    }

    /** Asks for a new ad now and restarts the interval. */
    public void refresh() {
        // The pending tick is cancelled first, so a direct call does not leave a second tick
        // queued.
        removeCallbacks(refreshTask);
        if (!started || paused) {
            return;
        }
        // With no rule, every tick requests. A rule that fails skips this request, but the timer
        // keeps running, so the rule is checked again next interval.
        if (listener != null && (rule == null || rule.checkCondition())) {
            listener.onRefresh(true);
        }
        schedule();
    }

    public void pause() {
        // Only start clears paused, so after pause neither refresh nor reattaching restarts the
        // timer.
        paused = true;
        removeCallbacks(refreshTask);
    }

    /** Stops refreshing and drops the shown ad. */
    public void reset() {
        started = false;
        removeCallbacks(refreshTask);
        // The listener and rule are kept, so a later start works without setting them again.
        removeAllViews();
    }

    private void schedule() {
        removeCallbacks(refreshTask);
        if (started && !paused) {
            postDelayed(refreshTask, REFRESH_INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching re-arms the timer, and schedule does nothing unless the view is started and
        // not paused.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The tick is cancelled before super so none runs while detached.
        removeCallbacks(refreshTask);
        super.onDetachedFromWindow();
    }
}
