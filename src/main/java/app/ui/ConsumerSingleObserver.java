/*
 * Delivers a Single's outcome to one BiConsumer, as (value, null) on success or (null, error) on
 * failure. The observer is its own Disposable holder: onSubscribe stores the upstream once, and
 * each terminal call marks it disposed before invoking the consumer. Consumer exceptions are
 * reported to RxJavaPlugins and not rethrown.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.BiConsumer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicReference;

public final class ConsumerSingleObserver<T> extends AtomicReference<Disposable> implements SingleListener<T>, Disposable {

	private static final long serialVersionUID = 4943102778943297569L;

	public final BiConsumer<? super T, ? super Throwable> onResultConsumer;

	public ConsumerSingleObserver(BiConsumer<? super T, ? super Throwable> onResultConsumer) {
		this.onResultConsumer = onResultConsumer;
	}

	@Override
	public void dispose() {
		DisposableHelper.dispose(this);
	}

	@Override
	public boolean isDisposed() {
		return get() == DisposableHelper.DISPOSED;
	}

	@Override
	public void onError(Throwable e) {
		try {
			lazySet(DisposableHelper.DISPOSED);
			onResultConsumer.accept(null, e);
		} catch (Throwable ex) {
			Exceptions.throwIfFatal(ex);
			// Both the original error and the consumer's own failure are kept together in one
			// CompositeException.
			RxJavaPlugins.onError(new CompositeException(e, ex));
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
		DisposableHelper.setOnce(this, d);

	}

	@Override
	public void onSuccess(T t) {
		try {
			lazySet(DisposableHelper.DISPOSED);
			onResultConsumer.accept(t, null);
		} catch (Throwable e) {
			Exceptions.throwIfFatal(e);
			RxJavaPlugins.onError(e);
		}
	}
}
