package app.ui;

import io.reactivex.Flowable;

/**
 * Base of the Flowable-like sources of app.ui, on top of {@link Flowable}. Subclasses override subscribeActual().
 */
public abstract class ValueSource<T> extends Flowable<T> {
}
