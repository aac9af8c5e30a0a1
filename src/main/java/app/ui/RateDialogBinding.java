/*
 * View binding for rate_dialog_layout. It holds the two texts, the Lottie animation, the five star
 * images and their row, all found once in bind. inflate creates the layout unattached, adds it to
 * the parent when asked, and then binds it. bind looks up the ids in a fixed order and throws
 * NullPointerException naming the first one that is missing.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.R;

public final class RateDialogBinding implements ViewBinding {
  @NonNull
  public final TextView congrats;

  @NonNull
  public final TextView phoneAlreadySpeededUp;

  @NonNull
  public final LottieAnimationView rateAnimation;

  @NonNull
  public final ImageView starFive;

  @NonNull
  public final ImageView starFour;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final ImageView starOne;

  @NonNull
  public final ImageView starThree;

  @NonNull
  public final ImageView starTwo;
  /**
   * The inflated LinearLayout that getRoot returns.
   */
  @NonNull
  private final LinearLayout root;

  private RateDialogBinding(@NonNull LinearLayout root, @NonNull TextView congrats, @NonNull TextView phoneAlreadySpeededUp, @NonNull LottieAnimationView rateAnimation, @NonNull ImageView starFive, @NonNull ImageView starFour, @NonNull LinearLayout starLayout, @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
    this.root = root;
    this.congrats = congrats;
    this.phoneAlreadySpeededUp = phoneAlreadySpeededUp;
    this.rateAnimation = rateAnimation;
    this.starFive = starFive;
    this.starFour = starFour;
    this.starLayout = starLayout;
    this.starOne = starOne;
    this.starThree = starThree;
    this.starTwo = starTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout parameters apply to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the view is added here instead, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.rate_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block exits early on the first null lookup. Because id always holds the id just
   * looked up, the error names the missing view. For example, if star_four is absent, id is
   * R.id.star_four and the message ends with that id's resource name.
   */
  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.congrats;
      TextView congrats = rootView.findViewById(id);
      if (congrats == null) {
        break missingId;
      }

      id = R.id.phone_already_speeded_up;
      TextView phoneAlreadySpeededUp = rootView.findViewById(id);
      if (phoneAlreadySpeededUp == null) {
        break missingId;
      }

      id = R.id.rate_animation;
      LottieAnimationView rateAnimation = rootView.findViewById(id);
      if (rateAnimation == null) {
        break missingId;
      }

      id = R.id.star_five;
      ImageView starFive = rootView.findViewById(id);
      if (starFive == null) {
        break missingId;
      }

      id = R.id.star_four;
      ImageView starFour = rootView.findViewById(id);
      if (starFour == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.star_one;
      ImageView starOne = rootView.findViewById(id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.star_three;
      ImageView starThree = rootView.findViewById(id);
      if (starThree == null) {
        break missingId;
      }

      id = R.id.star_two;
      ImageView starTwo = rootView.findViewById(id);
      if (starTwo == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type throws
      // ClassCastException here.
      return new RateDialogBinding((LinearLayout) rootView, congrats, phoneAlreadySpeededUp,
          rateAnimation, starFive, starFour, starLayout, starOne, starThree, starTwo);
    }
    // getResourceName gives the full package:type/entry name of the missing id, appended after a
    // decoded prefix.
    String missingId = StringDecoder.decode("")
        .concat(rootView.getResources().getResourceName(id));
    throw new NullPointerException(missingId);
  }
}
