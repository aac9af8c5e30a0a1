package app.ui;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

/**
 * Interface for a custom operator that intercepts or replaces the observer at
 * a certain flow position.
 *
 * @param <Downstream>   the value type of the downstream observer
 * @param <Upstream>     the value type of the upstream
 */
public interface ReactiveOperator<Downstream, Upstream> {

    /**
     * Applies a function to the child observer and returns a new parent observer.
     * @param observer the child observer instance
     * @return the parent observer instance
     * @throws Exception on failure
     */
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Exception;
}
