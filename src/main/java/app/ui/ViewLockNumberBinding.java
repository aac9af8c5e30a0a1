package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.module.locker.view.NumberInputView;
import com.google.android.material.button.MaterialButton;

public final class ViewLockNumberBinding implements ViewBinding {
  @NonNull
  private final NumberInputView rootView;

  @NonNull
  public final MaterialButton numlockB0;

  @NonNull
  public final MaterialButton numlockB1;

  @NonNull
  public final MaterialButton numlockB2;

  @NonNull
  public final MaterialButton numlockB3;

  @NonNull
  public final MaterialButton numlockB4;

  @NonNull
  public final MaterialButton numlockB5;

  @NonNull
  public final MaterialButton numlockB6;

  @NonNull
  public final MaterialButton numlockB7;

  @NonNull
  public final MaterialButton numlockB8;

  @NonNull
  public final MaterialButton numlockB9;

  @NonNull
  public final ImageButton numlockBLeft;

  @NonNull
  public final ImageButton numlockBRight;

  @NonNull
  public final NumberInputView viewLockNumber;

  private ViewLockNumberBinding(@NonNull NumberInputView rootView,
      @NonNull MaterialButton numlockB0, @NonNull MaterialButton numlockB1,
      @NonNull MaterialButton numlockB2, @NonNull MaterialButton numlockB3,
      @NonNull MaterialButton numlockB4, @NonNull MaterialButton numlockB5,
      @NonNull MaterialButton numlockB6, @NonNull MaterialButton numlockB7,
      @NonNull MaterialButton numlockB8, @NonNull MaterialButton numlockB9,
      @NonNull ImageButton numlockBLeft, @NonNull ImageButton numlockBRight,
      @NonNull NumberInputView viewLockNumber) {
    this.rootView = rootView;
    this.numlockB0 = numlockB0;
    this.numlockB1 = numlockB1;
    this.numlockB2 = numlockB2;
    this.numlockB3 = numlockB3;
    this.numlockB4 = numlockB4;
    this.numlockB5 = numlockB5;
    this.numlockB6 = numlockB6;
    this.numlockB7 = numlockB7;
    this.numlockB8 = numlockB8;
    this.numlockB9 = numlockB9;
    this.numlockBLeft = numlockBLeft;
    this.numlockBRight = numlockBRight;
    this.viewLockNumber = viewLockNumber;
  }

  @Override
  @NonNull
  public NumberInputView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLockNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLockNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lock_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLockNumberBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.numlock_b0;
      MaterialButton numlockB0 = rootView.findViewById(id);
      if (numlockB0 == null) {
        break missingId;
      }

      id = R.id.numlock_b1;
      MaterialButton numlockB1 = rootView.findViewById(id);
      if (numlockB1 == null) {
        break missingId;
      }

      id = R.id.numlock_b2;
      MaterialButton numlockB2 = rootView.findViewById(id);
      if (numlockB2 == null) {
        break missingId;
      }

      id = R.id.numlock_b3;
      MaterialButton numlockB3 = rootView.findViewById(id);
      if (numlockB3 == null) {
        break missingId;
      }

      id = R.id.numlock_b4;
      MaterialButton numlockB4 = rootView.findViewById(id);
      if (numlockB4 == null) {
        break missingId;
      }

      id = R.id.numlock_b5;
      MaterialButton numlockB5 = rootView.findViewById(id);
      if (numlockB5 == null) {
        break missingId;
      }

      id = R.id.numlock_b6;
      MaterialButton numlockB6 = rootView.findViewById(id);
      if (numlockB6 == null) {
        break missingId;
      }

      id = R.id.numlock_b7;
      MaterialButton numlockB7 = rootView.findViewById(id);
      if (numlockB7 == null) {
        break missingId;
      }

      id = R.id.numlock_b8;
      MaterialButton numlockB8 = rootView.findViewById(id);
      if (numlockB8 == null) {
        break missingId;
      }

      id = R.id.numlock_b9;
      MaterialButton numlockB9 = rootView.findViewById(id);
      if (numlockB9 == null) {
        break missingId;
      }

      id = R.id.numlock_bLeft;
      ImageButton numlockBLeft = rootView.findViewById(id);
      if (numlockBLeft == null) {
        break missingId;
      }

      id = R.id.numlock_bRight;
      ImageButton numlockBRight = rootView.findViewById(id);
      if (numlockBRight == null) {
        break missingId;
      }

      NumberInputView viewLockNumber = (NumberInputView) rootView;

      return new ViewLockNumberBinding((NumberInputView) rootView, numlockB0, numlockB1, numlockB2,
          numlockB3, numlockB4, numlockB5, numlockB6, numlockB7, numlockB8, numlockB9, numlockBLeft,
          numlockBRight, viewLockNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
