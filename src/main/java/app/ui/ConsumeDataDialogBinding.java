/*
 * Binds the checkbox and message views of a dialog layout whose root is a LinearLayout. inflate
 * builds the view tree, then bind finds and checks each child before the binding is created.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.xyz.dom.R;

public final class ConsumeDataDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final MaterialCheckBox checkbox;
  @NonNull
  public final TextView message;
  private ConsumeDataDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox checkbox,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.message = message;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ConsumeDataDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break out of the labelled block leaves it naming the
    // first view that is absent. For example, if checkbox is found but message is not, the
    // exception names R.id.message.
    int id;
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = rootView.findViewById(R.id.checkbox);
      if (checkbox == null) {
        break missingId;
      }
      id = R.id.message;
      TextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ConsumeDataDialogBinding((LinearLayout) rootView, checkbox, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
  @NonNull
  public static ConsumeDataDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ConsumeDataDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated without attaching, so bind receives the layout's own root.
    // Attaching is then done by hand, and that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(com.app.booster.R.layout.layout_consume_data_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
