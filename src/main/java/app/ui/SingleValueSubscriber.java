/*
 * Bridges an upstream Observer to a single-value downstream delivery built on
 * FusedQueueSubscriber. Subclasses store a result in the inherited value field while events
 * arrive. On completion that value is emitted if present; otherwise the downstream is completed
 * empty. The upstream Disposable is kept so that disposing this object also cancels the upstream.
 */
package app.ui;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

/**
 * Emits the held value, if any, when the upstream completes.
 */
public abstract class SingleValueSubscriber<T, R> extends FusedQueueSubscriber<R> implements Observer<T> {

    private static final long serialVersionUID = -266195175408988651L;
    public Disposable subscription;

    public SingleValueSubscriber(Observer<? super R> downstream) {
        super( downstream );
    }

    @Override
    public void dispose() {
        super.dispose();
        this.subscription.dispose();
    }

    @Override
    public void onComplete() {

        // The value is cleared before emit so that it cannot be delivered a second time.
        R v = this.value;
        if (v != null) {

            this.value = null;
            emit( v );
        } else {

            complete();
        }
    }

    @Override
    public void onError(Throwable e) {

        // Any held value is discarded on error, so only the failure reaches the downstream.
        this.value = null;
        fail( e );
    }

    @Override
    public void onSubscribe(Disposable d) {

        // DisposableHelper.validate rejects a second subscription and a null one, so the upstream
        // handle is set at most once.
        if ( !DisposableHelper.validate( this.subscription,d ) ) {
            return;
        }

        this.subscription = d;

        // This object, not the upstream handle, is passed downstream, so a downstream dispose runs
        // through dispose and then reaches the upstream.
        this.downstream.onSubscribe( this );
    }
}
