/*
 * Has a single method, so callers can supply it as a lambda.
 */
package app.ui;

/**
 * Told when the back icon of a title bar is tapped.
 */
public interface OnBackClickListener {
    void onBackClick();
}
