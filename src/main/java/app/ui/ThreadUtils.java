/*
 * Moves Runnables between threads. A main-thread Handler created by initialize serves postDelayed,
 * removeCallbacks and runOnMainThread. The AsyncStream methods run work on a background scheduler,
 * and the ThenMain forms then run a second Runnable on the main thread and return a Disposable to
 * cancel it. Until initialize has run on the main thread, the Handler-based methods do nothing.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class ThreadUtils {
  private static final String TAG = StringDecoder.decode("");
  private static Handler mainHandler = null;
  public static void initialize() {
    checkMainThread();
    // The no-argument Handler binds to the calling thread's Looper, which checkMainThread has just
    // required to be the main one.
    mainHandler = new Handler();
  }
  private static void checkMainThread() {
    if (!isMainThread()) {
      throw new IllegalStateException(StringDecoder.decode(""));
    }
  }
  private static boolean isMainThread() {
    final Looper myLooper = Looper.myLooper();
    return Looper.getMainLooper().equals(myLooper);
  }
  public static void postDelayed(Runnable runnable, long delay) {
    if (mainHandler == null) {
      return;
    }
    mainHandler.postDelayed(runnable, delay);
  }
  public static void removeCallbacks(Runnable runnable) {
    if (mainHandler == null) {
      return;
    }
    mainHandler.removeCallbacks(runnable);
  }
  @SuppressLint("CheckResult")
  public static void runOnIoThread(@NonNull Runnable runnable) {
    // Here runnable runs in the subscriber after observeOn, so it executes on an io thread; the
    // empty error callback keeps failures from being rethrown.
    AsyncStream.just(1).observeOn(Schedulers2.io()).subscribe(res -> runnable.run(), ignore -> {
    });
  }
  public static Disposable runOnIoThenMain(@NonNull Runnable runnable, @NonNull Runnable action) {
    // runnable runs in doOnNext on the thread chosen by subscribeOn, then action runs on the main
    // thread. If runnable throws, the empty error callback receives it and action is skipped.
    return AsyncStream.just(1).doOnNext(i -> runnable.run())
        .subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread()).subscribe(res -> action.run(), ignore -> {
    });
  }
  @SuppressLint("CheckResult")
  public static void runOnComputation(@NonNull Runnable runnable) {
    AsyncStream.just(1).observeOn(Schedulers2.computation()).subscribe(res -> runnable.run(), ignore -> {
    });
  }
  public static Disposable runOnComputationThenMain(@NonNull Runnable runnable, @NonNull Runnable action) {
    return AsyncStream.just(1).doOnNext(i -> runnable.run())
        .subscribeOn(Schedulers2.computation()).observeOn(Schedulers.mainThread()).subscribe(res -> action.run(), ignore -> {

    });
  }
  @SuppressLint("CheckResult")
  public static void runOnSingle(@NonNull Runnable runnable) {
    AsyncStream.just(1).observeOn(Schedulers2.single()).subscribe(res -> runnable.run(), ignore -> {
    });
  }
  public static Disposable runOnSingleThenMain(@NonNull Runnable runnable, @NonNull Runnable action) {
    return AsyncStream.just(1).doOnNext(i -> runnable.run())
        .subscribeOn(Schedulers2.single()).observeOn(Schedulers.mainThread()).subscribe(res -> action.run(), ignore -> {

    });
  }
  public static void runOnMainThread(Runnable runnable) {
    if (mainHandler == null || runnable == null) {
      return;
    }
    Thread thread = Looper.getMainLooper().getThread();
    // On the main thread the runnable runs at once and synchronously; on any other thread it is
    // queued behind pending main-thread messages.
    if (thread == Thread.currentThread()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }
}
