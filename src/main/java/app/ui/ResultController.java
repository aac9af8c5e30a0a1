/*
 * The handle returned when network checks start; its one method cancels them.
 */
package app.ui;

/** Runs the checks of one network test; stop() ends them. */
public interface ResultController {

    void stop();
}
