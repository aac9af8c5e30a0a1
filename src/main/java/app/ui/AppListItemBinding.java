/*
 * Holds typed references to the views of the tasklist_item row layout, whose root must be a
 * LinearLayout. Both inflate overloads build the row, optionally add it to a parent, and pass it
 * to bind. bind looks up six child views by id and builds the binding only when all of them are
 * found. Otherwise it throws a NullPointerException whose message ends with the resource name of
 * the first id that was not found.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class AppListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appCheckImage;

  @NonNull
  public final MaterialCheckBox appCheckBox;

  @NonNull
  public final RelativeLayout checkLayout;

  @NonNull
  public final ImageView appIconView;

  @NonNull
  public final TextView appNameView;

  @NonNull
  public final TextView memoryView;

  private AppListItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCheckImage, @NonNull MaterialCheckBox appCheckBox,
      @NonNull RelativeLayout checkLayout, @NonNull ImageView appIconView,
      @NonNull TextView appNameView, @NonNull TextView memoryView) {
    this.rootView = rootView;
    this.appCheckImage = appCheckImage;
    this.appCheckBox = appCheckBox;
    this.checkLayout = checkLayout;
    this.appIconView = appIconView;
    this.appNameView = appNameView;
    this.memoryView = memoryView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row gets no layout params from a container.
   */
  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand afterwards; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.tasklist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. Leaving the block without returning therefore always means a view was missing.
    missingId: {
      id = R.id.app_check_image;
      AppCompatImageView appCheckImage = rootView.findViewById(id);
      if (appCheckImage == null) {
        break missingId;
      }

      id = R.id.cb_app_checkbox;
      MaterialCheckBox appCheckBox = rootView.findViewById(id);
      if (appCheckBox == null) {
        break missingId;
      }

      id = R.id.check_layout;
      RelativeLayout checkLayout = rootView.findViewById(id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.iv_app_icon;
      ImageView appIconView = rootView.findViewById(id);
      if (appIconView == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView appNameView = rootView.findViewById(id);
      if (appNameView == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView memoryView = rootView.findViewById(id);
      if (memoryView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AppListItemBinding((LinearLayout) rootView, appCheckImage, appCheckBox,
          checkLayout, appIconView, appNameView, memoryView);
    }
    // getResourceName turns the numeric id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
