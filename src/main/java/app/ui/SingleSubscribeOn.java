/*
 * Moves the subscription to a source onto a Scheduler. Subscribing schedules a task that calls
 * source.subscribe on the scheduler's thread, and the source's signals then pass through unchanged
 * on whatever thread emits them. The observer wrapper holds two disposables, the upstream one
 * supplied by the source and the scheduled task, so disposing the wrapper cancels both.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.disposables.SequentialDisposable;

public final class SingleSubscribeOn<T> extends AbstractSingle<T, T> {
    public final Scheduler scheduler;

    public SingleSubscribeOn(SingleSource2<T> source, Scheduler scheduler) {
        super(source);
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(final ResultObserver<? super T> s) {
        SubscribeOnObserver<T> so = new SubscribeOnObserver<T>(s);
        // Downstream receives the wrapper before anything is scheduled, so it can dispose before
        // the task runs.
        s.onSubscribe(so);

        Disposable d = scheduler.scheduleDirect(new SubscribeTask<T>(so, source));
        // If the wrapper was already disposed, SequentialDisposable disposes this newly scheduled
        // task during replace.
        so.task.replace(d);
    }

    public static final class SubscribeOnObserver<T> extends AtomicReference<Disposable> implements ResultObserver<T>, Disposable {
        private static final long serialVersionUID = 8571289934935992137L;

        public final ResultObserver<? super T> downstream;

        public final SequentialDisposable task;

        public SubscribeOnObserver(ResultObserver<? super T> actual) {
            this.downstream = actual;
            this.task = new SequentialDisposable();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // setOnce accepts only the first upstream disposable for this wrapper.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public void onSuccess(T value) {
            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
            task.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reflects only the upstream reference, which dispose sets to the disposed marker.
            return DisposableHelper.isDisposed(get());
        }
    }

    public static final class SubscribeTask<T> implements Runnable {
        public final ResultObserver<? super T> observer;

        public final SingleSource2<T> source;

        public SubscribeTask(ResultObserver<? super T> observer, SingleSource2<T> source) {
            this.observer = observer;
            this.source = source;
        }

        @Override
        public void run() {
            // Runs on the scheduler's thread, with the wrapper as the source's observer.
            source.subscribe(observer);
        }
    }
}
