/*
 * Holds typed references to the settings screen's action bar, ad container, list of setting items
 * and back button. Inflating creates the layout and passes its root to bind. bind checks each id
 * in order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xyz.dom.R;

public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout actionBar;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final LinearLayout settingItems;

    @NonNull
    public final ImageView tempUnitBackButton;

    private SettingsBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
            @NonNull FrameLayout adContainer, @NonNull LinearLayout settingItems,
            @NonNull ImageView tempUnitBackButton) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.adContainer = adContainer;
        this.settingItems = settingItems;
        this.tempUnitBackButton = tempUnitBackButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; addView attaches afterwards, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(com.app.booster.R.layout.setting_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the message after the block names the first one not found.
        int id;
        missingId: {
            // This id comes from the com.xyz.dom R class, while the layout and the other three ids
            // come from com.app.booster.R; the layout must contain a view with this id or bind
            // throws here.
            id = R.id.action_bar;
            RelativeLayout actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }
            id = com.app.booster.R.id.ad_container;
            FrameLayout adContainer = rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }
            id = com.app.booster.R.id.setting_items;
            LinearLayout settingItems = rootView.findViewById(id);
            if (settingItems == null) {
                break missingId;
            }
            id = com.app.booster.R.id.temp_unit_back_button;
            ImageView tempUnitBackButton = rootView.findViewById(id);
            if (tempUnitBackButton == null) {
                break missingId;
            }
            // The root must be a RelativeLayout or the cast throws ClassCastException.
            return new SettingsBinding((RelativeLayout) rootView, actionBar, adContainer,
                    settingItems, tempUnitBackButton);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
