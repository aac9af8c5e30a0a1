package app.ui;

import io.reactivex.internal.fuseable.QueueSubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.exceptions.Exceptions;

import org.reactivestreams.Subscription;

/**
 * Like {@link Lx0}, for a downstream that says whether it took a value. Fields: c downstream, d upstream, e upstream queue,
 * f done, g fusion mode; c(Throwable) cancels and fails, d(int) asks the upstream for fusion.
 */
public abstract class Kx0<T, R> implements Nm0<T>, QueueSubscription<R> {

    public final Nm0<? super R> c;

    public Subscription d;

    public QueueSubscription<T> e;

    public boolean f;

    public int g;

    public Kx0(Nm0<? super R> downstream) {
        this.c = downstream;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.d, s)) {
            this.d = s;
            if (s instanceof QueueSubscription) {
                this.e = (QueueSubscription<T>) s;
            }
            c.onSubscribe(this);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (f) {
            RxPlugins3.onError(t);
            return;
        }
        f = true;
        c.onError(t);
    }

    public final void c(Throwable t) {
        Exceptions.throwIfFatal(t);
        d.cancel();
        onError(t);
    }

    @Override
    public void onComplete() {
        if (f) {
            return;
        }
        f = true;
        c.onComplete();
    }

    public final int d(int mode) {
        QueueSubscription<T> qs = this.e;
        if (qs != null && (mode & BOUNDARY) == 0) {
            int m = qs.requestFusion(mode);
            if (m != NONE) {
                g = m;
            }
            return m;
        }
        return NONE;
    }

    @Override
    public void request(long n) {
        d.request(n);
    }

    @Override
    public void cancel() {
        d.cancel();
    }

    @Override
    public boolean isEmpty() {
        return e.isEmpty();
    }

    @Override
    public void clear() {
        e.clear();
    }

    @Override
    public final boolean offer(R value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final boolean offer(R v1, R v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }
}
