package app.ui;

import io.reactivex.Observer;

import io.reactivex.annotations.NonNull;

/**
 * Interface to wrap incoming downstream Observer with an upstream Observer.
 *
 * @param <Downstream> the value type of the downstream Observer
 * @param <Upstream> the value type of the upstream Observer
 */
public interface Operator<Downstream, Upstream> {

    /**
     * Applies the operator to the downstream and returns an
     * upstream Observer.
     *
     * @param observer the downstream {@code Observer} to apply the operator into.
     * This value is not null.
     * @return the upstream Observer.
     * @throws Exception if the apply process fails.
     */
    @NonNull
    Observer<? super Upstream> apply(@NonNull Observer<? super Downstream> observer) throws Exception;
}
