package app.ui;

import com.billy.android.swipe.SmartSwipeWrapper;

/** Listener of LockSwipeConsumer; override the events needed. */
public abstract class SwipeActionListener {

    /** The screen was swiped away in direction (1 towards the right, 2 towards the left). */
    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeState state, int direction) {
    }
}
