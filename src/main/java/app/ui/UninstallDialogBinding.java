package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;

public final class UninstallDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appsWillBeUninstalled;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final MaterialButton uninstallApps;

  private UninstallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView appsWillBeUninstalled, @NonNull MaterialButton cancelButton,
      @NonNull TextView dialogTitle, @NonNull MaterialButton uninstallApps) {
    this.rootView = rootView;
    this.appsWillBeUninstalled = appsWillBeUninstalled;
    this.cancelButton = cancelButton;
    this.dialogTitle = dialogTitle;
    this.uninstallApps = uninstallApps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UninstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UninstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uninstall_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UninstallDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.apps_will_be_uninstalled;
      TextView appsWillBeUninstalled = rootView.findViewById(R.id.apps_will_be_uninstalled);
      if (appsWillBeUninstalled == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.cancel_button;
      MaterialButton cancelButton = rootView.findViewById(com.xyz.dom.R.id.cancel_button);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = rootView.findViewById(R.id.dialog_title);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.uninstall_apps;
      MaterialButton uninstallApps = rootView.findViewById(R.id.uninstall_apps);
      if (uninstallApps == null) {
        break missingId;
      }

      return new UninstallDialogBinding((RelativeLayout) rootView, appsWillBeUninstalled,
          cancelButton, dialogTitle, uninstallApps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
