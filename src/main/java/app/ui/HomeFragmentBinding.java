/*
 * Binds the home screen layout: it inflates the fragment layout, finds thirty-five child views by
 * id, and keeps each one in a final field next to the ScrollView root. A second set of nineteen
 * fields gives some of those same view objects other names. The constructor fills them from its
 * own parameters, so both names always point at one widget. Inflate creates the tree and hands it
 * to bind. Bind either returns a binding with every view present or throws, naming the first id it
 * could not find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.google.android.material.button.MaterialButton;
import com.robinhood.ticker.TickerView;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * The inflated layout's root, returned by getRoot. Bind casts the view it was given to
   * ScrollView, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnClean;

  @NonNull
  public final ConstraintLayout clAppSpped;

  @NonNull
  public final ConstraintLayout clCleanDust;

  @NonNull
  public final ConstraintLayout clDownloadFileClean;

  @NonNull
  public final ConstraintLayout clEmptyFileClean;

  @NonNull
  public final ConstraintLayout clShareBoard;

  @NonNull
  public final AppCompatTextView cleaner;

  @NonNull
  public final ImageView drawerMenu;

  @NonNull
  public final ImageView ivCleanDust;

  @NonNull
  public final ImageView ivDownloadClean;

  @NonNull
  public final ImageView ivEmptyClean;

  @NonNull
  public final ImageView ivPermissionBubble;

  @NonNull
  public final ImageView ivPhoneBlue;

  @NonNull
  public final ImageView ivPhoneRed;

  @NonNull
  public final ImageView ivQqClean;

  @NonNull
  public final ImageView ivShareBoardManagement;

  @NonNull
  public final View mStatusView;

  @NonNull
  public final ImageView permissionTips;

  /**
   * Not found by id: bind uses the root view itself for this field, so scrollview, rootView and
   * getRoot() are one object.
   */
  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TickerView tkvShowNumber;

  @NonNull
  public final TextView tvCleanDust;

  @NonNull
  public final TextView tvCleanDustTips;

  @NonNull
  public final TextView tvCurrentNumber;

  @NonNull
  public final AppCompatTextView tvDownloadClean;

  @NonNull
  public final AppCompatTextView tvEmptyClean;

  @NonNull
  public final TextView tvPermissionBubble;

  @NonNull
  public final AppCompatTextView tvQqClean;

  @NonNull
  public final TextView tvShareBoardManagement;

  @NonNull
  public final TextView tvShareBoardTips;

  @NonNull
  public final TextView tvTrySpeed;

  @NonNull
  public final View viewBackgroundBlue;

  @NonNull
  public final View viewBackgroundRed;

  @NonNull
  public final View viewBgPhone;

  @NonNull
  public final View viewLine;

  /* The same views under the names HomeFragment uses. */
  @NonNull
  public final View statusBarView;

  /**
   * Each field from here on is filled from a constructor parameter already stored above, never
   * from its own lookup. Changing a view through either name therefore changes the same widget.
   */
  @NonNull
  public final TickerView tickerView;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final ImageView tipsPanel;

  @NonNull
  public final ImageView ivPermissionTips;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final View safeLayer;

  @NonNull
  public final View warnLayer;

  /**
   * stateTitle and warnTitle are the ivPhoneBlue and ivPhoneRed images. safeLayer and warnLayer
   * above are the blue and red background views.
   */
  @NonNull
  public final ImageView stateTitle;

  @NonNull
  public final ImageView warnTitle;

  /**
   * The three layout entries are clAppSpped, clShareBoard and clCleanDust. clDownloadFileClean and
   * clEmptyFileClean have no second name.
   */
  @NonNull
  public final ConstraintLayout boostEntry;

  @NonNull
  public final ConstraintLayout shareBoardEntry;

  @NonNull
  public final ConstraintLayout deepCleanEntry;

  /**
   * emptyCleanEntry, qqCleanEntry and downloadCleanEntry are the image views ivEmptyClean,
   * ivQqClean and ivDownloadClean, not layouts.
   */
  @NonNull
  public final ImageView emptyCleanEntry;

  @NonNull
  public final ImageView qqCleanEntry;

  @NonNull
  public final ImageView downloadCleanEntry;

  /**
   * wallpaperEntry is the tvQqClean view, fileCleanEntry is tvDownloadClean and tipsEntry is
   * tvEmptyClean. Code using these names touches those text views, whatever the names suggest.
   */
  @NonNull
  public final TextView wallpaperEntry;

  @NonNull
  public final TextView fileCleanEntry;

  @NonNull
  public final TextView tipsEntry;

  /**
   * Private, so bind is the only way to build an instance. Bind calls it only after every lookup
   * succeeded, which is what lets each field be marked NonNull.
   */
  private HomeFragmentBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnClean,
      @NonNull ConstraintLayout clAppSpped, @NonNull ConstraintLayout clCleanDust,
      @NonNull ConstraintLayout clDownloadFileClean, @NonNull ConstraintLayout clEmptyFileClean,
      @NonNull ConstraintLayout clShareBoard, @NonNull AppCompatTextView cleaner,
      @NonNull ImageView drawerMenu, @NonNull ImageView ivCleanDust,
      @NonNull ImageView ivDownloadClean, @NonNull ImageView ivEmptyClean,
      @NonNull ImageView ivPermissionBubble, @NonNull ImageView ivPhoneBlue,
      @NonNull ImageView ivPhoneRed, @NonNull ImageView ivQqClean,
      @NonNull ImageView ivShareBoardManagement, @NonNull View mStatusView,
      @NonNull ImageView permissionTips, @NonNull ScrollView scrollview,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TickerView tkvShowNumber,
      @NonNull TextView tvCleanDust, @NonNull TextView tvCleanDustTips,
      @NonNull TextView tvCurrentNumber, @NonNull AppCompatTextView tvDownloadClean,
      @NonNull AppCompatTextView tvEmptyClean, @NonNull TextView tvPermissionBubble,
      @NonNull AppCompatTextView tvQqClean, @NonNull TextView tvShareBoardManagement,
      @NonNull TextView tvShareBoardTips, @NonNull TextView tvTrySpeed,
      @NonNull View viewBackgroundBlue, @NonNull View viewBackgroundRed,
      @NonNull View viewBgPhone, @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.clAppSpped = clAppSpped;
    this.clCleanDust = clCleanDust;
    this.clDownloadFileClean = clDownloadFileClean;
    this.clEmptyFileClean = clEmptyFileClean;
    this.clShareBoard = clShareBoard;
    this.cleaner = cleaner;
    this.drawerMenu = drawerMenu;
    this.ivCleanDust = ivCleanDust;
    this.ivDownloadClean = ivDownloadClean;
    this.ivEmptyClean = ivEmptyClean;
    this.ivPermissionBubble = ivPermissionBubble;
    this.ivPhoneBlue = ivPhoneBlue;
    this.ivPhoneRed = ivPhoneRed;
    this.ivQqClean = ivQqClean;
    this.ivShareBoardManagement = ivShareBoardManagement;
    this.mStatusView = mStatusView;
    this.permissionTips = permissionTips;
    this.scrollview = scrollview;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tkvShowNumber = tkvShowNumber;
    this.tvCleanDust = tvCleanDust;
    this.tvCleanDustTips = tvCleanDustTips;
    this.tvCurrentNumber = tvCurrentNumber;
    this.tvDownloadClean = tvDownloadClean;
    this.tvEmptyClean = tvEmptyClean;
    this.tvPermissionBubble = tvPermissionBubble;
    this.tvQqClean = tvQqClean;
    this.tvShareBoardManagement = tvShareBoardManagement;
    this.tvShareBoardTips = tvShareBoardTips;
    this.tvTrySpeed = tvTrySpeed;
    this.viewBackgroundBlue = viewBackgroundBlue;
    this.viewBackgroundRed = viewBackgroundRed;
    this.viewBgPhone = viewBgPhone;
    this.viewLine = viewLine;
    // Alias fields take references from the parameters, so statusBarView == mStatusView and
    // tickerView == tkvShowNumber hold for every instance.
    this.statusBarView = mStatusView;
    this.tickerView = tkvShowNumber;
    // tipsText and tipsPanel are the permission bubble's text and image views. ivPermissionTips is
    // the permissionTips image, not ivPermissionBubble.
    this.tipsText = tvPermissionBubble;
    this.tipsPanel = ivPermissionBubble;
    this.ivPermissionTips = permissionTips;
    this.btnMenu = drawerMenu;
    this.safeLayer = viewBackgroundBlue;
    this.warnLayer = viewBackgroundRed;
    this.stateTitle = ivPhoneBlue;
    this.warnTitle = ivPhoneRed;
    this.boostEntry = clAppSpped;
    this.shareBoardEntry = clShareBoard;
    this.deepCleanEntry = clCleanDust;
    this.emptyCleanEntry = ivEmptyClean;
    this.qqCleanEntry = ivQqClean;
    this.downloadCleanEntry = ivDownloadClean;
    this.wallpaperEntry = tvQqClean;
    this.fileCleanEntry = tvDownloadClean;
    this.tipsEntry = tvEmptyClean;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root has nothing to build layout params from and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView itself rather than the parent,
    // which bind needs for its root cast.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // Attaching here, after a detached inflate, keeps root as the inflated ScrollView. Parent
      // must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up; after a break it names the one that was not found.
    int id;
    // The labeled block ends at the first null lookup. The statements after it run only on
    // failure, because success returns from inside the block.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one here
      // is reported.
      id = R.id.btn_clean;
      // findViewById's generic result is cast to the declared widget type. A view with the right
      // id but the wrong class therefore throws ClassCastException rather than the missing-view
      // error.
      MaterialButton btnClean = rootView.findViewById(id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.cl_app_spped;
      ConstraintLayout clAppSpped = rootView.findViewById(id);
      if (clAppSpped == null) {
        break missingId;
      }

      id = R.id.cl_clean_dust;
      ConstraintLayout clCleanDust = rootView.findViewById(id);
      if (clCleanDust == null) {
        break missingId;
      }

      id = R.id.cl_download_file_clean;
      ConstraintLayout clDownloadFileClean = rootView.findViewById(id);
      if (clDownloadFileClean == null) {
        break missingId;
      }

      id = R.id.cl_empty_file_clean;
      ConstraintLayout clEmptyFileClean = rootView.findViewById(id);
      if (clEmptyFileClean == null) {
        break missingId;
      }

      id = R.id.cl_share_board;
      ConstraintLayout clShareBoard = rootView.findViewById(id);
      if (clShareBoard == null) {
        break missingId;
      }

      id = R.id.cleaner;
      AppCompatTextView cleaner = rootView.findViewById(id);
      if (cleaner == null) {
        break missingId;
      }

      id = R.id.drawer_menu;
      ImageView drawerMenu = rootView.findViewById(id);
      if (drawerMenu == null) {
        break missingId;
      }

      id = R.id.iv_clean_dust;
      ImageView ivCleanDust = rootView.findViewById(id);
      if (ivCleanDust == null) {
        break missingId;
      }

      id = R.id.iv_download_clean;
      ImageView ivDownloadClean = rootView.findViewById(id);
      if (ivDownloadClean == null) {
        break missingId;
      }

      id = R.id.iv_empty_clean;
      ImageView ivEmptyClean = rootView.findViewById(id);
      if (ivEmptyClean == null) {
        break missingId;
      }

      id = R.id.iv_permission_bubble;
      ImageView ivPermissionBubble = rootView.findViewById(id);
      if (ivPermissionBubble == null) {
        break missingId;
      }

      id = R.id.iv_phone_blue;
      ImageView ivPhoneBlue = rootView.findViewById(id);
      if (ivPhoneBlue == null) {
        break missingId;
      }

      id = R.id.iv_phone_red;
      ImageView ivPhoneRed = rootView.findViewById(id);
      if (ivPhoneRed == null) {
        break missingId;
      }

      id = R.id.iv_qq_clean;
      ImageView ivQqClean = rootView.findViewById(id);
      if (ivQqClean == null) {
        break missingId;
      }

      id = R.id.iv_share_board_management;
      ImageView ivShareBoardManagement = rootView.findViewById(id);
      if (ivShareBoardManagement == null) {
        break missingId;
      }

      id = R.id.mStatusView;
      View mStatusView = rootView.findViewById(id);
      if (mStatusView == null) {
        break missingId;
      }

      id = R.id.permission_tips;
      ImageView permissionTips = rootView.findViewById(id);
      if (permissionTips == null) {
        break missingId;
      }

      // This cast runs after the first eighteen lookups. If the root is not a ScrollView it throws
      // here, before textView8 is looked up.
      ScrollView scrollview = (ScrollView) rootView;

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tkv_show_number;
      TickerView tkvShowNumber = rootView.findViewById(id);
      if (tkvShowNumber == null) {
        break missingId;
      }

      id = R.id.tv_clean_dust;
      TextView tvCleanDust = rootView.findViewById(id);
      if (tvCleanDust == null) {
        break missingId;
      }

      id = R.id.tv_clean_dust_tips;
      TextView tvCleanDustTips = rootView.findViewById(id);
      if (tvCleanDustTips == null) {
        break missingId;
      }

      id = R.id.tv_current_number;
      TextView tvCurrentNumber = rootView.findViewById(id);
      if (tvCurrentNumber == null) {
        break missingId;
      }

      id = R.id.tv_download_clean;
      AppCompatTextView tvDownloadClean = rootView.findViewById(id);
      if (tvDownloadClean == null) {
        break missingId;
      }

      id = R.id.tv_empty_clean;
      AppCompatTextView tvEmptyClean = rootView.findViewById(id);
      if (tvEmptyClean == null) {
        break missingId;
      }

      id = R.id.tv_permission_bubble;
      TextView tvPermissionBubble = rootView.findViewById(id);
      if (tvPermissionBubble == null) {
        break missingId;
      }

      id = R.id.tv_qq_clean;
      AppCompatTextView tvQqClean = rootView.findViewById(id);
      if (tvQqClean == null) {
        break missingId;
      }

      id = R.id.tv_share_board_management;
      TextView tvShareBoardManagement = rootView.findViewById(id);
      if (tvShareBoardManagement == null) {
        break missingId;
      }

      id = R.id.tv_share_board_tips;
      TextView tvShareBoardTips = rootView.findViewById(id);
      if (tvShareBoardTips == null) {
        break missingId;
      }

      id = R.id.tv_try_speed;
      TextView tvTrySpeed = rootView.findViewById(id);
      if (tvTrySpeed == null) {
        break missingId;
      }

      id = R.id.view_background_blue;
      View viewBackgroundBlue = rootView.findViewById(id);
      if (viewBackgroundBlue == null) {
        break missingId;
      }

      id = R.id.view_background_red;
      View viewBackgroundRed = rootView.findViewById(id);
      if (viewBackgroundRed == null) {
        break missingId;
      }

      id = R.id.view_bg_phone;
      View viewBgPhone = rootView.findViewById(id);
      if (viewBgPhone == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly. Many neighbours
      // share a type (ImageView, TextView, View), so a swap would still compile but store the
      // wrong views.
      return new HomeFragmentBinding((ScrollView) rootView, btnClean, clAppSpped,
          clCleanDust, clDownloadFileClean, clEmptyFileClean, clShareBoard, cleaner,
          drawerMenu, ivCleanDust, ivDownloadClean, ivEmptyClean, ivPermissionBubble, ivPhoneBlue,
          ivPhoneRed, ivQqClean, ivShareBoardManagement, mStatusView, permissionTips, scrollview,
          textView8, textView9, tkvShowNumber, tvCleanDust, tvCleanDustTips, tvCurrentNumber,
          tvDownloadClean, tvEmptyClean, tvPermissionBubble, tvQqClean, tvShareBoardManagement,
          tvShareBoardTips, tvTrySpeed, viewBackgroundBlue, viewBackgroundRed, viewBgPhone,
          viewLine);
    }
    // Reached only through a break, so id is the lookup that returned null. getResourceName gives
    // its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with that resource name. The error is an unchecked NullPointerException, so
    // callers of bind and inflate are not forced to catch it.
    throw new NullPointerException(StringDecoder.decode("").concat(missingId));
  }
}
