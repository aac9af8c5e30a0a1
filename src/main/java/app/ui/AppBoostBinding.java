/*
 * Holds typed references to the views of R.layout.activity_app_boost so callers need no lookups of
 * their own. Either inflate overload builds the view tree and passes its root to bind. bind looks
 * up each of the fifteen child views by id and hands them, with the root, to the private
 * constructor. bind also accepts a view tree inflated elsewhere. Once bind returns, every public
 * field is final and non-null, so the binding can be kept for as long as the view lives.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class AppBoostBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnimContent;

  @NonNull
  public final ConstraintLayout clTipText;

  @NonNull
  public final ConstraintLayout clTopContent;

  @NonNull
  public final ImageView ivBackBtn;

  @NonNull
  public final LottieAnimationView lavAppBoost;

  @NonNull
  public final LottieAnimationView lavAppBoostFinish;

  @NonNull
  public final TextView mbAppBoost;

  @NonNull
  public final ConstraintLayout resultContainer;

  @NonNull
  public final RecyclerView rvAppInfo;

  @NonNull
  public final TextView tvAppAdded;

  @NonNull
  public final TextView tvAppAddedNumbers;

  @NonNull
  public final TextView tvBatteryTip;

  @NonNull
  public final TextView tvCurrentBattery;

  @NonNull
  public final TextView tvCurrentDram;

  @NonNull
  public final TextView tvDramTip;

  /**
   * Private, so every instance comes from bind, which passes an argument only after its lookup
   * succeeded.
   */
  private AppBoostBinding(@NonNull ConstraintLayout rootView,
                          @NonNull ConstraintLayout clAnimContent, @NonNull ConstraintLayout clTipText,
                          @NonNull ConstraintLayout clTopContent, @NonNull ImageView ivBackBtn,
                          @NonNull LottieAnimationView lavAppBoost,
                          @NonNull LottieAnimationView lavAppBoostFinish, @NonNull TextView mbAppBoost,
                          @NonNull ConstraintLayout resultContainer, @NonNull RecyclerView rvAppInfo,
                          @NonNull TextView tvAppAdded, @NonNull TextView tvAppAddedNumbers,
                          @NonNull TextView tvBatteryTip, @NonNull TextView tvCurrentBattery,
                          @NonNull TextView tvCurrentDram, @NonNull TextView tvDramTip) {
    this.rootView = rootView;
    this.clAnimContent = clAnimContent;
    this.clTipText = clTipText;
    this.clTopContent = clTopContent;
    this.ivBackBtn = ivBackBtn;
    this.lavAppBoost = lavAppBoost;
    this.lavAppBoostFinish = lavAppBoostFinish;
    this.mbAppBoost = mbAppBoost;
    this.resultContainer = resultContainer;
    this.rvAppInfo = rvAppInfo;
    this.tvAppAdded = tvAppAdded;
    this.tvAppAddedNumbers = tvAppAddedNumbers;
    this.tvBatteryTip = tvBatteryTip;
    this.tvCurrentBattery = tvCurrentBattery;
    this.tvCurrentDram = tvCurrentDram;
    this.tvDramTip = tvDramTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_* attributes; use the
    // three-argument form when the final parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the inflated root itself rather than the parent.
    // When asked, the root is attached by hand on the next lines, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_app_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is already inside parent by the time the lookups run.
    return bind(root);
  }

  @NonNull
  public static AppBoostBinding bind(@NonNull View rootView) {
    // Each step writes the id it is about to look up before calling findViewById, so after a break
    // this still holds the id of the first view that was not found.
    int id;
    // Labeled block: the success path returns from inside it, so control reaches the code after
    // the block only through a break on a missing view.
    missingId: {
      id = R.id.cl_anim_content;
      ConstraintLayout clAnimContent = rootView.findViewById(id);
      if (clAnimContent == null) {
        break missingId;
      }

      id = R.id.cl_tip_text;
      ConstraintLayout clTipText = rootView.findViewById(id);
      if (clTipText == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.cl_top_content;
      ConstraintLayout clTopContent = rootView.findViewById(id);
      if (clTopContent == null) {
        break missingId;
      }

      id = R.id.iv_back_btn;
      ImageView ivBackBtn = rootView.findViewById(id);
      if (ivBackBtn == null) {
        break missingId;
      }

      id = R.id.lav_app_boost;
      LottieAnimationView lavAppBoost = rootView.findViewById(id);
      if (lavAppBoost == null) {
        break missingId;
      }

      id = R.id.lav_app_boost_finish;
      LottieAnimationView lavAppBoostFinish = rootView.findViewById(id);
      if (lavAppBoostFinish == null) {
        break missingId;
      }

      id = R.id.mb_app_boost;
      TextView mbAppBoost = rootView.findViewById(id);
      if (mbAppBoost == null) {
        break missingId;
      }

      id = R.id.result_container;
      ConstraintLayout resultContainer = rootView.findViewById(id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.rv_app_info;
      RecyclerView rvAppInfo = rootView.findViewById(id);
      if (rvAppInfo == null) {
        break missingId;
      }

      id = R.id.tv_app_added;
      TextView tvAppAdded = rootView.findViewById(id);
      if (tvAppAdded == null) {
        break missingId;
      }

      id = R.id.tv_app_added_numbers;
      TextView tvAppAddedNumbers = rootView.findViewById(id);
      if (tvAppAddedNumbers == null) {
        break missingId;
      }

      id = R.id.tv_battery_tip;
      TextView tvBatteryTip = rootView.findViewById(id);
      if (tvBatteryTip == null) {
        break missingId;
      }

      id = R.id.tv_current_battery;
      TextView tvCurrentBattery = rootView.findViewById(id);
      if (tvCurrentBattery == null) {
        break missingId;
      }

      id = R.id.tv_current_dram;
      TextView tvCurrentDram = rootView.findViewById(id);
      if (tvCurrentDram == null) {
        break missingId;
      }

      id = R.id.tv_dram_tip;
      TextView tvDramTip = rootView.findViewById(id);
      if (tvDramTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type fails
      // here with ClassCastException rather than the exception below.
      return new AppBoostBinding((ConstraintLayout) rootView, clAnimContent, clTipText, clTopContent,
          ivBackBtn, lavAppBoost, lavAppBoostFinish, mbAppBoost, resultContainer, rvAppInfo,
          tvAppAdded, tvAppAddedNumbers, tvBatteryTip, tvCurrentBattery, tvCurrentDram, tvDramTip);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of an opaque number.
    String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
    // Nothing partly built is returned; a layout without one of the required views always ends
    // here.
    throw new NullPointerException(missingId);
  }
}
