/*
 * Completable operator that runs an action once when the subscription ends, whether by completion,
 * error or disposal. subscribeActual wraps the downstream observer in DoOnDisposeObserver. That
 * observer forwards the signals and hands itself downstream as the Disposable, so disposal from
 * downstream passes through it. Its AtomicInteger state acts as a once-flag, so the action cannot
 * run twice when a terminal event and dispose race.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class ObservableDoOnDispose extends Completable {

    public final CompletableSource source;
    public final ThrowingAction2 onDispose;

    public ObservableDoOnDispose(CompletableSource source, ThrowingAction2 onDispose) {
        this.source = source;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        source.subscribe(new DoOnDisposeObserver(observer, onDispose));
    }

    public static final class DoOnDisposeObserver
            extends AtomicInteger
            implements CompletableObserver, Disposable {

        private static final long serialVersionUID = 4109457741734051389L;

        public final CompletableObserver downstream;

        public final ThrowingAction2 onDispose;

        /**
         * Set once in onSubscribe. dispose and isDisposed dereference it, so they assume
         * onSubscribe has already arrived.
         */
        public Disposable upstream;

        public DoOnDisposeObserver(CompletableObserver downstream,
                                   ThrowingAction2 onDispose) {
            this.downstream = downstream;
            this.onDispose = onDispose;
        }

        @Override
        public void dispose() {
            // Upstream is cancelled before the action runs, so the source stops emitting first.
            upstream.dispose();
            runOnce();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        // Runs the action at most once, whichever of complete, error or dispose comes first.
        public void runOnce() {
            // Only the first caller moves the state from 0 to 1 and runs the action. Later calls
            // from any path skip it.
            if (compareAndSet(0, 1)) {
                try {
                    onDispose.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    RxJavaPlugins.onError(ex);
                }
            }
        }

        @Override
        public void onComplete() {
            // Downstream receives the terminal signal before the action runs.
            downstream.onComplete();
            runOnce();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
            runOnce();
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second onSubscribe, so downstream is subscribed only once, with
            // this observer.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

    }
}
