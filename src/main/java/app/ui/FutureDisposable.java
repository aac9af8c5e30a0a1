/*
 * Wraps a Future as a Disposable, so disposing cancels the Future at most once. The atomic
 * reference holds the Future until disposal swaps in null.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

public final class FutureDisposable extends AtomicReference<Future<?>> implements Disposable {

    private static final long serialVersionUID = 6545242830671168775L;

    private final boolean interruptOnDispose;

    public FutureDisposable(Future<?> run, boolean interruptOnDispose) {
        super(run);
        this.interruptOnDispose = interruptOnDispose;
    }

    @Override
    public void dispose() {
        // getAndSet makes dispose idempotent: only the first caller sees the Future, and it
        // cancels with interruption when interruptOnDispose is set.
        Future<?> f = getAndSet(null);
        if (f != null) {
            f.cancel(interruptOnDispose);
        }
    }

    @Override
    public boolean isDisposed() {
        Future<?> f = get();
        // Counts as disposed once the reference is cleared or once the Future has finished on its
        // own.
        return f == null || f.isDone();
    }
}
