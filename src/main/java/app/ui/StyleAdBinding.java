/*
 * Holds typed references to the views of an ad layout, so callers avoid repeated findViewById
 * lookups. inflate adds layout style_a_ad_view to the given parent and then binds against that
 * parent. bind searches any root for ten views by id in a fixed order. The ids come from two
 * resource classes, the app's own and com.xyz.dom's. A binding exists only when all ten views are
 * found; otherwise bind throws a NullPointerException naming the first missing id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.xyz.dom.ui.ab.SceneStyleARenderReportButton;

public final class StyleAdBinding implements ViewBinding {
  /**
   * The view the lookups ran against; after inflate this is the parent, not the inflated layout.
   */
  @NonNull private final View rootView;

  @NonNull public final ConstraintLayout adHeader;

  @NonNull public final AppCompatImageView adLogo;

  @NonNull public final FrameLayout adMediaLayout;

  @NonNull public final ViewFlipper imageFlipper;

  @NonNull public final AppCompatImageView iconImage;

  @NonNull public final LinearLayout viewContainer;

  @NonNull public final SceneStyleARenderReportButton actionButton;

  @NonNull public final AppCompatTextView descText;

  @NonNull public final AppCompatTextView titleText;

  @NonNull public final FrameLayout videoContainer;

  private StyleAdBinding(@NonNull View rootView, @NonNull ConstraintLayout adHeader,
      @NonNull AppCompatImageView adLogo, @NonNull FrameLayout adMediaLayout,
      @NonNull ViewFlipper imageFlipper, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout viewContainer, @NonNull SceneStyleARenderReportButton actionButton,
      @NonNull AppCompatTextView descText, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.adHeader = adHeader;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.imageFlipper = imageFlipper;
    this.iconImage = iconImage;
    this.viewContainer = viewContainer;
    this.actionButton = actionButton;
    this.descText = descText;
    this.titleText = titleText;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view passed to bind, which after inflate is the parent group.
    return rootView;
  }

  @NonNull
  public static StyleAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a NullPointerException carrying a decoded message, since the
    // layout must attach to a parent.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Inflating with a root attaches the layout to parent, so the views are then found by
    // searching the parent's whole tree. If the parent already holds views with the same ids, the
    // first matches found are bound.
    inflater.inflate(R.layout.style_a_ad_view, parent);
    return StyleAdBinding.bind(parent);
  }

  @NonNull
  public static StyleAdBinding bind(@NonNull View rootView) {
    // Remembers the id being looked up so a missing view can be named in the error.
    int id;
    // Each lookup records its id first. A null result breaks out of this labelled block to the
    // error path, while finding all ten returns from inside it.
    missingId: {
      id = R.id.ad_header;
      ConstraintLayout adHeader = rootView.findViewById(R.id.ad_header);
      if (adHeader == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.ad_logo;
      AppCompatImageView adLogo = rootView.findViewById(com.xyz.dom.R.id.ad_logo);
      if (adLogo == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.ad_media_layout;
      FrameLayout adMediaLayout = rootView.findViewById(com.xyz.dom.R.id.ad_media_layout);
      if (adMediaLayout == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.images;
      ViewFlipper imageFlipper = rootView.findViewById(com.xyz.dom.R.id.images);
      if (imageFlipper == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.iv_icon;
      AppCompatImageView iconImage = rootView.findViewById(com.xyz.dom.R.id.iv_icon);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.ll_view_container;
      LinearLayout viewContainer = rootView.findViewById(R.id.ll_view_container);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      SceneStyleARenderReportButton actionButton = rootView.findViewById(R.id.tv_btn);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = rootView.findViewById(R.id.tv_desc);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = rootView.findViewById(R.id.tv_title);
      if (titleText == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(com.xyz.dom.R.id.video_container);
      if (videoContainer == null) {
        break missingId;
      }

      return new StyleAdBinding(rootView, adHeader, adLogo, adMediaLayout, imageFlipper, iconImage,
          viewContainer, actionButton, descText, titleText, videoContainer);
    }
    // Turns the recorded numeric id into its resource name, such as one ending in id/tv_title when
    // the title is missing. That name is appended to a decoded prefix in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
