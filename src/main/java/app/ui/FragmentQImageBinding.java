/*
 * Binds the views of the fragment_q_image layout to typed final fields, so callers can reach them
 * without looking them up again. Both inflate overloads end in bind, and callers can also pass
 * bind a root they inflated themselves. bind looks up all ten child views by id and passes them,
 * with the root, to the private constructor. The instance holds only these references, and getRoot
 * returns the top ConstraintLayout.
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

public final class FragmentQImageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout adHeader;

  @NonNull
  public final ConstraintLayout bottomContent;

  @NonNull
  public final ConstraintLayout noFileContent;

  @NonNull
  public final IndeterminateCheckBox switchAllCheckBox;

  @NonNull
  public final ImageView noContentImage;

  @NonNull
  public final MaterialButton deleteAllButton;

  @NonNull
  public final RecyclerView fileInfoList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView switchAllText;

  private FragmentQImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout adHeader,
      @NonNull ConstraintLayout bottomContent, @NonNull ConstraintLayout noFileContent,
      @NonNull IndeterminateCheckBox switchAllCheckBox, @NonNull ImageView noContentImage,
      @NonNull MaterialButton deleteAllButton, @NonNull RecyclerView fileInfoList,
      @NonNull ScrollView scrollView, @NonNull TextView switchAllText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adHeader = adHeader;
    this.bottomContent = bottomContent;
    this.noFileContent = noFileContent;
    this.switchAllCheckBox = switchAllCheckBox;
    this.noContentImage = noContentImage;
    this.deleteAllButton = deleteAllButton;
    this.fileInfoList = fileInfoList;
    this.scrollView = scrollView;
    this.switchAllText = switchAllText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false because with true LayoutInflater returns the parent, and
    // bind would search the wrong view. Attaching is done by hand below, while passing parent
    // still lets the root take layout params from it.
    View root = inflater.inflate(R.layout.fragment_q_image, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQImageBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break out of this labeled block leaves id naming
    // the first view not found. Lookups stop at that first miss.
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
      ConstraintLayout bottomContent = rootView.findViewById(id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.cl_no_file_content;
      ConstraintLayout noFileContent = rootView.findViewById(id);
      if (noFileContent == null) {
        break missingId;
      }

      id = R.id.icb_switch_all;
      IndeterminateCheckBox switchAllCheckBox = rootView.findViewById(id);
      if (switchAllCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_no_content;
      ImageView noContentImage = rootView.findViewById(id);
      if (noContentImage == null) {
        break missingId;
      }

      id = R.id.mb_delete_all;
      MaterialButton deleteAllButton = rootView.findViewById(id);
      if (deleteAllButton == null) {
        break missingId;
      }

      id = R.id.rv_file_info;
      RecyclerView fileInfoList = rootView.findViewById(id);
      if (fileInfoList == null) {
        break missingId;
      }

      id = R.id.sc_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_switch_all;
      TextView switchAllText = rootView.findViewById(id);
      if (switchAllText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException even when every child was found.
      return new FragmentQImageBinding((ConstraintLayout) rootView, adContainer, adHeader,
          bottomContent, noFileContent, switchAllCheckBox, noContentImage, deleteAllButton,
          fileInfoList, scrollView, switchAllText);
    }
    // Reached only through a break. The resource name of the missing id is appended to a decoded
    // prefix and thrown, so a layout lacking a bound view fails at binding time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("")
        .concat(missingId));
  }
}
