/*
 * Binds the layout_news_tab layout to typed fields: a RelativeLayout root holding a title TextView
 * and a plain View for the red dot. Both inflate overloads inflate with attachToRoot false, add
 * the root to the parent only when asked, and hand it to bind. bind resolves the two children by
 * id and builds the immutable instance.
 */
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

public final class LayoutNewsTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View redDot;

  private LayoutNewsTabBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull View redDot) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.redDot = redDot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view, whose resource
    // name goes into the exception below. Because of the lookup order, a missing title is reported
    // even when the dot is also absent.
    missingId: {
      id = R.id.tv_tab_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_red_dot;
      View redDot = rootView.findViewById(id);
      if (redDot == null) {
        break missingId;
      }

      return new LayoutNewsTabBinding((RelativeLayout) rootView, titleText, redDot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
