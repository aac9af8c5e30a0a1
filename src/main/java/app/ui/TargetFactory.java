/*
 * Chooses an ImageView target for the requested resource class.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public class TargetFactory {
  @NonNull
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <Z> Target3<ImageView, Z> buildTarget(
      @NonNull ImageView view, @NonNull Class<Z> clazz) {
    // Only Bitmap itself matches this branch, while any Drawable subclass such as BitmapDrawable
    // gets a DrawableTarget; every other class throws IllegalArgumentException.
    if (Bitmap.class.equals(clazz)) {
      return (Target3<ImageView, Z>) new BitmapTarget(view);
    } else if (Drawable.class.isAssignableFrom(clazz)) {
      return (Target3<ImageView, Z>) new DrawableTarget(view);
    } else {
      throw new IllegalArgumentException(
          "Unhandled class: " + clazz + ", try .as*(Class).transcode(ResourceTranscoder)");
    }
  }
}
