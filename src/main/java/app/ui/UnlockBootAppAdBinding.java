/*
 * View binding for an ad layout whose root is a ConstraintLayout. inflate inflates the layout,
 * attaches it on request and passes the root to bind. bind looks up each required child by id, in
 * a fixed order, and returns a holder of final typed references. It stops at the first missing
 * child and throws a NullPointerException whose message ends with that child's resource name. The
 * root is exposed both through getRoot and as the main field, and ids are read from both
 * com.xyz.dom.R and com.app.booster.R.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class UnlockBootAppAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final TextView desc;

  /**
   * This is the same object as rootView; bind casts the root instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final TextView interaction;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final CardView videoContainerLayout;

  private UnlockBootAppAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adLogo, @NonNull TextView desc, @NonNull ConstraintLayout main,
      @NonNull ViewFlipper images, @NonNull TextView interaction,
      @NonNull ImageView ivClose, @NonNull TextView title,
      @NonNull FrameLayout videoContainer, @NonNull CardView videoContainerLayout) {
    this.rootView = rootView;
    this.adLogo = adLogo;
    this.desc = desc;
    this.main = main;
    this.images = images;
    this.interaction = interaction;
    this.ivClose = ivClose;
    this.title = title;
    this.videoContainer = videoContainer;
    this.videoContainerLayout = videoContainerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockBootAppAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, layout params on the layout's root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockBootAppAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view afterwards, so the root view,
    // not the parent, is bound. Passing true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(com.app.booster.R.layout.unlock_boot_app_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockBootAppAdBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its id before the lookup, so a break leaves id holding the
    // first missing view's id for the error below.
    missingId: {
      id = R.id.ad_logo;
      AppCompatImageView adLogo = (AppCompatImageView) rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = (TextView) rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // The root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-id error.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.images;
      ViewFlipper images = (ViewFlipper) rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.interaction;
      TextView interaction = (TextView) rootView.findViewById(id);
      if (interaction == null) {
        break missingId;
      }

      // iv_close and video_container_layout are resolved through com.app.booster.R, while the
      // other lookups use com.xyz.dom.R.
      id = com.app.booster.R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      id = com.app.booster.R.id.video_container_layout;
      CardView videoContainerLayout = (CardView) rootView.findViewById(id);
      if (videoContainerLayout == null) {
        break missingId;
      }

      return new UnlockBootAppAdBinding((ConstraintLayout) rootView, adLogo, desc, main,
          images, interaction, ivClose, title, videoContainer,
          videoContainerLayout);
    }
    // Converts the recorded id to its full resource name, package:id/name (for example one ending
    // in id/title), so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
