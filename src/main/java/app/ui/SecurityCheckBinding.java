/*
 * View binding for the security_check_checking layout: a FrameLayout root, a checking list and
 * nine included item layouts, each wrapped in its own SecurityCheckItemBinding. Both inflate
 * overloads lead into bind. bind looks up every view once and builds the binding, or throws if the
 * layout lacks any expected id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class SecurityCheckBinding implements ViewBinding {
  /**
   * All views are found once in bind and stored as final fields, so they stay non-null for the
   * lifetime of the binding.
   */
  @NonNull
  public final LinearLayout checkingList;

  @NonNull
  public final SecurityCheckItemBinding item0;

  @NonNull
  public final SecurityCheckItemBinding item1;

  @NonNull
  public final SecurityCheckItemBinding item2;

  @NonNull
  public final SecurityCheckItemBinding item3;

  @NonNull
  public final SecurityCheckItemBinding item4;

  @NonNull
  public final SecurityCheckItemBinding item5;

  @NonNull
  public final SecurityCheckItemBinding item6;

  @NonNull
  public final SecurityCheckItemBinding item7;

  @NonNull
  public final SecurityCheckItemBinding item8;

  /**
   * getRoot returns this view. bind casts the root view to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout root;

  private SecurityCheckBinding(@NonNull FrameLayout root, @NonNull LinearLayout checkingList,
      @NonNull SecurityCheckItemBinding item0, @NonNull SecurityCheckItemBinding item1,
      @NonNull SecurityCheckItemBinding item2, @NonNull SecurityCheckItemBinding item3,
      @NonNull SecurityCheckItemBinding item4, @NonNull SecurityCheckItemBinding item5,
      @NonNull SecurityCheckItemBinding item6, @NonNull SecurityCheckItemBinding item7,
      @NonNull SecurityCheckItemBinding item8) {
    this.root = root;
    this.checkingList = checkingList;
    this.item0 = item0;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SecurityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build layout params from, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only so the inflater can build layout params, and never lets the inflater
    // attach the view; the view is added by hand when asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.security_check_checking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup break to one error path. id is set before each
    // lookup, so after a break it holds the first missing id.
    missingId: {
      id = R.id.checking_list;
      LinearLayout checkingList = rootView.findViewById(R.id.checking_list);
      if (checkingList == null) {
        break missingId;
      }
      id = R.id.item0;
      View item0 = rootView.findViewById(R.id.item0);
      if (item0 == null) {
        break missingId;
      }
      // Each item is bound as soon as it is found, so a missing later item throws away the item
      // bindings already built.
      SecurityCheckItemBinding item0Binding = SecurityCheckItemBinding.bind(item0);
      id = R.id.item1;
      View item1 = rootView.findViewById(R.id.item1);
      if (item1 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item1Binding = SecurityCheckItemBinding.bind(item1);
      id = R.id.item2;
      View item2 = rootView.findViewById(R.id.item2);
      if (item2 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item2Binding = SecurityCheckItemBinding.bind(item2);
      id = R.id.item3;
      View item3 = rootView.findViewById(R.id.item3);
      if (item3 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item3Binding = SecurityCheckItemBinding.bind(item3);
      id = R.id.item4;
      View item4 = rootView.findViewById(R.id.item4);
      if (item4 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item4Binding = SecurityCheckItemBinding.bind(item4);
      id = R.id.item5;
      View item5 = rootView.findViewById(R.id.item5);
      if (item5 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item5Binding = SecurityCheckItemBinding.bind(item5);
      id = R.id.item6;
      View item6 = rootView.findViewById(R.id.item6);
      if (item6 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item6Binding = SecurityCheckItemBinding.bind(item6);
      id = R.id.item7;
      View item7 = rootView.findViewById(R.id.item7);
      if (item7 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item7Binding = SecurityCheckItemBinding.bind(item7);
      id = R.id.item8;
      View item8 = rootView.findViewById(R.id.item8);
      if (item8 == null) {
        break missingId;
      }
      SecurityCheckItemBinding item8Binding = SecurityCheckItemBinding.bind(item8);
      // Reaching this point means all ten lookups succeeded.
      return new SecurityCheckBinding((FrameLayout) rootView, checkingList, item0Binding, item1Binding, item2Binding, item3Binding, item4Binding, item5Binding, item6Binding, item7Binding, item8Binding);
    }
    // Example: if item3 is missing, id is R.id.item3 and the exception message ends with its full
    // resource name as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
