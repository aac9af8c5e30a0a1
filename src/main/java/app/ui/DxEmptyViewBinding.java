/*
 * Binds the empty-view layout, which is merged straight into a caller-supplied parent, and exposes
 * its ad view, image and tips text as fields. inflate adds the layout to the parent and binds
 * against that parent. bind looks each view up by id and throws with the resource name of the
 * first one not found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.view.FontTextView;

public final class DxEmptyViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutoRefreshAdView adViewSimilar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FontTextView tips;

  private DxEmptyViewBinding(@NonNull View rootView, @NonNull AutoRefreshAdView adViewSimilar,
      @NonNull ImageView imageView, @NonNull FontTextView tips) {
    this.rootView = rootView;
    this.adViewSimilar = adViewSimilar;
    this.imageView = imageView;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DxEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated into it and the parent itself becomes
    // the binding root.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches to the parent, so the view it returns is not needed.
    inflater.inflate(R.layout.dx_empty_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DxEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after a break id names the missing view; for
    // example, if the ad view and image are found but tips is not, the exception carries the
    // resource name of R.id.tips.
    missingId: {
      id = R.id.ad_view_similar;
      AutoRefreshAdView adViewSimilar = rootView.findViewById(id);
      if (adViewSimilar == null) {
        break missingId;
      }

      // This id comes from another package's R class, unlike the other two.
      id = com.xyz.dom.R.id.image;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tips;
      FontTextView tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      return new DxEmptyViewBinding(rootView, adViewSimilar, imageView, tips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
