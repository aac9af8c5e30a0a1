package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class DisposableArray extends AtomicReferenceArray<Disposable>
        implements Disposable {

    private static final long serialVersionUID = 2746389416410565408L;

    public DisposableArray(int length) {
        super(length);
    }

    public Disposable swap(int index, Disposable d) {
        for (;;) {
            Disposable o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                d.dispose();
                return null;
            }
            if (compareAndSet(index, o, d)) {
                return o;
            }
        }
    }

    public boolean replace(int index, Disposable d) {
        for (;;) {
            Disposable o = get(index);
            if (o == DisposableHelper.DISPOSED) {
                d.dispose();
                return false;
            }
            if (compareAndSet(index, o, d)) {
                if (o != null) {
                    o.dispose();
                }
                return true;
            }
        }
    }

    @Override
    public void dispose() {
        if (get(0) != DisposableHelper.DISPOSED) {
            for (int i = 0, n = length(); i < n; i++) {
                Disposable o = get(i);
                if (o != DisposableHelper.DISPOSED) {
                    o = getAndSet(i, DisposableHelper.DISPOSED);
                    if (o != DisposableHelper.DISPOSED && o != null) {
                        o.dispose();
                    }
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return get(0) == DisposableHelper.DISPOSED;
    }
}
