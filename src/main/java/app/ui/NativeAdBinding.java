/*
 * Binds the nine child views of a native ad layout. inflate adds the layout into a parent supplied
 * by the caller, and bind then looks up every view under that parent. If any view is absent, bind
 * fails with the resource name of the first one missing. The binding keeps that parent as its root
 * rather than a root of its own.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class NativeAdBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, so getRoot returns whatever container the caller supplied.
   */
  @NonNull
  private final View rootView;
  @NonNull
  public final ConstraintLayout adContainer;
  @NonNull
  public final AppCompatImageView adLogo;
  @NonNull
  public final FrameLayout mediaContainer;
  @NonNull
  public final ViewFlipper imageFlipper;
  @NonNull
  public final AppCompatImageView iconView;
  @NonNull
  public final MaterialButton actionButton;
  @NonNull
  public final AppCompatTextView descView;
  @NonNull
  public final AppCompatTextView titleView;
  @NonNull
  public final FrameLayout videoContainer;
  private NativeAdBinding(@NonNull View rootView, @NonNull ConstraintLayout adContainer,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout mediaContainer,
      @NonNull ViewFlipper imageFlipper, @NonNull AppCompatImageView iconView,
      @NonNull MaterialButton actionButton, @NonNull AppCompatTextView descView,
      @NonNull AppCompatTextView titleView, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adLogo = adLogo;
    this.mediaContainer = mediaContainer;
    this.imageFlipper = imageFlipper;
    this.iconView = iconView;
    this.actionButton = actionButton;
    this.descView = descView;
    this.titleView = titleView;
    this.videoContainer = videoContainer;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
  @NonNull
  public static NativeAdBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup, so a failed lookup breaks out with id naming the
    // missing view. Lookups run in field order, so if both tv_desc and tv_title are absent, the
    // message names tv_desc.
    int id;
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout adContainer = rootView.findViewById(R.id.ad_header);
      if (adContainer == null) {
        break missingId;
      }
      id = com.xyz.dom.R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(com.xyz.dom.R.id.ad_logo);
      if (adLogo == null) {
        break missingId;
      }
      id = com.xyz.dom.R.id.ad_media_layout;
      FrameLayout mediaContainer = rootView.findViewById(com.xyz.dom.R.id.ad_media_layout);
      if (mediaContainer == null) {
        break missingId;
      }
      id = com.xyz.dom.R.id.images;
      ViewFlipper imageFlipper = rootView.findViewById(com.xyz.dom.R.id.images);
      if (imageFlipper == null) {
        break missingId;
      }
      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView iconView = rootView.findViewById(com.xyz.dom.R.id.iv_icon);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.mb_button;
      MaterialButton actionButton = rootView.findViewById(R.id.mb_button);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.tv_desc;
      AppCompatTextView descView = rootView.findViewById(R.id.tv_desc);
      if (descView == null) {
        break missingId;
      }
      id = R.id.tv_title;
      AppCompatTextView titleView = rootView.findViewById(R.id.tv_title);
      if (titleView == null) {
        break missingId;
      }
      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(com.xyz.dom.R.id.video_container);
      if (videoContainer == null) {
        break missingId;
      }

      // All nine views are non-null here, matching the NonNull fields.
      return new NativeAdBinding(rootView, adContainer, adLogo, mediaContainer, imageFlipper,
          iconView, actionButton, descView, titleView, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
  @NonNull
  public static NativeAdBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent
 ) {
    // The layout must be added to a real parent, so a null parent fails here with a decoded
    // message before anything is inflated.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // The two-argument inflate attaches the new views to parent, so they become its children and
    // bind can search parent directly.
    inflater.inflate(R.layout.ping_result_native_ad_view, parent);
    // bind searches all of parent, including any views it held before this inflate.
    return bind(parent);
  }
}
