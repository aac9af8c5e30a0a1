package app.ui;

import io.reactivex.SingleObserver;

/**
 * Receives exactly one value or an error.
 */
public interface SingleListener<T> extends SingleObserver<T> {
}
