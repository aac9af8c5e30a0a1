package app.ui;

import io.reactivex.annotations.NonNull;

/**
 * Turns an upstream source into a value of another type.
 * @param <T> the upstream item type
 * @param <R> the result type
 */
public interface StreamTransformer<T, R> {

    /**
     * Applies the transformation to the given upstream source.
     * @param upstream the source to transform
     * @return the transformation result
     */
    @NonNull
    R transform(@NonNull ObservableSource2<T> upstream);
}
