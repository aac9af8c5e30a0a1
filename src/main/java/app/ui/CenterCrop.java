/*
 * Applies a center-crop bitmap transformation by delegating to TransformationUtils.centerCrop. All
 * instances are equal, share one hash code and write the same ID bytes into disk cache keys, so
 * results cached under any CenterCrop can be reused by any other.
 */
package app.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.ui.TransformationUtils;
import app.ui.Key;
import app.ui.BitmapPool;
import app.ui.BitmapTransformation;

import java.security.MessageDigest;

public class CenterCrop extends BitmapTransformation {

  private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
  /**
   * Encoded once with Key.CHARSET, so each updateDiskCacheKey call feeds the same bytes.
   */
  private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

  @Override
  public Bitmap transform(
      @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CenterCrop;
  }

  @Override
  public int hashCode() {
    return -599754482;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
