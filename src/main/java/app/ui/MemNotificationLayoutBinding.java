package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class MemNotificationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cpuNotificationContainer;

  @NonNull
  public final TextView cpuNotificationBtn;

  @NonNull
  public final TextView cpuNotificationContentDes;

  @NonNull
  public final TextView cpuNotificationTempNum;

  @NonNull
  public final TextView cpuNotificationTempUnit;

  @NonNull
  public final TextView cpuNotificationTitleDes;

  private MemNotificationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cpuNotificationContainer, @NonNull TextView cpuNotificationBtn,
      @NonNull TextView cpuNotificationContentDes, @NonNull TextView cpuNotificationTempNum,
      @NonNull TextView cpuNotificationTempUnit, @NonNull TextView cpuNotificationTitleDes) {
    this.rootView = rootView;
    this.cpuNotificationContainer = cpuNotificationContainer;
    this.cpuNotificationBtn = cpuNotificationBtn;
    this.cpuNotificationContentDes = cpuNotificationContentDes;
    this.cpuNotificationTempNum = cpuNotificationTempNum;
    this.cpuNotificationTempUnit = cpuNotificationTempUnit;
    this.cpuNotificationTitleDes = cpuNotificationTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemNotificationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mem_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemNotificationLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.cpu_notification_btn;
      TextView cpuNotificationBtn = rootView.findViewById(id);
      if (cpuNotificationBtn == null) {
        break missingId;
      }

      id = R.id.cpu_notification_content_des;
      TextView cpuNotificationContentDes = rootView.findViewById(id);
      if (cpuNotificationContentDes == null) {
        break missingId;
      }

      id = R.id.cpu_notification_temp_num;
      TextView cpuNotificationTempNum = rootView.findViewById(id);
      if (cpuNotificationTempNum == null) {
        break missingId;
      }

      id = R.id.cpu_notification_temp_unit;
      TextView cpuNotificationTempUnit = rootView.findViewById(id);
      if (cpuNotificationTempUnit == null) {
        break missingId;
      }

      id = R.id.cpu_notification_title_des;
      TextView cpuNotificationTitleDes = rootView.findViewById(id);
      if (cpuNotificationTitleDes == null) {
        break missingId;
      }

      LinearLayout cpuNotificationContainer = (LinearLayout) rootView;

      return new MemNotificationLayoutBinding((LinearLayout) rootView, cpuNotificationContainer,
          cpuNotificationBtn, cpuNotificationContentDes, cpuNotificationTempNum,
          cpuNotificationTempUnit, cpuNotificationTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
