/*
 * Holds typed references to the views of a parent row in a grouped notification list: an app icon
 * and name, a tri-state checkbox, an expand indicator, a bottom spacer and a selection-count text.
 * inflate builds the row from R.layout.notification_parent_item_layout and passes it to bind. bind
 * resolves the six children in a fixed order and throws with the resource name of the first one
 * that is missing. The root must be a ConstraintLayout.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.indeterminatable.IndeterminateCheckBox;

public final class NotificationParentItemBinding implements ViewBinding {

   @NonNull
   private final ConstraintLayout rootView;
   @NonNull
   public final ImageView appIcon;
   @NonNull
   public final TextView appName;
   @NonNull
   public final IndeterminateCheckBox selectCheckBox;
   @NonNull
   public final ImageView expandIndicator;
   @NonNull
   public final Space listBottom;
   @NonNull
   public final TextView selectNumText;

   private NotificationParentItemBinding(@NonNull ConstraintLayout rootView,
           @NonNull ImageView appIcon, @NonNull TextView appName,
           @NonNull IndeterminateCheckBox selectCheckBox, @NonNull ImageView expandIndicator,
           @NonNull Space listBottom, @NonNull TextView selectNumText) {
      this.rootView = rootView;
      this.appIcon = appIcon;
      this.appName = appName;
      this.selectCheckBox = selectCheckBox;
      this.expandIndicator = expandIndicator;
      this.listBottom = listBottom;
      this.selectNumText = selectNumText;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return rootView;
   }

   @NonNull
   public static NotificationParentItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static NotificationParentItemBinding inflate(@NonNull LayoutInflater inflater,
           @Nullable ViewGroup parent, boolean attachToParent) {
      // The root is always inflated with attachToRoot false. For list rows, callers normally pass
      // the parent with attachToParent false, so the parent's layout params apply without adding
      // the row. Passing true with a null parent throws at addView.
      View root = inflater.inflate(R.layout.notification_parent_item_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @NonNull
   public static NotificationParentItemBinding bind(@NonNull View rootView) {
      // The id of the last lookup is kept so a missing view can be reported by name.
      int id;
      // The labeled block exits on the first null lookup, and id still holds that lookup's id for
      // the error message below.
      missingId: {
         id = R.id.app_icon;
         ImageView appIcon = rootView.findViewById(id);
         if (appIcon == null) {
            break missingId;
         }

         id = R.id.app_name;
         TextView appName = rootView.findViewById(id);
         if (appName == null) {
            break missingId;
         }

         // The field name differs from the layout id cb_switch. The view found under that id must
         // be an IndeterminateCheckBox, or the assignment fails with a ClassCastException.
         id = R.id.cb_switch;
         IndeterminateCheckBox selectCheckBox = rootView.findViewById(id);
         if (selectCheckBox == null) {
            break missingId;
         }

         id = R.id.expand_indicator;
         ImageView expandIndicator = rootView.findViewById(id);
         if (expandIndicator == null) {
            break missingId;
         }

         id = R.id.list_bottom;
         // A Space has no visible content, but it must still be present under this id, or bind
         // throws.
         Space listBottom = rootView.findViewById(id);
         if (listBottom == null) {
            break missingId;
         }

         id = R.id.tv_select_num;
         TextView selectNumText = rootView.findViewById(id);
         if (selectNumText == null) {
            break missingId;
         }

         // Reached only after all six lookups succeed. The cast requires the row root to be a
         // ConstraintLayout.
         return new NotificationParentItemBinding((ConstraintLayout) rootView, appIcon, appName,
                 selectCheckBox, expandIndicator, listBottom, selectNumText);
      }
      // The numeric id is converted to its resource name so the thrown message names the missing
      // child view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException(StringDecoder.decode("").concat(missingId));
   }
}
