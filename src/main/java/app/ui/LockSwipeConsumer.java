/*
 * Wraps the activity's content through SwipeConfigurator, feeds every touch on it to a
 * GestureDetector, and turns a qualifying fling into onSwipeOpened calls. Configure it with
 * setMoveFactor and enableDirection, then call prepare. directions starts at 0, so no fling opens
 * anything until a direction is enabled. moveFactor is read when the fling happens, so later
 * changes still apply.
 */
package app.ui;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.billy.android.swipe.SmartSwipeWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipe handling of the lock screen: a horizontal fling across the screen in an enabled direction (1 towards the
 * right, 2 towards the left, 3 both) opens it and tells the listeners.
 */
public class LockSwipeConsumer {

    public static final int DIRECTION_RIGHTWARD = 1;
    public static final int DIRECTION_LEFTWARD = 2;

    private final Activity activity;
    private final List<SwipeActionListener> listeners = new ArrayList<>();
    private float moveFactor = 1f;
    private int directions;

    public LockSwipeConsumer(Activity activity) {
        this.activity = activity;
    }

    /** Share of the screen width a swipe must cover, relative to a full-width swipe. */
    public LockSwipeConsumer setMoveFactor(float factor) {
        this.moveFactor = factor;
        return this;
    }

    public LockSwipeConsumer enableDirection(int directions) {
        this.directions = directions;
        return this;
    }

    public <T> T asConsumer(Class<T> type) {
        // Class.cast throws ClassCastException unless this object is of the given type.
        return type.cast(this);
    }

    /** Starts watching the touches of the activity's content. */
    public LockSwipeConsumer prepare() {
        final SmartSwipeWrapper wrapper = SwipeConfigurator.wrap(activity);
        final GestureDetector detector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes the touch listener return true, so the wrapper
                // keeps receiving the moves and the up that make a fling.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (down == null || up == null) return false;
                float dx = up.getX() - down.getX();
                // Mostly vertical flings are ignored, and the horizontal distance must reach half
                // the wrapper width times moveFactor. At 1080 px and factor 1 that is 540 px; at
                // factor 0.5 it is 270 px.
                if (Math.abs(dx) < Math.abs(up.getY() - down.getY())
                        || Math.abs(dx) < wrapper.getWidth() * moveFactor / 2f) {
                    return false;
                }
                int direction = dx > 0 ? DIRECTION_RIGHTWARD : DIRECTION_LEFTWARD;
                // A rightward fling (1) with directions 2 fails the mask test; with 3 both
                // directions pass.
                if ((directions & direction) == 0) return false;
                // Iterating a copy lets a listener add listeners during the callback.
                for (SwipeActionListener listener : new ArrayList<>(listeners)) {
                    listener.onSwipeOpened(wrapper, SwipeState.OPENED, direction);
                }
                return true;
            }
        });
        wrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        return this;
    }

    public LockSwipeConsumer addListener(SwipeActionListener listener) {
        if (listener != null) listeners.add(listener);
        return this;
    }
}
