/*
 * Single-method contract that every completable in this package implements.
 */
package app.ui;

/**
 * A source that signals completion or an error to a {@link CompletableObserver}.
 */
public interface CompletableSource {

    void subscribe(CompletableObserver observer);
}
