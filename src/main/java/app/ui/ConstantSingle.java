/*
 * Emits one fixed value. Each subscriber gets an already-disposed Disposable and then the value
 * synchronously, and call() returns the same value directly.
 */
package app.ui;

import io.reactivex.disposables.Disposables;

public final class ConstantSingle<T> extends ObservableSource2<T> implements ValueCallable<T> {

    public final T value;

    public ConstantSingle(T value) {
        this.value = value;
    }

    @Override
    public void subscribeActual(ResultObserver<? super T> observer) {
        // The Disposable is already disposed because the value is delivered during this call and
        // there is nothing left to cancel.
        observer.onSubscribe(Disposables.disposed());
        observer.onSuccess(value);
    }

    @Override
    public T call() {
        return value;
    }
}
