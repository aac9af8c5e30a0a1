/*
 * Subscribing hands the observer this source's value, or none.
 */
package app.ui;

/**
 * A source of at most one value, delivered to a {@link ResultObserver}.
 */
public interface SingleSource2<T> {

    void subscribe(ResultObserver<? super T> observer);
}
