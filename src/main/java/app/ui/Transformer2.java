/*
 * Declares one operation that maps a non-null Transformable to another and may throw any
 * Exception.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface Transformer2 {
    @NonNull
    Transformable apply(@NonNull Transformable input) throws Exception;
}
