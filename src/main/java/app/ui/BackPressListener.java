/*
 * One-method contract a host can ask before acting on back itself.
 */
package app.ui;

/** A screen part that can take the back key first; true when it handled it. */
public interface BackPressListener {

    boolean onBackPressed();
}
