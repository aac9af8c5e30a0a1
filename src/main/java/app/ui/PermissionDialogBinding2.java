/*
 * Binds the permission settings dialog layout: a LinearLayout root and three text views found
 * under the cancel, content and save ids. Inflate creates the view tree and calls bind. Bind
 * checks each lookup in turn and constructs only once all three were found; otherwise it throws
 * with the missing view's resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class PermissionDialogBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView permissionDialogCancel;

  @NonNull
  public final TextView permissionDialogContent;

  @NonNull
  public final TextView permissionDialogSave;

  private PermissionDialogBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView permissionDialogCancel, @NonNull TextView permissionDialogContent,
      @NonNull TextView permissionDialogSave) {
    this.rootView = rootView;
    this.permissionDialogCancel = permissionDialogCancel;
    this.permissionDialogContent = permissionDialogContent;
    this.permissionDialogSave = permissionDialogSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the dialog root, not the parent. Parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.permission_setting_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding2 bind(@NonNull View rootView) {
    int id;
    // A break skips the return and falls through to the error path, with id still set to the id
    // that failed.
    missingId: {
      id = R.id.permission_dialog_cancel;
      TextView permissionDialogCancel = rootView.findViewById(id);
      if (permissionDialogCancel == null) {
        break missingId;
      }

      id = R.id.permission_dialog_content;
      TextView permissionDialogContent = rootView.findViewById(id);
      if (permissionDialogContent == null) {
        break missingId;
      }

      id = R.id.permission_dialog_save;
      TextView permissionDialogSave = rootView.findViewById(id);
      if (permissionDialogSave == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new PermissionDialogBinding2((LinearLayout) rootView, permissionDialogCancel,
          permissionDialogContent, permissionDialogSave);
    }
    // getResourceName expands id to its package:type/entry name, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
