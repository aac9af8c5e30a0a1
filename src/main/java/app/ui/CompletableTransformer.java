/*
 * Maps an upstream Completable to a CompletableSource so a chain of operators can be applied as
 * one reusable step.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface CompletableTransformer {

    @NonNull
    CompletableSource apply(@NonNull Completable upstream);
}
