/*
 * Holds typed references to the views of the image_recover_render_ad_view ad layout, so callers
 * reach the header, logo, media area, image flipper, icon, button, texts and video container
 * without repeated lookups. Both inflate overloads only create the root and delegate to bind. bind
 * looks up each view by id once, in a fixed order, and either returns a fully populated binding or
 * throws an exception naming the first id it could not find. The root LinearLayout is held twice:
 * as the private root returned by getRoot and as the public rootLayout field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class ImageRecoverAdBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  /**
   * The layout root itself rather than a child found by id; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Private, so a binding is only built by bind, which has already checked that every view
   * argument is non-null.
   */
  private ImageRecoverAdBinding(@NonNull LinearLayout root, @NonNull ConstraintLayout header,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
      @NonNull LinearLayout rootLayout, @NonNull ViewFlipper images,
      @NonNull AppCompatImageView icon, @NonNull MaterialButton button, @NonNull Space space,
      @NonNull AppCompatTextView desc, @NonNull AppCompatTextView title,
      @NonNull FrameLayout videoContainer) {
    this.root = root;
    this.header = header;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.rootLayout = rootLayout;
    this.images = images;
    this.icon = icon;
    this.button = button;
    this.space = space;
    this.desc = desc;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ImageRecoverAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecoverAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and the view is added by hand afterwards, so parent still
    // supplies layout params when it is not attached; attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.image_recover_render_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageRecoverAdBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it always holds the id of the most recent lookup and the failure
    // path can name the view that was missing.
    int id;
    // A null lookup breaks out of this labeled block to the throw below and skips the remaining
    // lookups, so only the first missing id in this order is reported.
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      // Ids come from two resource classes: com.app.booster.R for the header, button, space and
      // texts, and com.xyz.dom.R for the others.
      id = com.xyz.dom.R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(id);
      if (adLogo == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.ad_media_layout;
      FrameLayout adMediaLayout = rootView.findViewById(id);
      if (adMediaLayout == null) {
        break missingId;
      }

      // No lookup is done here; a root that is not a LinearLayout throws ClassCastException
      // instead of reaching the missing-id path.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = com.xyz.dom.R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mb_button;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; rootView is passed twice, once as the getRoot
      // value and once as rootLayout.
      return new ImageRecoverAdBinding((LinearLayout) rootView, header, adLogo, adMediaLayout,
          rootLayout, images, icon, button, space, desc, title, videoContainer);
    }
    // getResourceName turns the failed id into its full package:type/entry name, such as one
    // ending in id/mb_button when the button is absent, and that name is appended to a decoded
    // prefix for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
