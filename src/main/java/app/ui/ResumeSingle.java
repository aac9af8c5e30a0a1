/*
 * Passes a source's value or error straight through, and when the source completes without a value
 * it subscribes a fallback source and relays its outcome instead. One outer observer holds the
 * current upstream Disposable in an atomic reference and is itself handed downstream, so disposing
 * it cancels whichever source is running. The fallback's inner observer stores its Disposable into
 * that same reference.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ResumeSingle<T> extends AbstractSingle<T, T> {

  public final SingleSource2<? extends T> fallback;

  public ResumeSingle(SingleSource2<T> source, SingleSource2<? extends T> fallback) {
    super(source);
    this.fallback = fallback;
  }

  @Override
  public void subscribeActual(ResultObserver<? super T> observer) {
    source.subscribe(new ResumeMainObserver<>(observer, fallback));
  }

  public static final class ResumeMainObserver<T> extends AtomicReference<Disposable>
    implements ResultObserver<T>, Disposable {

    private static final long serialVersionUID = -2223459372976438024L;
    public final ResultObserver<? super T> downstream;
    public final SingleSource2<? extends T> fallback;

    public ResumeMainObserver(ResultObserver<? super T> downstream,
                              SingleSource2<? extends T> fallback) {
      this.downstream = downstream;
      this.fallback = fallback;
    }

    @Override
    public void onSubscribe(Disposable d) {
      // setOnce accepts only the first upstream, so downstream sees onSubscribe once even across
      // the later switch.
      if (DisposableHelper.setOnce(this, d)) {
        downstream.onSubscribe(this);
      }
    }

    @Override
    public void onSuccess(T value) {
      downstream.onSuccess(value);
    }

    @Override
    public void onError(Throwable e) {
      downstream.onError(e);
    }

    @Override
    public void onComplete() {
      Disposable d = get();
      // Skips the fallback when downstream already disposed.
      if (d != DisposableHelper.DISPOSED) {
        // Clearing the slot to null lets the inner setOnce succeed; if a dispose wins this race
        // the swap fails and the fallback is never subscribed.
        if (compareAndSet(d, null)) {
          fallback.subscribe(new ResumeInnerObserver<>(downstream, this));
        }
      }
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
      return DisposableHelper.isDisposed(get());
    }

    public static final class ResumeInnerObserver<T> implements ResultObserver<T> {

      public final AtomicReference<Disposable> parent;

      public final ResultObserver<? super T> downstream;

      public ResumeInnerObserver(ResultObserver<? super T> actual,
                                 AtomicReference<Disposable> parent) {
        this.downstream = actual;
        this.parent = parent;
      }

      @Override
      public void onSubscribe(Disposable d) {
        // Writes into the outer observer's slot, so the Disposable downstream already holds now
        // cancels the fallback.
        DisposableHelper.setOnce(parent, d);
      }

      @Override
      public void onSuccess(T value) {
        downstream.onSuccess(value);
      }

      @Override
      public void onError(Throwable e) {
        downstream.onError(e);
      }

      @Override
      public void onComplete() {
        downstream.onComplete();
      }

    }
  }
}
