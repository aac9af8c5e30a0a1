/*
 * Delivers at most one value and one terminal signal to an Observer, with optional async fusion.
 * The inherited atomic int holds the state, which is 0 or one of the flag constants. emit,
 * complete and fail each pass only while no terminal, value or cleared flag is set. When fusion
 * was granted, emit parks the value for poll and signals onNext(null), and poll hands it out once.
 */
package app.ui;

import io.reactivex.Observer;
import io.reactivex.internal.observers.BasicIntQueueDisposable;

import io.reactivex.annotations.Nullable;
import io.reactivex.plugins.RxJavaPlugins;

public class FusedQueueSubscriber<T> extends BasicIntQueueDisposable<T> {

    private static final long serialVersionUID = -5502432239815349361L;

    public static final int STATE_COMPLETE = 2;
    public static final int STATE_DISPOSED = 4;
    public static final int STATE_REQUESTED = 8;
    public static final int STATE_HAS_VALUE = 16;
    public static final int STATE_CLEARED = 32;

    public final Observer<? super T> downstream;
    public T value;

    public FusedQueueSubscriber(Observer<? super T> actual) {
        this.downstream = actual;
    }

    @Override
    public final int requestFusion(int mode) {
        // Bit 2 is the async fusion mode. Granting it makes emit park values for poll instead of
        // passing them in onNext.
        if ((mode & 2) != 0) {
            lazySet(STATE_REQUESTED);
            return 2;
        }
        return 0;
    }

    @Override
    public final void clear() {
        lazySet(STATE_CLEARED);
        value = null;
    }

    @Override
    public void dispose() {
        set(STATE_DISPOSED);
        value = null;
    }

    @Override
    public final boolean isDisposed() {
        return get() == STATE_DISPOSED;
    }

    @Override
    public final boolean isEmpty() {
        // Reports empty unless a parked value is waiting for poll.
        return get() != STATE_HAS_VALUE;
    }

    /**
     * 完成发送流程
     */
    public final void complete() {
        int state = get();
        // Passes only in state 0 or STATE_REQUESTED, so only the first terminal or value call
        // reaches downstream.
        if ((state & (STATE_COMPLETE | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CLEARED)) != 0) {
            return;
        }
        lazySet(STATE_COMPLETE);
        downstream.onComplete();
    }

    /**
     * 发送消息
     */
    public final void emit(T s) {
        int state = get();
        if ((state & (STATE_COMPLETE | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CLEARED)) != 0) {
            return;
        }

        Observer<? super T> observer = downstream;

        // Fused path: store the value and send onNext(null) so the consumer polls. Plain path:
        // mark complete before onNext and pass the value directly.
        if (state == STATE_REQUESTED) {
            value = s;
            lazySet(STATE_HAS_VALUE);
            s = null;
        } else {
            lazySet(STATE_COMPLETE);
        }
        observer.onNext(s);

        // Skips onComplete if downstream disposed during onNext.
        if (get() != STATE_DISPOSED) {
            observer.onComplete();
        }
    }

    /**
     * 发送流程失败
     */
    public final void fail(Throwable t) {
        int state = get();
        if ((state & (STATE_COMPLETE | STATE_DISPOSED | STATE_HAS_VALUE | STATE_CLEARED)) != 0) {
            // A late error cannot reach downstream, so it goes to the global RxJava error handler
            // instead of being lost.
            RxJavaPlugins.onError(t);
            return;
        }
        lazySet(STATE_COMPLETE);
        downstream.onError(t);
    }

    @Nullable
    @Override
    public final T poll() throws Exception {
        // Hands the parked value out once, then marks cleared, so later emit calls are ignored.
        if (get() == STATE_HAS_VALUE) {
            T v = value;
            value = null;
            lazySet(STATE_CLEARED);
            return v;
        }
        return null;
    }

    /**
     * 原子地置为已释放状态，返回此前是否尚未释放
     */
    public final boolean tryDispose() {
        // Returns true only for the first caller to dispose.
        return getAndSet(STATE_DISPOSED) != STATE_DISPOSED;
    }
}
