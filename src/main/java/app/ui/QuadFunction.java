/*
 * Computes a non-null result from four non-null arguments and may throw.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface QuadFunction<T, U, V, X, R> {
    @NonNull
    R apply(@NonNull T arg0, @NonNull U arg1, @NonNull V arg2, @NonNull X arg3) throws Exception;
}
