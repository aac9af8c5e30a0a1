package app.ui;

import io.reactivex.ObservableEmitter;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {
  void subscribe(@NonNull ObservableEmitter<T> emitter) throws Exception;
}
