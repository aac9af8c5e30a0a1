package app.ui;

import io.reactivex.annotations.Nullable;

public abstract class KeyedItem<K, T> extends ValueSource<T> {

  public final K key;

  public KeyedItem(@Nullable K key) {
    this.key = key;
  }

  @Nullable
  public K getKey() {
    return key;
  }
}
