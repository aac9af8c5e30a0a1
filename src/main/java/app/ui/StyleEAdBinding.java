/*
 * Binds the views of the style E ad layout to typed fields. inflate creates the layout without
 * attaching it, adds it to the parent if asked, and passes the root to bind. bind looks up seven
 * child views in order and throws a NullPointerException carrying the resource name of the first
 * one missing. The root must be a ConstraintLayout, because bind casts it for getRoot.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;
import com.xyz.dom.ui.ab.SceneStyleARenderReportButton;

public final class StyleEAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final CardView adMediaLayout;

  @NonNull
  public final ViewFlipper images;

  /**
   * A custom button type; the view with this id must be of that class, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final SceneStyleARenderReportButton interaction;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final View viewShadow;

  private StyleEAdBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView adLogo,
      @NonNull CardView adMediaLayout, @NonNull ViewFlipper images,
      @NonNull SceneStyleARenderReportButton interaction, @NonNull TextView tvDesc,
      @NonNull FrameLayout videoContainer, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.images = images;
    this.interaction = interaction;
    this.tvDesc = tvDesc;
    this.videoContainer = videoContainer;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleEAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleEAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the call returns the layout root and not the parent;
    // because of the manual addView, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(com.app.booster.R.layout.style_e_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleEAdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id of the missing
    // view; if only the video container is absent, for example, the message names the video
    // container id.
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      CardView adMediaLayout = rootView.findViewById(id);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.interaction;
      SceneStyleARenderReportButton interaction = rootView.findViewById(id);
      if (interaction == null) {
        break missingId;
      }

      // tv_desc and view_shadow come from the other R class; both must also be present in the
      // inflated layout.
      id = com.app.booster.R.id.tv_desc;
      TextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = com.app.booster.R.id.view_shadow;
      View viewShadow = rootView.findViewById(id);
      if (viewShadow == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new StyleEAdBinding((ConstraintLayout) rootView, adLogo, adMediaLayout, images,
          interaction, tvDesc, videoContainer, viewShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is an encoded prefix joined to the missing resource name.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
