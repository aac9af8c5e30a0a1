package app.ui;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.ui.KA;
import app.ui.Lx;
import app.ui.Ry;
import app.ui.lA;

import java.security.MessageDigest;

public class CenterCrop extends lA {

  private static final String ID = "com.bumptech.glide.load.resource.bitmap.CenterCrop";
  private static final byte[] ID_BYTES = ID.getBytes(Lx.b);

  @Override
  public Bitmap b(
      @NonNull Ry pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    return KA.b(pool, toTransform, outWidth, outHeight);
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
