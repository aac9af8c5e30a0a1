/*
 * Holds typed references to the views of the low-battery ad layout, found once so callers avoid
 * repeated findViewById calls. inflate creates the layout and passes it to bind. bind resolves
 * each child id in turn and either builds the binding or throws an exception that names the first
 * id it could not find. The root must be a ConstraintLayout, because it is cast to that type and
 * exposed both as rootView and as layout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class LowBatteryAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final TextView desc;

  /**
   * Same object as rootView: bind assigns the cast root here and does not look up a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final TextView interaction;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoContainer;

  private LowBatteryAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
      @NonNull ConstraintLayout clBottom, @NonNull TextView desc, @NonNull ConstraintLayout layout,
      @NonNull ImageView icon, @NonNull ViewFlipper images, @NonNull TextView interaction,
      @NonNull Space space, @NonNull TextView title, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.clBottom = clBottom;
    this.desc = desc;
    this.layout = layout;
    this.icon = icon;
    this.images = images;
    this.interaction = interaction;
    this.space = space;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowBatteryAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the layout root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowBatteryAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so bind always receives the
    // layout's own root and not the parent; parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(com.app.booster.R.layout.layout_scene_low_battery_render_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowBatteryAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before checking the result, so after a break id names the missing
    // view; the labelled block lets one failure path serve every lookup.
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_media_layout;
      FrameLayout adMediaLayout = rootView.findViewById(id);
      if (adMediaLayout == null) {
        break missingId;
      }

      // This id and the space id come from the other R class, while the rest come from the
      // imported one; all of them must exist in the inflated layout.
      id = com.app.booster.R.id.cl_bottom;
      ConstraintLayout clBottom = rootView.findViewById(id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // Not looked up: the root itself is used, and a root of any other type throws
      // ClassCastException here.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.interaction;
      TextView interaction = rootView.findViewById(id);
      if (interaction == null) {
        break missingId;
      }

      id = com.app.booster.R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new LowBatteryAdBinding((ConstraintLayout) rootView, adLogo, adMediaLayout, clBottom,
          desc, layout, icon, images, interaction, space, title, videoContainer);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
