package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.FontTextView;

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final ImageView editIndicator;

  @NonNull
  public final FrameLayout editLy;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final View paddingBegin;

  @NonNull
  public final ImageButton settings;

  @NonNull
  public final ImageView settingsIndicator;

  @NonNull
  public final FrameLayout settingsLy;

  @NonNull
  public final FontTextView title;

  @NonNull
  public final LinearLayout titleAmLy;

  private TitlebarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton edit,
      @NonNull ImageView editIndicator, @NonNull FrameLayout editLy, @NonNull ImageView logo,
      @NonNull View paddingBegin, @NonNull ImageButton settings, @NonNull ImageView settingsIndicator,
      @NonNull FrameLayout settingsLy, @NonNull FontTextView title,
      @NonNull LinearLayout titleAmLy) {
    this.rootView = rootView;
    this.edit = edit;
    this.editIndicator = editIndicator;
    this.editLy = editLy;
    this.logo = logo;
    this.paddingBegin = paddingBegin;
    this.settings = settings;
    this.settingsIndicator = settingsIndicator;
    this.settingsLy = settingsLy;
    this.title = title;
    this.titleAmLy = titleAmLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.edit;
      ImageButton edit = rootView.findViewById(R.id.edit);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_indicator;
      ImageView editIndicator = rootView.findViewById(R.id.edit_indicator);
      if (editIndicator == null) {
        break missingId;
      }

      id = R.id.edit_ly;
      FrameLayout editLy = rootView.findViewById(R.id.edit_ly);
      if (editLy == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(R.id.logo);
      if (logo == null) {
        break missingId;
      }

      id = R.id.paddingBegin;
      View paddingBegin = rootView.findViewById(R.id.paddingBegin);
      if (paddingBegin == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageButton settings = rootView.findViewById(R.id.settings);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settings_indicator;
      ImageView settingsIndicator = rootView.findViewById(R.id.settings_indicator);
      if (settingsIndicator == null) {
        break missingId;
      }

      id = R.id.settings_ly;
      FrameLayout settingsLy = rootView.findViewById(R.id.settings_ly);
      if (settingsLy == null) {
        break missingId;
      }

      id = com.xyz.dom.R.id.title;
      FontTextView title = rootView.findViewById(com.xyz.dom.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_am_ly;
      LinearLayout titleAmLy = rootView.findViewById(R.id.title_am_ly);
      if (titleAmLy == null) {
        break missingId;
      }

      return new TitlebarBinding((LinearLayout) rootView, edit, editIndicator, editLy, logo,
          paddingBegin, settings, settingsIndicator, settingsLy, title, titleAmLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
