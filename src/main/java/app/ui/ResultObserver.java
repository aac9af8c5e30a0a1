package app.ui;

import io.reactivex.MaybeObserver;

/**
 * Receives at most one value, an error or completion.
 */
public interface ResultObserver<T> extends MaybeObserver<T> {
}
