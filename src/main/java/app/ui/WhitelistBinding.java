/*
 * Gives typed access to the back button, OK button, list, header and tap text of
 * R.layout.activity_whitelist. Both inflate overloads inflate that layout and pass its root to
 * bind. bind finds the five views by id, stops at the first one missing, and otherwise wraps them,
 * with the RelativeLayout root, in a new instance. A view tree inflated elsewhere can be passed to
 * bind directly.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class WhitelistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ListView lvWhitelist;

  @NonNull
  public final RelativeLayout whitelistHeader;

  @NonNull
  public final TextView whitelistTaps;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private WhitelistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull Button btnOk, @NonNull ListView lvWhitelist,
      @NonNull RelativeLayout whitelistHeader, @NonNull TextView whitelistTaps) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOk = btnOk;
    this.lvWhitelist = lvWhitelist;
    this.whitelistHeader = whitelistHeader;
    this.whitelistTaps = whitelistTaps;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhitelistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WhitelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the inflated root rather than parent is what reaches
    // bind; attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_whitelist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhitelistBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it holds the id that was not found.
    int id;
    // The success path returns inside this block; leaving it through a break leads to the
    // exception below.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.lv_whitelist;
      ListView lvWhitelist = rootView.findViewById(id);
      if (lvWhitelist == null) {
        break missingId;
      }

      id = R.id.whitelist_header;
      RelativeLayout whitelistHeader = rootView.findViewById(id);
      if (whitelistHeader == null) {
        break missingId;
      }

      id = R.id.whitelist_taps;
      TextView whitelistTaps = rootView.findViewById(id);
      if (whitelistTaps == null) {
        break missingId;
      }

      // Any layout root that is not a RelativeLayout fails this cast with ClassCastException.
      return new WhitelistBinding((RelativeLayout) rootView, btnBack, btnOk, lvWhitelist,
          whitelistHeader, whitelistTaps);
    }
    // getResourceName turns the failing id into its name, so the message says which view the
    // layout lacks.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
