/*
 * Binds the security_check_dashboard layout to typed fields. The inflate overloads build the view
 * tree and pass it to bind. bind finds the Lottie animation and two text views by id and wraps
 * them with the root, which must be a FrameLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class SecurityCheckDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView loadAnimation;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView unitText;

  private SecurityCheckDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loadAnimation, @NonNull TextView speedText,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.loadAnimation = loadAnimation;
    this.speedText = speedText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecurityCheckDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityCheckDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.security_check_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityCheckDashboardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of the block with id still holding the missing view's id,
    // which skips the return.
    missingId: {
      id = R.id.lav_load;
      LottieAnimationView loadAnimation = rootView.findViewById(id);
      if (loadAnimation == null) {
        break missingId;
      }

      id = R.id.speed;
      TextView speedText = rootView.findViewById(id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unitText = rootView.findViewById(id);
      if (unitText == null) {
        break missingId;
      }

      return new SecurityCheckDashboardBinding((FrameLayout) rootView, loadAnimation, speedText,
          unitText);
    }
    // The resource name of the first missing id is appended to the exception message, so the error
    // names the view that was not found.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(resourceName));
  }
}
