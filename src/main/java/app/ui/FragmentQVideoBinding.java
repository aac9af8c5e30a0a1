/*
 * Binds the views of the fragment_q_video layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind finds each child by id in declaration order and returns a binding once every lookup
 * succeeds; otherwise it throws, naming the first id it did not find. The layout root must be a
 * ConstraintLayout because bind casts it.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;
import com.google.android.material.button.MaterialButton;

public final class FragmentQVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adHeader;

  @NonNull
  public final ConstraintLayout clBottomContent;

  @NonNull
  public final ConstraintLayout clNoFileContent;

  @NonNull
  public final IndeterminateCheckBox icbSwitchAll;

  @NonNull
  public final ImageView ivNoContent;

  @NonNull
  public final MaterialButton mbDeleteAll;

  @NonNull
  public final RecyclerView rvFileInfo;

  @NonNull
  public final ScrollView scView;

  @NonNull
  public final TextView tvSwitchAll;

  private FragmentQVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adHeader,
      @NonNull ConstraintLayout clBottomContent, @NonNull ConstraintLayout clNoFileContent,
      @NonNull IndeterminateCheckBox icbSwitchAll, @NonNull ImageView ivNoContent,
      @NonNull MaterialButton mbDeleteAll, @NonNull RecyclerView rvFileInfo,
      @NonNull ScrollView scView, @NonNull TextView tvSwitchAll) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adHeader = adHeader;
    this.clBottomContent = clBottomContent;
    this.clNoFileContent = clNoFileContent;
    this.icbSwitchAll = icbSwitchAll;
    this.ivNoContent = ivNoContent;
    this.mbDeleteAll = mbDeleteAll;
    this.rvFileInfo = rvFileInfo;
    this.scView = scView;
    this.tvSwitchAll = tvSwitchAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand only when asked, so the binding's
    // root is the inflated view rather than the parent. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_q_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQVideoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the error names exactly the
    // view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor and falling
    // through to the throw below.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.ad_header;
      FrameLayout adHeader = rootView.findViewById(id);
      if (adHeader == null) {
        break missingId;
      }

      id = R.id.cl_bottom_content;
      ConstraintLayout clBottomContent = rootView.findViewById(id);
      if (clBottomContent == null) {
        break missingId;
      }

      id = R.id.cl_no_file_content;
      ConstraintLayout clNoFileContent = rootView.findViewById(id);
      if (clNoFileContent == null) {
        break missingId;
      }

      id = R.id.icb_switch_all;
      IndeterminateCheckBox icbSwitchAll = rootView.findViewById(id);
      if (icbSwitchAll == null) {
        break missingId;
      }

      id = R.id.iv_no_content;
      ImageView ivNoContent = rootView.findViewById(id);
      if (ivNoContent == null) {
        break missingId;
      }

      id = R.id.mb_delete_all;
      MaterialButton mbDeleteAll = rootView.findViewById(id);
      if (mbDeleteAll == null) {
        break missingId;
      }

      id = R.id.rv_file_info;
      RecyclerView rvFileInfo = rootView.findViewById(id);
      if (rvFileInfo == null) {
        break missingId;
      }

      id = R.id.sc_view;
      ScrollView scView = rootView.findViewById(id);
      if (scView == null) {
        break missingId;
      }

      id = R.id.tv_switch_all;
      TextView tvSwitchAll = rootView.findViewById(id);
      if (tvSwitchAll == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all children were found.
      return new FragmentQVideoBinding((ConstraintLayout) rootView, adContainer, adHeader,
          clBottomContent, clNoFileContent, icbSwitchAll, ivNoContent, mbDeleteAll, rvFileInfo,
          scView, tvSwitchAll);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
