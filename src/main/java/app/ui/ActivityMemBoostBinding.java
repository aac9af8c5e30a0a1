/*
 * Holds typed references to every view of the memory-boost activity layout, so callers avoid
 * repeated lookups. A caller gets an instance from inflate, which inflates the layout and passes
 * its root to bind, or calls bind directly on an existing view tree. bind looks up each child by
 * id in a fixed order and wraps the header child in its own HeaderBinding. It either returns a
 * fully populated instance or throws at the first absent view, so every public field is non-null
 * once an instance exists.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;
import com.app.booster.view.AppIconListView;

public final class ActivityMemBoostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView boostAnimation;

  @NonNull
  public final ConstraintLayout boostAnimationLayout;

  @NonNull
  public final RelativeLayout dataLayout;

  @NonNull
  public final HeaderBinding headerBar;

  @NonNull
  public final AppIconListView mAppIconListView;

  @NonNull
  public final TextView mCloseAppText;

  @NonNull
  public final FrameLayout memResultContainer;

  @NonNull
  public final ConstraintLayout scanningLayout;

  @NonNull
  public final LottieAnimationView scanningLottie;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView usagePercent;

  @NonNull
  public final TextView usedOfAll;

  /**
   * Private, so the only way to build an instance is through bind, after every lookup has
   * succeeded.
   */
  private ActivityMemBoostBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView boostAnimation,
      @NonNull ConstraintLayout boostAnimationLayout, @NonNull RelativeLayout dataLayout,
      @NonNull HeaderBinding headerBar, @NonNull AppIconListView mAppIconListView,
      @NonNull TextView mCloseAppText, @NonNull FrameLayout memResultContainer,
      @NonNull ConstraintLayout scanningLayout, @NonNull LottieAnimationView scanningLottie,
      @NonNull TextView unit, @NonNull TextView usagePercent, @NonNull TextView usedOfAll) {
    this.rootView = rootView;
    this.boostAnimation = boostAnimation;
    this.boostAnimationLayout = boostAnimationLayout;
    this.dataLayout = dataLayout;
    this.headerBar = headerBar;
    this.mAppIconListView = mAppIconListView;
    this.mCloseAppText = mCloseAppText;
    this.memResultContainer = memResultContainer;
    this.scanningLayout = scanningLayout;
    this.scanningLottie = scanningLottie;
    this.unit = unit;
    this.usagePercent = usagePercent;
    this.usedOfAll = usedOfAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view handed to bind, cast to ConstraintLayout, so the layout's root element must
    // be a ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityMemBoostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemBoostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself, which bind
    // needs, while a non-null parent still supplies layout params. Attaching is then done by hand,
    // and that branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_mem_boost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemBoostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break leaves this labeled block, skips the return, and reaches the error path with id
    // still holding the id of the view that failed.
    missingId: {
      id = R.id.boost_animation;
      LottieAnimationView boostAnimation = rootView.findViewById(id);
      if (boostAnimation == null) {
        break missingId;
      }

      id = R.id.boost_animation_layout;
      ConstraintLayout boostAnimationLayout = rootView.findViewById(id);
      if (boostAnimationLayout == null) {
        break missingId;
      }

      id = R.id.data_layout;
      RelativeLayout dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.header_bar;
      View headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }
      // The header is an included layout, so its root view is passed to HeaderBinding.bind, which
      // does its own lookups and can fail on its own.
      HeaderBinding binding_headerBar = HeaderBinding.bind(headerBar);

      id = R.id.mAppIconListView;
      AppIconListView mAppIconListView = rootView.findViewById(id);
      if (mAppIconListView == null) {
        break missingId;
      }

      id = R.id.mCloseAppText;
      TextView mCloseAppText = rootView.findViewById(id);
      if (mCloseAppText == null) {
        break missingId;
      }

      id = R.id.memResultContainer;
      FrameLayout memResultContainer = rootView.findViewById(id);
      if (memResultContainer == null) {
        break missingId;
      }

      id = R.id.scanning_layout;
      ConstraintLayout scanningLayout = rootView.findViewById(id);
      if (scanningLayout == null) {
        break missingId;
      }

      id = R.id.scanning_lottie;
      LottieAnimationView scanningLottie = rootView.findViewById(id);
      if (scanningLottie == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = rootView.findViewById(id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.usage_percent;
      TextView usagePercent = rootView.findViewById(id);
      if (usagePercent == null) {
        break missingId;
      }

      id = R.id.used_of_all;
      TextView usedOfAll = rootView.findViewById(id);
      if (usedOfAll == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout,
      // even when every child was found.
      return new ActivityMemBoostBinding((ConstraintLayout) rootView, boostAnimation,
          boostAnimationLayout, dataLayout, binding_headerBar, mAppIconListView, mCloseAppText,
          memResultContainer, scanningLayout, scanningLottie, unit, usagePercent, usedOfAll);
    }
    // Turns the last recorded id into its full resource name. For example, if usage_percent is
    // absent, id still holds R.id.usage_percent, and that name is appended to the decoded prefix
    // of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
