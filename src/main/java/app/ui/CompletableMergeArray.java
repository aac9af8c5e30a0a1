package app.ui;

import java.util.concurrent.atomic.AtomicInteger;

public final class CompletableMergeArray extends Completable {

	public final CompletableSource[] sources;

	public CompletableMergeArray(CompletableSource[] sources) {
		this.sources = sources;
	}

	@Override
	public void subscribeActual(CompletableObserver observer) {

		CompositeDisposable2 set = new CompositeDisposable2();

		AtomicInteger wip = new AtomicInteger(sources.length + 1);

		AtomicThrowable error = new AtomicThrowable();

		observer.onSubscribe(set);

		for (CompletableSource c : sources) {
			if (set.isDisposed()) {
				return;
			}

			if (c == null) {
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

		public final CompositeDisposable2 disposables;

		public final AtomicThrowable errors;

		public final AtomicInteger remaining;

		public MergeInnerObserver(CompletableObserver observer, CompositeDisposable2 set, AtomicThrowable error, AtomicInteger wip) {
			this.downstream = observer;
			this.disposables = set;
			this.errors = error;
			this.remaining = wip;
		}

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
			if (errors.addThrowable(e)) {
				tryTerminate();
			} else {
				RxPlugins3.onError(e);
			}
		}

		@Override
		public void onSubscribe(Disposable2 d) {
			disposables.add(d);
		}
	}
}
