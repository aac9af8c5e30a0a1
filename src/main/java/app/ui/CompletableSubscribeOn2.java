/*
 * Subscribes to an upstream Completable on a Scheduler and passes its terminal signal straight to
 * the downstream observer. subscribeActual hands the observer its Disposable first, then schedules
 * the subscription. The SubscribeOnObserver holds two things: the upstream Disposable in its own
 * AtomicReference and the scheduled task in a SequentialDisposable. One dispose call cancels both.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOn2 extends Completable {
    public final CompletableSource source;
    public final Scheduler scheduler;

    public CompletableSubscribeOn2(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final CompletableObserver s) {
        CompletableSubscribeOn2.SubscribeOnObserver parent = new CompletableSubscribeOn2.SubscribeOnObserver(s, this.source);
        // Downstream gets its Disposable before scheduling, so it can cancel even before run
        // subscribes upstream.
        s.onSubscribe(parent);
        Disposable f = this.scheduler.scheduleDirect(parent);
        // If downstream already disposed, SequentialDisposable.replace disposes f at once,
        // cancelling the pending subscription.
        parent.task.replace(f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;
        public final CompletableObserver downstream;
        public final SequentialDisposable task;
        public final CompletableSource source;

        public SubscribeOnObserver(CompletableObserver actual, CompletableSource source) {
            this.downstream = actual;
            this.source = source;
            this.task = new SequentialDisposable();
        }

        @Override
        public void run() {
            this.source.subscribe(this);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce keeps the first upstream Disposable. If this observer is already disposed, d
            // is disposed instead.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void dispose() {
            // Disposes the upstream subscription and the scheduled task, so cancelling before or
            // after run both stop the work.
            DisposableHelper.dispose(this);
            this.task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed(this.get());
        }
    }
}
