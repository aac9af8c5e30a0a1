/*
 * Disposable that runs its ThrowingAction2 in onDispose. ExceptionHelper.wrapOrThrow rethrows
 * errors and runtime exceptions and wraps checked ones as unchecked.
 */
package app.ui;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.annotations.NonNull;

public final class RunnableSubscriber extends AtomicDisposable<ThrowingAction2> {
    private static final long serialVersionUID = -8219729196779211169L;

    public RunnableSubscriber(ThrowingAction2 r) {
        super(r);
    }

    @Override
    public void onDispose(@NonNull ThrowingAction2 r) {
        try {
            r.run();
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }
}
