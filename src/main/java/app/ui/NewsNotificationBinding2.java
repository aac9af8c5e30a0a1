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

public final class NewsNotificationBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final ImageView newsImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView newsText;

  @NonNull
  public final TextView titleText;

  private NewsNotificationBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView newsIcon,
      @NonNull ImageView newsImage, @NonNull LinearLayout headerLayout,
      @NonNull TextView contentText, @NonNull TextView newsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.newsIcon = newsIcon;
    this.newsImage = newsImage;
    this.headerLayout = headerLayout;
    this.contentText = contentText;
    this.newsText = newsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNotificationBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNotificationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_news_notification_miui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsNotificationBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon_news;
      ImageView newsIcon = rootView.findViewById(id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.img_news;
      ImageView newsImage = rootView.findViewById(id);
      if (newsImage == null) {
        break missingId;
      }

      id = R.id.ly_header;
      LinearLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_news;
      TextView newsText = rootView.findViewById(id);
      if (newsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new NewsNotificationBinding2((RelativeLayout) rootView, newsIcon, newsImage,
          headerLayout, contentText, newsText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
