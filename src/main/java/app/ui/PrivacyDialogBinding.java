/*
 * Binds the common_dialog_privacy layout: bind finds each of twelve child views by id, in a fixed
 * order, and wraps them with the LinearLayout root in a binding of final fields. The two inflate
 * overloads only create the root and delegate to bind. bind either returns a complete binding or
 * throws an exception naming the first id it could not find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class PrivacyDialogBinding implements ViewBinding {
  /**
   * Handed back by getRoot; unlike the child fields it is private.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout checkbox;

  @NonNull
  public final ImageView checkboxFlag;

  @NonNull
  public final TextView checkboxText;

  @NonNull
  public final LinearLayout contentEdit;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView okBtn;

  @NonNull
  public final EditText phoneEdt;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * style1 and style2 are both looked up and exposed as separate LinearLayouts; the binding itself
   * does not choose between them.
   */
  @NonNull
  public final LinearLayout style1;

  @NonNull
  public final LinearLayout style2;

  @NonNull
  public final TextView title;

  /**
   * Called only by bind, after it has confirmed that none of the views is null.
   */
  private PrivacyDialogBinding(@NonNull LinearLayout root, @NonNull TextView cancelBtn,
      @NonNull LinearLayout checkbox, @NonNull ImageView checkboxFlag,
      @NonNull TextView checkboxText, @NonNull LinearLayout contentEdit,
      @NonNull TextView contentTv, @NonNull TextView okBtn, @NonNull EditText phoneEdt,
      @NonNull ImageView phoneIcon, @NonNull LinearLayout style1, @NonNull LinearLayout style2,
      @NonNull TextView title) {
    this.root = root;
    this.cancelBtn = cancelBtn;
    this.checkbox = checkbox;
    this.checkboxFlag = checkboxFlag;
    this.checkboxText = checkboxText;
    this.contentEdit = contentEdit;
    this.contentTv = contentTv;
    this.okBtn = okBtn;
    this.phoneEdt = phoneEdt;
    this.phoneIcon = phoneIcon;
    this.style1 = style1;
    this.style2 = style2;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the view is attached with addView only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was tried last.
    int id;
    // A null lookup breaks out to the throw below and skips the rest; for example, if both ok_btn
    // and title were absent, only ok_btn would be reported because it is checked first.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      // checkbox and title resolve through com.xyz.dom.R, and the other ids through
      // com.app.booster.R.
      id = com.xyz.dom.R.id.checkbox;
      LinearLayout checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_flag;
      ImageView checkboxFlag = rootView.findViewById(id);
      if (checkboxFlag == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = rootView.findViewById(id);
      if (checkboxText == null) {
        break missingId;
      }

      id = R.id.content_edit;
      LinearLayout contentEdit = rootView.findViewById(id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.phone_edt;
      EditText phoneEdt = rootView.findViewById(id);
      if (phoneEdt == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = rootView.findViewById(id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.style1;
      LinearLayout style1 = rootView.findViewById(id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      LinearLayout style2 = rootView.findViewById(id);
      if (style2 == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the root is cast to LinearLayout here, so
      // any other root type throws ClassCastException.
      return new PrivacyDialogBinding((LinearLayout) rootView, cancelBtn, checkbox, checkboxFlag,
          checkboxText, contentEdit, contentTv, okBtn, phoneEdt, phoneIcon, style1, style2, title);
    }
    // Turns the failed id into its full resource name and appends it to a decoded prefix for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
