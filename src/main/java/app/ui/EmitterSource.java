package app.ui;

import io.reactivex.annotations.NonNull;

public interface EmitterSource<T> {
  void subscribe(@NonNull StreamEmitter<T> emitter) throws Exception;
}
