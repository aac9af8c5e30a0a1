/*
 * Lets the user drag the page upward to dismiss it. onInterceptTouchEvent watches every touch and
 * takes over the gesture only once the finger has moved up more than the touch slop, so taps and
 * sideways moves still reach the children. onTouchEvent then moves the view with the finger, never
 * below its rest position, and on release either slides it away or animates it back. slideAway
 * tells the listener first and finishes the host activity when the animation ends.
 */
package com.orange.apple;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The lock page's container: a drag upward moves it with the finger; released past a third of its height
 * it slides away, tells the listener and closes the lock activity, otherwise it falls back.
 */
public class SlideUpLockScreen extends FrameLayout {
    private final int touchSlop;
    /**
     * Raw screen y of the latest down, shared by both touch methods.
     */
    private float downY;
    private boolean dragging;
    private OnSlideListener listener;

    public SlideUpLockScreen(Context context) {
        this(context, null);
    }

    public SlideUpLockScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideUpLockScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because the view's own coordinates shift as it is
                // translated.
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only upward movement counts, since the down position minus the current one is
                // positive only when the finger has gone up.
                if (downY - ev.getRawY() > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture: the children get a cancel and later events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child consumed the down; returning true keeps the rest of the
                // gesture coming here.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Math.min caps the offset at 0, so dragging below the starting point leaves the
                // view at rest.
                setTranslationY(Math.min(0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is strict. With height 900, a release at offset -301 slides away,
                // while -300 falls back.
                if (-getTranslationY() > getHeight() / 3f) {
                    slideAway();
                } else {
                    animate().translationY(0f).setDuration(200L).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void slideAway() {
        if (listener != null) {
            // The listener runs when the slide starts, not when the animation ends.
            listener.onSlide();
        }
        // The view moves up by its full height before the activity is finished.
        animate().translationY(-getHeight()).setDuration(200L).withEndAction(new Runnable() {
            @Override
            public void run() {
                Context context = getContext();
                // The activity is finished only when the view's context is itself an Activity; any
                // other context leaves the page open.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }).start();
    }

    public interface OnSlideListener {
        void onSlide();
    }
}
