/*
 * Binds the activity_lock_permission_guide_dialog layout, whose RelativeLayout root is the only
 * exposed view and is stored both as the root and as container.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class LockPermissionGuideDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout container;

  private LockPermissionGuideDialogBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout container) {
    this.root = root;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LockPermissionGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockPermissionGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params, and attaches by hand when asked;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_lock_permission_guide_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockPermissionGuideDialogBinding bind(@NonNull View rootView) {
    // A null rootView throws NullPointerException with a decoded message here, before it could
    // reach the cast.
    if (rootView == null) {
      throw new NullPointerException(StringDecoder.decode(""));
    }

    // container is the root itself, cast without any id lookup; a root that is not a
    // RelativeLayout throws ClassCastException.
    RelativeLayout container = (RelativeLayout) rootView;

    return new LockPermissionGuideDialogBinding((RelativeLayout) rootView, container);
  }
}
