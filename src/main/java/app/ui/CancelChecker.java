/*
 * Single-method callback polled during work; a true result means the work should end.
 */
package app.ui;

/** Asked by a running upload whether it should stop. */
public interface CancelChecker {
    boolean isCancelled();
}
