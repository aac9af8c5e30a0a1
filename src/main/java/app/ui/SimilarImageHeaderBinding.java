/*
 * Binds the similar_imagelist_header layout, a LinearLayout root with one DxPreference child, to
 * typed fields. Either inflate overload inflates with attachToRoot false, attaches by hand when
 * asked, and calls bind, where the child is resolved.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.similar_image.DxPreference;

public final class SimilarImageHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DxPreference autoFilterSwitch;

  private SimilarImageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull DxPreference autoFilterSwitch) {
    this.rootView = rootView;
    this.autoFilterSwitch = autoFilterSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarImageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarImageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.similar_imagelist_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarImageHeaderBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block. A miss throws NullPointerException carrying
    // that id's resource name, and the root must be a LinearLayout for the cast below to work.
    int id = R.id.auto_filt_switch;
    DxPreference autoFilterSwitch = rootView.findViewById(id);
    if (autoFilterSwitch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("")
          .concat(missingId));
    }
    return new SimilarImageHeaderBinding((LinearLayout) rootView, autoFilterSwitch);
  }
}
