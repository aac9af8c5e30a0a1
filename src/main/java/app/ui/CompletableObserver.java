package app.ui;

import app.ui.Wl0;

import io.reactivex.annotations.NonNull;

public interface CompletableObserver {
  void onSubscribe(@NonNull Wl0 d);
  void onComplete();
  void onError(@NonNull Throwable e);
}
