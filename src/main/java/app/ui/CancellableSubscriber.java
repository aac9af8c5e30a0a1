/*
 * Holds a CancelHandle in an AtomicDisposable, and disposing it calls cancel on that handle.
 */
package app.ui;

import io.reactivex.annotations.NonNull;

public final class CancellableSubscriber extends AtomicDisposable<CancelHandle> {

    private static final long serialVersionUID = -707001650852963139L;

    public CancellableSubscriber(CancelHandle value) { super(value); }

    @Override
    public void onDispose(@NonNull CancelHandle value) {
        value.cancel();
    }
}
