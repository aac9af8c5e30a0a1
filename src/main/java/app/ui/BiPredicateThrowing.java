/*
 * Two-argument predicate whose test method may throw any checked exception.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface BiPredicateThrowing<T1, T2> {

    boolean test(@NonNull T1 t1, @NonNull T2 t2) throws Exception;
}
