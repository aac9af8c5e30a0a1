package app.ui;

import app.ui.Gm0;
import app.ui.Wl0;
import app.ui.Xl0;

import io.reactivex.annotations.Nullable;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable implements Wl0 {

    public final AtomicReference<Wl0> resource;

    /**
     * Constructs an empty SequentialDisposable.
     */
    public SequentialDisposable() {
        resource = new AtomicReference<Wl0>();
    }

    /**
     * Constructs a SequentialDisposable with the initial disposable provided.
     * @param initialDisposable the initial disposable, null allowed
     */
    public SequentialDisposable(@Nullable Wl0 initialDisposable) {
        resource = new AtomicReference<Wl0>(initialDisposable);
    }

    /**
     * Stores the given disposable through {@code Gm0.set}.
     * @param next the next disposable, null allowed
     * @return the result of {@code Gm0.set}
     * @see #replaceDisposable(Wl0)
     */
    public boolean setDisposable(@Nullable Wl0 next) {
        return Gm0.set(resource, next);
    }

    /**
     * Stores the given disposable through {@code Gm0.replace}.
     * @param next the new disposable or null
     * @return the result of {@code Gm0.replace}
     * @see #setDisposable(Wl0)
     */
    public boolean replaceDisposable(@Nullable Wl0 next) {
        return Gm0.replace(resource, next);
    }

    /**
     * Returns the currently held disposable, or {@code Xl0.a()} if it is the disposed marker.
     * @return the currently held disposable
     */
    @Nullable
    public Wl0 getDisposable() {
        Wl0 d = resource.get();
        if (d == Gm0.DISPOSED) {
            return Xl0.a();
        }
        return d;
    }

    @Override
    public void dispose() {
        Gm0.dispose(resource);
    }

    @Override
    public boolean isDisposed() {
        return Gm0.isDisposed(resource.get());
    }
}
