package app.ui;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableSubscribeOn2 extends Yk0 {
    public final el0 source;
    public final Fl0 scheduler;

    public CompletableSubscribeOn2(el0 source, Fl0 scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void I0(final bl0 s) {
        CompletableSubscribeOn2.SubscribeOnObserver parent = new CompletableSubscribeOn2.SubscribeOnObserver(s, this.source);
        s.onSubscribe(parent);
        Disposable2 f = this.scheduler.e(parent);
        parent.task.a(f);
    }

    public static final class SubscribeOnObserver extends AtomicReference<Disposable2> implements bl0, Disposable2, Runnable {
        private static final long serialVersionUID = 7000911171163930287L;
        public final bl0 downstream;
        public final Km0 task;
        public final el0 source;

        public SubscribeOnObserver(bl0 actual, el0 source) {
            this.downstream = actual;
            this.source = source;
            this.task = new Km0();
        }

        @Override
        public void run() {
            this.source.a(this);
        }

        @Override
        public void onSubscribe(Disposable2 d) {
            Gm0.setOnce(this, d);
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
            Gm0.dispose(this);
            this.task.dispose();
        }

        @Override
        public boolean isDisposed() {
            return Gm0.isDisposed(this.get());
        }
    }
}
