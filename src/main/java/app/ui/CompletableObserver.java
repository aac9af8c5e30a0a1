package app.ui;

import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

public interface CompletableObserver {
  void onSubscribe(@NonNull Disposable d);
  void onComplete();
  void onError(@NonNull Throwable e);
}
