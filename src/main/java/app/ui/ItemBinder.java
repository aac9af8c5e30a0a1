package app.ui;

import android.view.View;

/**
 * Binds an item of type {@code T} to its view.
 *
 * @param <T> The type of the data to bind.
 */
public interface ItemBinder<T> {
  /**
   * Binds the given item to its view.
   *
   * @param itemView The view of the item in which to display data.
   * @param item The item to bind.
   * @param position The position of the element.
   */
  void bind(View itemView, T item, int position);
}
