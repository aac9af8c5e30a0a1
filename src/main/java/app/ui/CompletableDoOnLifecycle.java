/*
 * Wraps a Completable source and runs side-effect callbacks at its subscribe, error, complete,
 * after-terminate, finally and dispose points. subscribeActual wraps each downstream observer in a
 * DoOnLifecycleObserver, which sits between the source and the downstream, runs the callbacks and
 * forwards the signals. Its upstream field doubles as a terminal marker: once it is DISPOSED
 * because the subscribe callback failed, later signals are not forwarded. A failing error callback
 * yields a CompositeException and a failing complete callback turns completion into an error.
 * Failures in the finally or dispose callbacks go to RxJavaPlugins.onError.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

public final class CompletableDoOnLifecycle extends Completable {
    public final CompletableSource source;
    public final Consumer<? super Disposable> onSubscribeConsumer;
    public final Consumer<? super Throwable> onErrorConsumer;
    public final ThrowingAction2 onCompleteAction;
    public final ThrowingAction2 onAfterTerminateAction;
    public final ThrowingAction2 onFinallyAction;
    public final ThrowingAction2 onDisposeAction;

    public CompletableDoOnLifecycle(CompletableSource source, Consumer<? super Disposable> onSubscribeConsumer, Consumer<? super Throwable> onErrorConsumer, ThrowingAction2 onCompleteAction, ThrowingAction2 onAfterTerminateAction, ThrowingAction2 onFinallyAction, ThrowingAction2 onDisposeAction) {
        this.source = source;
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onErrorConsumer = onErrorConsumer;
        this.onCompleteAction = onCompleteAction;
        this.onAfterTerminateAction = onAfterTerminateAction;
        this.onFinallyAction = onFinallyAction;
        this.onDisposeAction = onDisposeAction;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        // Each subscription gets its own wrapper, so the upstream state is never shared between
        // subscribers.
        source.subscribe(new DoOnLifecycleObserver(observer));
    }

    public final class DoOnLifecycleObserver implements CompletableObserver, Disposable {

        public final CompletableObserver downstream;

        /**
         * This is null until onSubscribe, and it is set to DISPOSED when the subscribe callback
         * throws.
         */
        public Disposable upstream;

        public DoOnLifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            try {
                onSubscribeConsumer.accept(d);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // When the subscribe callback throws, the upstream is cancelled and the error is
                // handed to the downstream through EmptyDisposable.error, so the downstream never
                // receives this wrapper.
                d.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                EmptyDisposable.error(ex, downstream);
                return;
            }

            // validate rejects a second onSubscribe while upstream is already set. The downstream
            // receives this wrapper, so that its dispose runs onDisposeAction.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            // After a failed subscribe callback the downstream has already been terminated, so a
            // late error can only go to the global handler.
            if (upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
                return;
            }
            try {
                onErrorConsumer.accept(e);
                // onAfterTerminateAction runs before downstream.onError and is skipped if
                // onErrorConsumer throws. If source error A meets callback error B, the downstream
                // gets CompositeException(A, B).
                onAfterTerminateAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                e = new CompositeException(e, ex);
            }
            downstream.onError(e);
            runFinally();
        }

        @Override
        public void onComplete() {
            if (upstream == DisposableHelper.DISPOSED) {
                // A completion that arrives after a failed subscribe callback is dropped without
                // any report.
                return;
            }
            try {
                onCompleteAction.run();
                onAfterTerminateAction.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // A failing complete or after-terminate callback reaches the downstream as an
                // error, and on this path runFinally does not run.
                downstream.onError(e);

                return;
            }
            downstream.onComplete();
            // onFinallyAction runs only after the downstream has been signalled, on both the
            // complete and the error paths.
            runFinally();
        }

        /**
         * A failure here can only be reported globally, because the downstream has already
         * terminated.
         */
        public void runFinally() {
            try {
                onFinallyAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
        }

        @Override
        public void dispose() {
            try {
                // The dispose callback runs first, and its failure does not stop the upstream from
                // being disposed.
                onDisposeAction.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }
    }

}
