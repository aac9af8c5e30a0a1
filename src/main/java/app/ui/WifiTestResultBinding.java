/*
 * Binds the layout_wifi_test_result ad views into an existing container. inflate adds the layout's
 * views straight into parent, and the parent itself becomes the binding's root. bind then looks up
 * the eight ad views by id beneath whatever view it is given. It throws an exception naming the
 * first id it cannot find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class WifiTestResultBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever container was passed to bind rather than a view
   * created from the layout.
   */
  @NonNull
  private final View root;

  @NonNull
  public final AppCompatImageView adLogo;

  @NonNull
  public final FrameLayout adMediaLayout;

  @NonNull
  public final ViewFlipper images;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Button button;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final FrameLayout videoContainer;

  private WifiTestResultBinding(@NonNull View root, @NonNull AppCompatImageView adLogo,
      @NonNull FrameLayout adMediaLayout, @NonNull ViewFlipper images,
      @NonNull AppCompatImageView icon, @NonNull Button button, @NonNull AppCompatTextView desc,
      @NonNull AppCompatTextView title, @NonNull FrameLayout videoContainer) {
    this.root = root;
    this.adLogo = adLogo;
    this.adMediaLayout = adMediaLayout;
    this.images = images;
    this.icon = icon;
    this.button = button;
    this.desc = desc;
    this.title = title;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static WifiTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required here; a null parent throws at once with a decoded message.
    if (parent == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }
    // Passing parent without an attach flag attaches the inflated views to it, which is why bind
    // then searches parent itself.
    inflater.inflate(com.app.booster.R.layout.layout_wifi_test_result, parent);
    return bind(parent);
  }

  @NonNull
  public static WifiTestResultBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id still holding the id that was missing.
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

      id = R.id.images;
      ViewFlipper images = rootView.findViewById(id);
      if (images == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // The button, description and title ids come from com.app.booster.R, and the other ids from
      // com.xyz.dom.R.
      id = com.app.booster.R.id.mb_button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_desc;
      AppCompatTextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = com.app.booster.R.id.tv_title;
      AppCompatTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = rootView.findViewById(id);
      if (videoContainer == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View type works as the root.
      return new WifiTestResultBinding(rootView, adLogo, adMediaLayout, images, icon, button,
          desc, title, videoContainer);
    }
    // Reports the missing view by its full resource name, after a decoded prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
