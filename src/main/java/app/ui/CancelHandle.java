/*
 * Single-method interface whose cancel() stops whatever the implementation controls and returns
 * nothing.
 */
package app.ui;

/**
 * Something that can be cancelled without throwing.
 */
public interface CancelHandle {

    void cancel();
}
