/*
 * Wraps a non-null resource in an AtomicReference so that its release runs at most once. dispose
 * atomically swaps the reference to null, and only the caller that receives the old value calls
 * onDispose. isDisposed simply reports whether the reference is now null.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable<T> extends AtomicReference<T> implements Disposable {

    private static final long serialVersionUID = 6537757548749041217L;

    public AtomicDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    public abstract void onDispose(@NonNull T value);

    @Override
    public final void dispose() {
        // The plain read skips the atomic swap once disposal has already happened.
        if (get() != null) {
            T andSet = getAndSet(null);
            if (andSet != null) {
                onDispose(andSet);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }
}
