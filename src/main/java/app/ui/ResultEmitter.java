/*
 * A producer uses it to signal a value, an error or completion and to attach a Disposable or
 * Cancellable; isDisposed tells whether signalling still matters.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface ResultEmitter<T> {

    void onSuccess(@NonNull T value);

    void onError(@NonNull Throwable error);

    boolean tryOnError(@NonNull Throwable error);

    void onComplete();

    void setDisposable(@Nullable Disposable d);

    void setCancellable(@Nullable Cancellable c);

    boolean isDisposed();
}
