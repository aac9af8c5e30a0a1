/*
 * Binds one clipboard list row by looking up its check box and two text views by id and keeping
 * them in final fields beside the ConstraintLayout root. Callers either use inflate, which builds
 * the row and passes it to bind, or call bind on an existing row view. Bind finishes every lookup
 * before it constructs, so a returned binding never holds a null view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class ClipboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox icbClipboardItemSwitch;

  @NonNull
  public final TextView tvClipboardText;

  @NonNull
  public final TextView tvClipboardTextTime;

  private ClipboardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox icbClipboardItemSwitch, @NonNull TextView tvClipboardText,
      @NonNull TextView tvClipboardTextTime) {
    this.rootView = rootView;
    this.icbClipboardItemSwitch = icbClipboardItemSwitch;
    this.tvClipboardText = tvClipboardText;
    this.tvClipboardTextTime = tvClipboardTextTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClipboardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClipboardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row itself rather than the parent. The
    // parent still supplies layout params, and attaching happens on the next line.
    View root = inflater.inflate(R.layout.layout_clipboard_content_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClipboardItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so breaking out of this block leaves it naming the first missing
    // view in lookup order.
    missingId: {
      id = R.id.icb_clipboard_item_switch;
      CheckBox icbClipboardItemSwitch = rootView.findViewById(id);
      if (icbClipboardItemSwitch == null) {
        break missingId;
      }

      id = R.id.tv_clipboard_text;
      TextView tvClipboardText = rootView.findViewById(id);
      if (tvClipboardText == null) {
        break missingId;
      }

      id = R.id.tv_clipboard_text_time;
      TextView tvClipboardTextTime = rootView.findViewById(id);
      if (tvClipboardTextTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException instead of the missing-view error.
      return new ClipboardItemBinding((ConstraintLayout) rootView, icbClipboardItemSwitch, tvClipboardText, tvClipboardTextTime);
    }
    // getResourceName expands the failed id to its package:type/entry name, which ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
