/*
 * View binding for nearby_no_wifi_layout: it inflates or wraps the layout and exposes its root
 * ConstraintLayout and the wifi image view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NearbyNoWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as rootLayout, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView wifiImage;

  private NearbyNoWifiBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootView, @NonNull ImageView wifiImage) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.wifiImage = wifiImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static NearbyNoWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NearbyNoWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand; with attachToParent true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.nearby_no_wifi_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NearbyNoWifiBinding bind(@NonNull View rootView) {
    int id;
    // When the image view is not found, the labelled block is exited and an exception naming the
    // missing resource id is thrown.
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      id = R.id.nearby_wifi_default_img;
      ImageView wifiImage = rootView.findViewById(id);
      if (wifiImage == null) {
        break missingId;
      }
      return new NearbyNoWifiBinding((ConstraintLayout) rootView, rootView2, wifiImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
