/*
 * View binding for the dx_page_bottom_button layout, exposing its FontTextView button and its
 * CheckBox. inflate merges the layout straight into a required parent, and bind then finds both
 * views under that parent. The binding's root is therefore the parent itself, not a separate
 * inflated view.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.FontTextView;

/**
 * dx_page_bottom_button
 */
public final class BottomButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FontTextView button;

    @NonNull
    public final CheckBox checkbox;

    private BottomButtonBinding(@NonNull View rootView, @NonNull FontTextView button,
            @NonNull CheckBox checkbox) {
        this.rootView = rootView;
        this.button = button;
        this.checkbox = checkbox;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The layout is inflated with the parent as its root, so a null parent is rejected before
        // anything is inflated.
        if (parent == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        // The two-argument inflate attaches the layout's children to parent, which is why parent,
        // not a new view, is passed to bind.
        inflater.inflate(R.layout.dx_page_bottom_button, parent);
        return bind(parent);
    }

    @NonNull
    public static BottomButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so when a view is missing the break leaves
        // id naming the first absent view for the exception message.
        missingId: {
            id = R.id.button;
            FontTextView button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            // The checkbox id comes from the com.xyz.dom R class, while the button id comes from
            // com.app.booster.R; both must resolve under the same root.
            id = com.xyz.dom.R.id.checkbox;
            CheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            return new BottomButtonBinding(rootView, button, checkbox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
