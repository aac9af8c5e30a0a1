/*
 * View binding for the ad_layout resource: it exposes the layout's root and the FrameLayout with
 * id ad_container. inflate() inflates without attaching, adds the root to the parent only when
 * asked, then binds. bind() looks the container up and throws at once when it is absent, so a
 * binding never holds a null container.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class AdLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout adContainer;

    private AdLayoutBinding(@NonNull View rootView, @NonNull FrameLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AdLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the layout's own root, not the parent, which bind
        // needs to search.
        View root = inflater.inflate(R.layout.ad_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true the parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.ad_container;
        FrameLayout adContainer = rootView.findViewById(id);
        if (adContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // The message is a decoded prefix followed by the resource name of the missing id, so
            // the error names the view not found.
            throw new NullPointerException(StringDecoder.decode("").concat(missingId));
        }
        return new AdLayoutBinding(rootView, adContainer);
    }
}
