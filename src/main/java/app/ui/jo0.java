package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class jo0 extends Completable {
   public final CompletableSource c;
   public final Scheduler d;

   public jo0(CompletableSource source, Scheduler scheduler) {
      this.c = source;
      this.d = scheduler;
   }

   @Override
   public void subscribeActual(CompletableObserver observer) {
      this.c.subscribe(new a_2(observer, this.d));
   }

   public static final class a_2 extends AtomicReference<Disposable>
           implements CompletableObserver, Disposable, Runnable {

      private static final long serialVersionUID = 8571289934935992137L;
      public final CompletableObserver c;
      public final Scheduler d;
      public Throwable e;

      public a_2(CompletableObserver downstream, Scheduler scheduler) {
         this.c = downstream;
         this.d = scheduler;
      }

      @Override
      public void onSubscribe(Disposable d) {
         if (DisposableHelper.setOnce(this, d)) {
            this.c.onSubscribe(this);
         }
      }

      @Override
      public void onComplete() {
         DisposableHelper.replace(this, this.d.scheduleDirect(this));
      }

      @Override
      public void onError(Throwable e) {
         this.e = e;
         DisposableHelper.replace(this, this.d.scheduleDirect(this));
      }

      @Override
      public void dispose() {
         DisposableHelper.dispose(this);
      }

      @Override
      public boolean isDisposed() {
         return DisposableHelper.isDisposed(this.get());
      }

      @Override
      public void run() {
         Throwable e = this.e;
         if (e != null) {
            this.e = null;
            this.c.onError(e);
         } else {
            this.c.onComplete();
         }
      }
   }
}
