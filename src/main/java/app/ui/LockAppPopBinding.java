/*
 * Gives typed access to the four text views of R.layout.layout_lock_app_pop_window. inflate builds
 * the layout and passes its root to bind. bind finds each view by id and stops at the first one
 * that is absent; otherwise it wraps them, with the root, in a new instance. bind can also be
 * called directly on a view tree inflated elsewhere.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class LockAppPopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView lockSetting;

  @NonNull
  public final TextView notLockOneselfApp;

  @NonNull
  public final TextView notSee;

  /**
   * Private, so instances come only from bind, after all four lookups have succeeded.
   */
  private LockAppPopBinding(@NonNull ConstraintLayout rootView, @NonNull TextView forgetPassword,
      @NonNull TextView lockSetting, @NonNull TextView notLockOneselfApp,
      @NonNull TextView notSee) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.lockSetting = lockSetting;
    this.notLockOneselfApp = notLockOneselfApp;
    this.notSee = notSee;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockAppPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockAppPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout's root, then adds it to parent by
    // hand if asked.
    View root = inflater.inflate(R.layout.layout_lock_app_pop_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockAppPopBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the first missing view.
    int id;
    // Reaching the code after this block means a lookup failed; the success path returns inside
    // it.
    missingId: {
      id = R.id.tv_forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.tv_lock_setting;
      TextView lockSetting = rootView.findViewById(id);
      if (lockSetting == null) {
        break missingId;
      }

      id = R.id.tv_not_lock_oneself_app;
      TextView notLockOneselfApp = rootView.findViewById(id);
      if (notLockOneselfApp == null) {
        break missingId;
      }

      id = R.id.tv_not_see;
      TextView notSee = rootView.findViewById(id);
      if (notSee == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LockAppPopBinding((ConstraintLayout) rootView, forgetPassword, lockSetting,
          notLockOneselfApp, notSee);
    }
    // The resource name of the missing id makes the message readable.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    // A missing view always ends in this exception; no partial binding is returned.
    throw new NullPointerException(missingId);
  }
}
