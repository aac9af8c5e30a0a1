/*
 * Moves the completion or error signal of an upstream completable onto a given scheduler.
 * subscribeActual wraps the downstream observer in ObserveOnCompletableObserver, which keeps the
 * upstream disposable in itself as an AtomicReference. When a terminal signal comes, that
 * reference is swapped for the scheduled task, and run delivers the signal on the scheduler's
 * thread.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Scheduler;

import java.util.concurrent.atomic.AtomicReference;

public final class CompletableObserveOn extends Completable {
   public final CompletableSource source;
   public final Scheduler scheduler;

   public CompletableObserveOn(CompletableSource source, Scheduler scheduler) {
      this.source = source;
      this.scheduler = scheduler;
   }

   @Override
   public void subscribeActual(CompletableObserver observer) {
      this.source.subscribe(new ObserveOnCompletableObserver(observer, this.scheduler));
   }

   public static final class ObserveOnCompletableObserver extends AtomicReference<Disposable>
           implements CompletableObserver, Disposable, Runnable {

      private static final long serialVersionUID = 8571289934935992137L;
      public final CompletableObserver downstream;
      public final Scheduler scheduler;
      public Throwable error;

      public ObserveOnCompletableObserver(CompletableObserver downstream, Scheduler scheduler) {
         this.downstream = downstream;
         this.scheduler = scheduler;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // setOnce turns away a second upstream; downstream gets this wrapper as its disposable.
         if (DisposableHelper.setOnce(this, d)) {
            this.downstream.onSubscribe(this);
         }
      }

      @Override
      public void onComplete() {
         // Swapping in the scheduled task lets a later dispose cancel the pending delivery; if
         // already disposed, replace disposes the new task at once.
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
      }

      @Override
      public void onError(Throwable e) {
         // Stored before scheduling, so run finds it on the other thread and picks onError.
         this.error = e;
         DisposableHelper.replace(this, this.scheduler.scheduleDirect(this));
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
         Throwable e = this.error;
         if (e != null) {
            // Cleared before delivery so the wrapper does not keep the throwable.
            this.error = null;
            this.downstream.onError(e);
         } else {
            this.downstream.onComplete();
         }
      }
   }
}
