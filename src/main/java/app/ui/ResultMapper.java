package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * A functional interface (callback) that converts an upstream {@link Completable} into a value of type R.
 * @param <R> the result type
 */
public interface ResultMapper<R> {
    /**
     * Converts the given upstream.
     *
     * @param upstream
     *            the upstream {@link Completable} to convert
     * @return the converted value
     */
    @NonNull
    R apply(@NonNull Completable upstream);
}
