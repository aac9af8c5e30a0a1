/*
 * Binds the views of similar_img_render_ad_view to final fields. inflate adds the layout's views
 * straight into the caller's parent and binds that parent. As a result, getRoot returns the parent
 * and lookups search all of its descendants. bind resolves ten ids in order, some from the app's R
 * class and some from a second R class, and throws naming the first one it cannot find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class SimilarImgAdBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class because it is whatever view bind was given, which
   * after inflate is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout adHeader;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final MaterialButton mbButton;

  @NonNull
  public final Space space;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final FrameLayout videoContainer;

  private SimilarImgAdBinding(@NonNull View rootView, @NonNull ConstraintLayout adHeader,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
      @NonNull ViewFlipper images, @NonNull AppCompatImageView ivIcon,
      @NonNull MaterialButton mbButton, @NonNull Space space, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvTitle, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adHeader = adHeader;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.images = images;
    this.ivIcon = ivIcon;
    this.mbButton = mbButton;
    this.space = space;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarImgAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent is rejected here explicitly rather
    // than failing inside inflate.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches the new views to the non-null parent and returns that
    // parent, so its result is not needed.
    inflater.inflate(R.layout.similar_img_render_ad_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SimilarImgAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the exception after a break names the missing view.
    int id;
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout adHeader = rootView.findViewById(id);
      if (adHeader == null) {
        break missingId;
      }

      // This lookup and the others not using the app's R use ids from a second R class, and the
      // inflated layout must still contain them.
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

      id = com.xyz.dom.R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.mb_button;
      MaterialButton mbButton = rootView.findViewById(id);
      if (mbButton == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      return new SimilarImgAdBinding(rootView, adHeader, adLogo, adMediaLayout, images, ivIcon,
          mbButton, space, tvDesc, tvTitle, videoContainer);
    }
    // Reached only when a lookup returned null. getResourceName supplies the id's full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
