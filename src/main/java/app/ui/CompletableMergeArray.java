/*
 * Subscribes to all sources at once and signals the downstream observer once, after every source
 * has finished. It completes if none failed, or reports the collected errors otherwise. A shared
 * counter starts one above the source count. Each inner observer releases one unit on its terminal
 * signal, and subscribeActual releases the extra unit after the loop. Inner disposables share one
 * CompositeDisposable handed to the downstream.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableMergeArray extends Completable {

	public final CompletableSource[] sources;

	public CompletableMergeArray(CompletableSource[] sources) {
		this.sources = sources;
	}

	@Override
	public void subscribeActual(CompletableObserver observer) {

		CompositeDisposable set = new CompositeDisposable();

		// With 3 sources the counter starts at 4; the three finishes bring it to 1 and the
		// post-loop decrement takes it to 0, or the reverse order.
		AtomicInteger wip = new AtomicInteger(sources.length + 1);

		AtomicThrowable error = new AtomicThrowable();

		// Handing over the composite before subscribing lets the downstream cancel mid-loop, which
		// the isDisposed check then honors.
		observer.onSubscribe(set);

		for (CompletableSource c : sources) {
			if (set.isDisposed()) {
				return;
			}

			if (c == null) {
				// A null source has no observer to release its unit, so it is recorded as an error
				// and released here.
				error.addThrowable(new NullPointerException("A completable source is null"));
				wip.decrementAndGet();
				continue;
			}

			c.subscribe(new MergeInnerObserver(observer, set, error, wip));
		}

		if (wip.decrementAndGet() == 0) {
			Throwable ex = error.terminate();
			if (ex == null) {
				observer.onComplete();
			} else {
				observer.onError(ex);
			}
		}
	}

	public static final class MergeInnerObserver implements CompletableObserver {

		public final CompletableObserver downstream;

		public final CompositeDisposable disposables;

		public final AtomicThrowable errors;

		public final AtomicInteger remaining;

		public MergeInnerObserver(CompletableObserver observer, CompositeDisposable set, AtomicThrowable error, AtomicInteger wip) {
			this.downstream = observer;
			this.disposables = set;
			this.errors = error;
			this.remaining = wip;
		}

		/**
		 * Whichever decrement reaches zero emits the single terminal signal; terminate returns the
		 * combined error or null.
		 */
		public void tryTerminate() {
			if (remaining.decrementAndGet() == 0) {
				Throwable ex = errors.terminate();
				if (ex == null) {
					downstream.onComplete();
				} else {
					downstream.onError(ex);
				}
			}
		}

		@Override
		public void onComplete() {
			tryTerminate();
		}

		@Override
		public void onError(Throwable e) {
			// addThrowable fails once errors were terminated, and such a late error goes to the
			// global handler instead of downstream.
			if (errors.addThrowable(e)) {
				tryTerminate();
			} else {
				RxJavaPlugins.onError(e);
			}
		}

		@Override
		public void onSubscribe(Disposable d) {
			disposables.add(d);
		}
	}
}
