/*
 * View binding for one picture backup list item. It holds the root ConstraintLayout, the check
 * layout with its SmoothCheckBox, the image, the recovery image and a top view. contentLayout is
 * the root itself rather than a looked-up child. inflate and bind follow the usual pattern:
 * inflate unattached, optionally add to the parent, then resolve each id, throwing
 * NullPointerException with the first missing resource name.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.shoveller.wxclean.view.SmoothCheckBox;

public final class PicBackUpItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout checkLayout;

    @NonNull
    public final SmoothCheckBox checkBox;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView imageRecovery;

    /**
     * Refers to the same object as rootLayout, because bind assigns the root to both.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final View topView;

    private PicBackUpItemBinding(@NonNull ConstraintLayout rootLayout,
        @NonNull FrameLayout checkLayout, @NonNull SmoothCheckBox checkBox,
        @NonNull ImageView image, @NonNull ImageView imageRecovery,
        @NonNull ConstraintLayout contentLayout, @NonNull View topView) {
        this.rootLayout = rootLayout;
        this.checkLayout = checkLayout;
        this.checkBox = checkBox;
        this.image = image;
        this.imageRecovery = imageRecovery;
        this.contentLayout = contentLayout;
        this.topView = topView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PicBackUpItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PicBackUpItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_pic_back_up_adapter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PicBackUpItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order check layout, checkbox, image, recovery image, top view. The
        // checkbox and image ids come from com.xyz.dom.R and the rest from com.app.booster.R, so
        // the layout must use those exact ids.
        missingId: {
            id = R.id.check_layout;
            FrameLayout checkLayout = rootView.findViewById(id);
            if (checkLayout == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.checkbox;
            SmoothCheckBox checkBox = rootView.findViewById(id);
            if (checkBox == null) {
                break missingId;
            }

            id = com.xyz.dom.R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_recovery;
            ImageView imageRecovery = rootView.findViewById(id);
            if (imageRecovery == null) {
                break missingId;
            }

            // Taken from the root by cast with no lookup, so it can never be the id reported as
            // missing.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.top_view;
            View topView = rootView.findViewById(id);
            if (topView == null) {
                break missingId;
            }

            return new PicBackUpItemBinding((ConstraintLayout) rootView, checkLayout, checkBox,
                image, imageRecovery, contentLayout, topView);
        }
        // Builds the message from a StringDecoder prefix and the resource name of whichever id
        // failed last.
        String missingId = StringDecoder.decode("").concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(missingId);
    }
}
