/*
 * Wraps the tools fragment layout. inflate builds the view tree from the layout, and bind finds
 * five child views by id and keeps them as public fields beside the root that getRoot returns.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class ToolsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final RelativeLayout junkCleanBtn;

  @NonNull
  public final ImageView memBoostIcon;

  @NonNull
  public final RelativeLayout notificationCleanBtn;

  @NonNull
  public final ImageView notificationIcon;

  /**
   * Private, so each instance comes from bind after all five views were found.
   */
  private ToolsFragmentBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
      @NonNull RelativeLayout junkCleanBtn, @NonNull ImageView memBoostIcon,
      @NonNull RelativeLayout notificationCleanBtn, @NonNull ImageView notificationIcon) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.junkCleanBtn = junkCleanBtn;
    this.memBoostIcon = memBoostIcon;
    this.notificationCleanBtn = notificationCleanBtn;
    this.notificationIcon = notificationIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from the booster R class. Attaching is done by hand below so that root
    // stays the inflated view and not the parent.
    View root = inflater.inflate(com.app.booster.R.layout.fragment_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block keeps the id of the first
    // missing view. The later lookups never run.
    missingId: {
      // Only this id is read from the other R class. The other four come from the booster R class.
      id = R.id.action_bar;
      RelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = com.app.booster.R.id.junk_clean_btn;
      RelativeLayout junkCleanBtn = rootView.findViewById(id);
      if (junkCleanBtn == null) {
        break missingId;
      }

      id = com.app.booster.R.id.mem_boost_icon;
      ImageView memBoostIcon = rootView.findViewById(id);
      if (memBoostIcon == null) {
        break missingId;
      }

      id = com.app.booster.R.id.notification_clean_btn;
      RelativeLayout notificationCleanBtn = rootView.findViewById(id);
      if (notificationCleanBtn == null) {
        break missingId;
      }

      id = com.app.booster.R.id.notification_icon;
      ImageView notificationIcon = rootView.findViewById(id);
      if (notificationIcon == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ToolsFragmentBinding((RelativeLayout) rootView, actionBar, junkCleanBtn,
          memBoostIcon, notificationCleanBtn, notificationIcon);
    }
    // Reached only through a break. The exception message ends with the resource name of the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
