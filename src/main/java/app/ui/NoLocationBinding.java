/*
 * Binds the layout_no_location views to final fields. The root view is itself the ConstraintLayout
 * exposed as container, so bind looks up only three children by id. If one is missing, bind throws
 * with that id's resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class NoLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, since bind assigns the cast root view to both fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView nearbyWifiDefaultImg;

  @NonNull
  public final TextView tvOpenLocation;

  @NonNull
  public final TextView tvTips;

  private NoLocationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView nearbyWifiDefaultImg, @NonNull TextView tvOpenLocation,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.container = container;
    this.nearbyWifiDefaultImg = nearbyWifiDefaultImg;
    this.tvOpenLocation = tvOpenLocation;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so the root returned is the inflated view. Asking to
    // attach with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLocationBinding bind(@NonNull View rootView) {
    // Throws ClassCastException before any lookup if the layout root is not a ConstraintLayout.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Tracks the id being looked up so the message after a break names the missing view.
    int id;
    missingId: {
      id = R.id.nearby_wifi_default_img;
      ImageView nearbyWifiDefaultImg = rootView.findViewById(id);
      if (nearbyWifiDefaultImg == null) {
        break missingId;
      }

      id = R.id.tv_open_location;
      TextView tvOpenLocation = rootView.findViewById(id);
      if (tvOpenLocation == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      return new NoLocationBinding((ConstraintLayout) rootView, container, nearbyWifiDefaultImg,
          tvOpenLocation, tvTips);
    }
    // Reached only through a break, when one of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
