package app.ui;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AmbObservable extends Completable {

    private final CompletableSource[] sources;

    private final Iterable<? extends CompletableSource> sourceIterable;

    public AmbObservable(CompletableSource[] sources,
            Iterable<? extends CompletableSource> sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(final CompletableObserver downstream) {
        CompletableSource[] sources = this.sources;
        int count = 0;
        if (sources == null) {
            sources = new CompletableSource[8];
            try {
                for (CompletableSource element : sourceIterable) {
                    if (element == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), downstream);
                        return;
                    }
                    if (count == sources.length) {
                        CompletableSource[] b = new CompletableSource[count + (count >> 2)];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    sources[count++] = element;
                }
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, downstream);
                return;
            }

        } else {
            count = sources.length;
        }
        CompositeDisposable set = new CompositeDisposable();
        downstream.onSubscribe(set);

        AtomicBoolean once = new AtomicBoolean();

        for (int i = 0; i < count; i++) {
            CompletableSource c = sources[i];

            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                NullPointerException npe = new NullPointerException("One of the sources is null");

                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    downstream.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }

                return;
            }

            c.subscribe(new AmbInnerObserver(once, set, downstream));
        }

        if (count == 0) {
            downstream.onComplete();
        }
    }

    public static final class AmbInnerObserver implements CompletableObserver {
        public final AtomicBoolean once;
        public final CompositeDisposable set;
        public final CompletableObserver downstream;
        public Disposable disposable;

        public AmbInnerObserver(AtomicBoolean once, CompositeDisposable set, CompletableObserver observer) {
            this.once = once;
            this.set = set;
            this.downstream = observer;
        }

        @Override
        public void onComplete() {
            if (once.compareAndSet(false, true)) {
                set.delete(disposable);
                set.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (once.compareAndSet(false, true)) {
                set.delete(disposable);
                set.dispose();
                downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
            set.add(d);
        }
    }
}
