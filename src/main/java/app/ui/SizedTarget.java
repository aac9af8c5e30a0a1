/*
 * Target whose size is fixed at construction: getSize reports it straight to the callback. With no
 * size to wait for, removeCallback has nothing to undo.
 */
package app.ui;

import androidx.annotation.NonNull;

@Deprecated
public abstract class SizedTarget<Z> extends Target2<Z> {

  private final int width;
  private final int height;

  public SizedTarget() {
    // Stores Integer.MIN_VALUE for both dimensions; whether getSize accepts that depends on
    // Utils.isValidDimensions.
    this(Integer.MIN_VALUE, Integer.MIN_VALUE);
  }

  public SizedTarget(int width, int height) {
    this.width = width;
    this.height = height;
  }

  @Override
  public final void getSize(@NonNull SizeCallback cb) {
    // Invalid dimensions fail here, on each getSize call, rather than in the constructor.
    if (!Utils.isValidDimensions(width, height)) {
      throw new IllegalArgumentException(
          "Width and height must both be > 0 or Target#SIZE_ORIGINAL,"
              + " but given width: "
              + width
              + " and height: "
              + height
              + ", either provide dimensions in the constructor or call override()");
    }
    cb.onSizeReady(width, height);
  }

  @Override
  public void removeCallback(@NonNull SizeCallback cb) {
  }
}
