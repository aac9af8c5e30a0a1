/*
 * Binds the result_view_top_layout layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up seven child views by id. If a view is missing, bind throws a
 * NullPointerException carrying that view's resource name. The root view itself must be a
 * ResultViewTopLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.ui.similar_image.DeepResultView;
import com.app.booster.ui.similar_image.NormalResultView;
import com.app.booster.ui.similar_image.ResultViewTopLayout;
import com.app.booster.view.FontTextView;

public final class SimilarResultTopBinding implements ViewBinding {
  @NonNull
  private final ResultViewTopLayout rootView;

  @NonNull
  public final NormalResultView huangguan;

  @NonNull
  public final DeepResultView jiangpai;

  @NonNull
  public final FontTextView v11Real;

  @NonNull
  public final FontTextView v12Real;

  @NonNull
  public final FontTextView v13Real;

  @NonNull
  public final FontTextView v21Real;

  @NonNull
  public final FontTextView v22Real;

  private SimilarResultTopBinding(@NonNull ResultViewTopLayout rootView,
      @NonNull NormalResultView huangguan, @NonNull DeepResultView jiangpai,
      @NonNull FontTextView v11Real, @NonNull FontTextView v12Real, @NonNull FontTextView v13Real,
      @NonNull FontTextView v21Real, @NonNull FontTextView v22Real) {
    this.rootView = rootView;
    this.huangguan = huangguan;
    this.jiangpai = jiangpai;
    this.v11Real = v11Real;
    this.v12Real = v12Real;
    this.v13Real = v13Real;
    this.v21Real = v21Real;
    this.v22Real = v22Real;
  }

  @Override
  @NonNull
  public ResultViewTopLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarResultTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimilarResultTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view by hand afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.result_view_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarResultTopBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run in field order and leave at the first null, so only the first missing view is
    // reported even if several are missing.
    missingId: {
      id = R.id.huangguan;
      NormalResultView huangguan = rootView.findViewById(id);
      if (huangguan == null) {
        break missingId;
      }

      id = R.id.jiangpai;
      DeepResultView jiangpai = rootView.findViewById(id);
      if (jiangpai == null) {
        break missingId;
      }

      id = R.id.v1_1_real;
      FontTextView v11Real = rootView.findViewById(id);
      if (v11Real == null) {
        break missingId;
      }

      id = R.id.v1_2_real;
      FontTextView v12Real = rootView.findViewById(id);
      if (v12Real == null) {
        break missingId;
      }

      id = R.id.v1_3_real;
      FontTextView v13Real = rootView.findViewById(id);
      if (v13Real == null) {
        break missingId;
      }

      id = R.id.v2_1_real;
      FontTextView v21Real = rootView.findViewById(id);
      if (v21Real == null) {
        break missingId;
      }

      id = R.id.v2_2_real;
      FontTextView v22Real = rootView.findViewById(id);
      if (v22Real == null) {
        break missingId;
      }

      // A root that isn't a ResultViewTopLayout fails here with ClassCastException rather than
      // with the missing-view exception.
      return new SimilarResultTopBinding((ResultViewTopLayout) rootView, huangguan, jiangpai,
          v11Real, v12Real, v13Real, v21Real, v22Real);
    }
    // getResourceName returns the full package:type/entry name of the failed id, which is appended
    // to the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
