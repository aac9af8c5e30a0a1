package app.ui;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.annotations.Nullable;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable implements Disposable {

    public final AtomicReference<Disposable> resource;

    /**
     * Constructs an empty SequentialDisposable.
     */
    public SequentialDisposable() {
        resource = new AtomicReference<Disposable>();
    }

    /**
     * Constructs a SequentialDisposable with the initial disposable provided.
     * @param initialDisposable the initial disposable, null allowed
     */
    public SequentialDisposable(@Nullable Disposable initialDisposable) {
        resource = new AtomicReference<Disposable>(initialDisposable);
    }

    /**
     * Stores the given disposable through {@code DisposableHelper.set}.
     * @param next the next disposable, null allowed
     * @return the result of {@code DisposableHelper.set}
     * @see #replaceDisposable(Disposable)
     */
    public boolean setDisposable(@Nullable Disposable next) {
        return DisposableHelper.set(resource, next);
    }

    /**
     * Stores the given disposable through {@code DisposableHelper.replace}.
     * @param next the new disposable or null
     * @return the result of {@code DisposableHelper.replace}
     * @see #setDisposable(Disposable)
     */
    public boolean replaceDisposable(@Nullable Disposable next) {
        return DisposableHelper.replace(resource, next);
    }

    /**
     * Returns the currently held disposable, or {@code Disposables.disposed()} if it is the disposed marker.
     * @return the currently held disposable
     */
    @Nullable
    public Disposable getDisposable() {
        Disposable d = resource.get();
        if (d == DisposableHelper.DISPOSED) {
            return Disposables.disposed();
        }
        return d;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(resource);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(resource.get());
    }
}
