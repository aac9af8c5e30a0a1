/*
 * View binding for the activity_mipush layout. inflate builds the view tree from the layout, adds
 * it to the parent only on request, and passes the root to bind. bind looks up the one TextView by
 * id and wraps it together with the root LinearLayout. If the view is missing, bind throws a
 * NullPointerException whose message ends with the resource name of the id it could not find.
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

public final class ActivityMipushBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mipushTextView;

  private ActivityMipushBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mipushTextView) {
    this.rootView = rootView;
    this.mipushTextView = mipushTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMipushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMipushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the parent's layout params still apply. A true
    // attachToParent needs a non-null parent, since the root is then added to it.
    View root = inflater.inflate(R.layout.activity_mipush, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMipushBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the view id that was not found.
    int id;
    missingId: {
      id = R.id.mipushTextView;
      TextView mipushTextView = rootView.findViewById(id);
      if (mipushTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new ActivityMipushBinding((LinearLayout) rootView, mipushTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
