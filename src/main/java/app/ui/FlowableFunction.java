/*
 * A single-method converter that turns an AsyncStream into a result of any type, with neither side
 * null.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface FlowableFunction<T, R> {
    @NonNull
    R apply(@NonNull AsyncStream<T> flowable);
}
