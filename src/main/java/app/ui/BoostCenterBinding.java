/*
 * Holds typed references to the views of a layout with cancel, confirm and close controls, an icon
 * and a permission text. Either inflate overload builds the view tree from
 * R.layout.layout_boost_center and hands it to bind. bind looks up each child by id in a fixed
 * order and builds the binding only when every lookup succeeds. Otherwise it throws with the
 * resource name of the first id it could not find. The root view must be a ConstraintLayout,
 * because bind casts it to that type.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class BoostCenterBinding implements ViewBinding {

   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final TextView cancelButton;
   @NonNull
   public final AppCompatTextView confirmButton;
   @NonNull
   public final ImageView closeIcon;
   @NonNull
   public final AppCompatImageView iconView;
   @NonNull
   public final AppCompatTextView permissionContent;

   private BoostCenterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
           @NonNull AppCompatTextView confirmButton, @NonNull ImageView closeIcon,
           @NonNull AppCompatImageView iconView, @NonNull AppCompatTextView permissionContent) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.closeIcon = closeIcon;
      this.iconView = iconView;
      this.permissionContent = permissionContent;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static BoostCenterBinding inflate(@NonNull LayoutInflater inflater) {
      // A null parent with attachToParent false inflates a detached tree, so no parent layout
      // params are applied to the root.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static BoostCenterBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is always inflated with attachToRoot false, so the returned view is the layout
      // root rather than the parent, and it is added by hand afterwards. If attachToParent is true
      // and parent is null, addView throws a NullPointerException.
      View root = inflater.inflate(R.layout.layout_boost_center, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static BoostCenterBinding bind(@NonNull View rootView) {
      // The id of the last lookup is kept so a missing view can be reported by name.
      int id;
      // Each failed lookup breaks out of this labeled block with id still holding the failing id.
      // Only the path where every view is found returns from inside the block.
      missingId: {
         id = R.id.btn_cancel;
         TextView cancelButton = rootView.findViewById(id);
         if (cancelButton == null) {
            break missingId;
         }

         id = R.id.btn_confirm;
         AppCompatTextView confirmButton = rootView.findViewById(id);
         if (confirmButton == null) {
            break missingId;
         }

         id = R.id.iv_close;
         ImageView closeIcon = rootView.findViewById(id);
         if (closeIcon == null) {
            break missingId;
         }

         // This id comes from a different R class than the other ids, but it must still resolve to
         // a view inside this layout.
         id = com.xyz.dom.R.id.iv_icon;
         AppCompatImageView iconView = rootView.findViewById(id);
         if (iconView == null) {
            break missingId;
         }

         id = R.id.permission_content;
         AppCompatTextView permissionContent = rootView.findViewById(id);
         if (permissionContent == null) {
            break missingId;
         }

         // The cast throws a ClassCastException if the view passed to bind is not a
         // ConstraintLayout.
         return new BoostCenterBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
                 closeIcon, iconView, permissionContent);
      }
      // getResourceName turns the numeric id that failed into its full resource name, so the
      // exception message says which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").concat(missingId));
   }
}
