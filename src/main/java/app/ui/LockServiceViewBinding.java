/*
 * Binds the lock_service_view_layout layout to typed fields. inflate creates the layout and passes
 * its root to bind, which looks up each required child by id. bind either returns a binding that
 * holds all of them or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout and is exposed both by getRoot and by the rootContainer field.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class LockServiceViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageView bigIcon;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final LinearLayout lockLockView;

  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout lockViewLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView appNameText;

  private LockServiceViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ImageView appIcon, @NonNull ImageView bigIcon,
      @NonNull ImageView settingIcon, @NonNull LinearLayout lockLockView,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout lockViewLayout,
      @NonNull Space spacer, @NonNull TextView appNameText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appIcon = appIcon;
    this.bigIcon = bigIcon;
    this.settingIcon = settingIcon;
    this.lockLockView = lockLockView;
    this.rootContainer = rootContainer;
    this.lockViewLayout = lockViewLayout;
    this.spacer = spacer;
    this.appNameText = appNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockServiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockServiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the parent supply layout params while
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.lock_service_view_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockServiceViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, and the code after the block turns that id into a resource name for the error.
    missingId: {
      id = R.id.fl_ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.iv_big_icon;
      ImageView bigIcon = rootView.findViewById(id);
      if (bigIcon == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView settingIcon = rootView.findViewById(id);
      if (settingIcon == null) {
        break missingId;
      }

      id = R.id.lock_lock_view;
      LinearLayout lockLockView = rootView.findViewById(id);
      if (lockLockView == null) {
        break missingId;
      }

      // rootContainer is the root view itself, not a looked-up child, and this cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.lock_view_layout;
      ConstraintLayout lockViewLayout = rootView.findViewById(id);
      if (lockViewLayout == null) {
        break missingId;
      }

      // This id comes from com.xyz.dom.R rather than the app's R class, so the spacer must resolve
      // under that package's resources.
      id = com.xyz.dom.R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appNameText = rootView.findViewById(id);
      if (appNameText == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new LockServiceViewBinding((ConstraintLayout) rootView, adContainer, appIcon, bigIcon,
          settingIcon, lockLockView, rootContainer, lockViewLayout, spacer, appNameText);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is appended
    // to the decoded prefix of the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
