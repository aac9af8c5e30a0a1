/*
 * A single constant, OPENED, stands for a finished swipe.
 */
package app.ui;

/** State a lock-screen swipe reached. */
public enum SwipeState {
    OPENED
}
