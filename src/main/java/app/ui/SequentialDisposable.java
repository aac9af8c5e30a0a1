package app.ui;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.disposables.Disposable;
import app.ui.Xl0;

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
     * Stores the given disposable through {@code Gm0.set}.
     * @param next the next disposable, null allowed
     * @return the result of {@code Gm0.set}
     * @see #replaceDisposable(Wl0)
     */
    public boolean setDisposable(@Nullable Disposable next) {
        return DisposableHelper.set(resource, next);
    }

    /**
     * Stores the given disposable through {@code Gm0.replace}.
     * @param next the new disposable or null
     * @return the result of {@code Gm0.replace}
     * @see #setDisposable(Wl0)
     */
    public boolean replaceDisposable(@Nullable Disposable next) {
        return DisposableHelper.replace(resource, next);
    }

    /**
     * Returns the currently held disposable, or {@code Xl0.a()} if it is the disposed marker.
     * @return the currently held disposable
     */
    @Nullable
    public Disposable getDisposable() {
        Disposable d = resource.get();
        if (d == DisposableHelper.DISPOSED) {
            return Xl0.a();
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
