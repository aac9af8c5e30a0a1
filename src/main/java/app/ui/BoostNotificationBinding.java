package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class BoostNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batteryImage;

  @NonNull
  public final RelativeLayout batteryPage;

  @NonNull
  public final RelativeLayout boostPage;

  @NonNull
  public final ImageView boostPageImage;

  @NonNull
  public final RelativeLayout cleanPage;

  @NonNull
  public final ImageView cleanPageImage;

  @NonNull
  public final TextView cpuTempText;

  @NonNull
  public final RelativeLayout cpuCoolPage;

  @NonNull
  public final ImageView cpuCoolPageImage;

  @NonNull
  public final ImageView networkDetectIcon;

  @NonNull
  public final RelativeLayout networkDetectPage;

  private BoostNotificationBinding(@NonNull LinearLayout rootView,  @NonNull ImageView batteryImage,
       @NonNull RelativeLayout batteryPage,
        @NonNull RelativeLayout boostPage,
        @NonNull ImageView boostPageImage,
        @NonNull RelativeLayout cleanPage,
        @NonNull ImageView cleanPageImage,
        @NonNull TextView cpuTempText,
        @NonNull RelativeLayout cpuCoolPage,
        @NonNull ImageView cpuCoolPageImage,
        @NonNull ImageView networkDetectIcon,
        @NonNull RelativeLayout networkDetectPage) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.batteryPage = batteryPage;
    this.boostPage = boostPage;
    this.boostPageImage = boostPageImage;
    this.cleanPage = cleanPage;
    this.cleanPageImage = cleanPageImage;
    this.cpuTempText = cpuTempText;
    this.cpuCoolPage = cpuCoolPage;
    this.cpuCoolPageImage = cpuCoolPageImage;
    this.networkDetectIcon = networkDetectIcon;
    this.networkDetectPage = networkDetectPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoostNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoostNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.boost_notification_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoostNotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.boost_notification_battery_image;
      ImageView batteryImage = rootView.findViewById(id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_battery_page;
      RelativeLayout batteryPage = rootView.findViewById(id);
      if (batteryPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_boost_page;
      RelativeLayout boostPage = rootView.findViewById(id);
      if (boostPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_boost_page_image;
      ImageView boostPageImage = rootView.findViewById(id);
      if (boostPageImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_clean_page;
      RelativeLayout cleanPage = rootView.findViewById(id);
      if (cleanPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_clean_page_image;
      ImageView cleanPageImage = rootView.findViewById(id);
      if (cleanPageImage == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpu_temp_text;
      TextView cpuTempText = rootView.findViewById(id);
      if (cpuTempText == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpucool_page;
      RelativeLayout cpuCoolPage = rootView.findViewById(id);
      if (cpuCoolPage == null) {
        break missingId;
      }

      id = R.id.boost_notification_cpucool_page_image;
      ImageView cpuCoolPageImage = rootView.findViewById(id);
      if (cpuCoolPageImage == null) {
        break missingId;
      }

      id = R.id.iv_network_detect_icon;
      ImageView networkDetectIcon = rootView.findViewById(id);
      if (networkDetectIcon == null) {
        break missingId;
      }

      id = R.id.rl_network_detect;
      RelativeLayout networkDetectPage = rootView.findViewById(id);
      if (networkDetectPage == null) {
        break missingId;
      }

      return new BoostNotificationBinding((LinearLayout) rootView,
          batteryImage, batteryPage,
          boostPage, boostPageImage, cleanPage,
          cleanPageImage, cpuTempText, cpuCoolPage,
          cpuCoolPageImage, networkDetectIcon, networkDetectPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
