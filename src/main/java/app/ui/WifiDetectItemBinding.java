/*
 * Binds the device-type icon, IP text and name text of the item_wifi_detect layout to fields. When
 * the layout lacks one of them, it throws an exception naming the first missing view id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class WifiDetectItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageView deviceTypeIcon;
    @NonNull
    public final AppCompatTextView ipText;
    @NonNull
    public final AppCompatTextView nameText;

    private WifiDetectItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView deviceTypeIcon, @NonNull AppCompatTextView ipText,
            @NonNull AppCompatTextView nameText) {
        this.rootView = root;
        this.deviceTypeIcon = deviceTypeIcon;
        this.ipText = ipText;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WifiDetectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WifiDetectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and adds the view by hand, so parent must be non-null
        // whenever attachToParent is true; a non-null parent still supplies layout params during
        // inflation.
        View root = inflater.inflate(R.layout.item_wifi_detect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WifiDetectItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a view is missing the break leaves
        // id set to exactly that view's id for the error message below. The root must be a
        // ConstraintLayout, or the cast throws ClassCastException.
        missingId: {
            id = R.id.iv_device_type;
            AppCompatImageView deviceTypeIcon = rootView.findViewById(id);
            if (deviceTypeIcon == null) {
                break missingId;
            }

            id = R.id.tv_device_ip;
            AppCompatTextView ipText = rootView.findViewById(id);
            if (ipText == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            AppCompatTextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            return new WifiDetectItemBinding((ConstraintLayout) rootView, deviceTypeIcon, ipText,
                    nameText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
