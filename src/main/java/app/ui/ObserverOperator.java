/*
 * Maps a downstream result observer to the upstream observer that feeds it.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public interface ObserverOperator<Downstream, Upstream> {
    @NonNull
    ResultObserver<? super Upstream> apply(@NonNull ResultObserver<? super Downstream> observer) throws Exception;
}
