/*
 * Binds the three views of the collapsed news header to typed fields by looking each one up by id
 * under a given root. bind() checks them in a fixed order and fails on the first one not found,
 * naming it; NewsFragmentBinding uses it for its included header.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

/**
 * Binding of the collapsed header included in the news screen (layout news_collapsed_header).
 */
public final class NewsCollapsedHeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View collapsedBackground;

    @NonNull
    public final View collapsedButton;

    @NonNull
    public final TextView collapsedText;

    private NewsCollapsedHeaderBinding(@NonNull View rootView, @NonNull View collapsedBackground,
            @NonNull View collapsedButton, @NonNull TextView collapsedText) {
        this.rootView = rootView;
        this.collapsedBackground = collapsedBackground;
        this.collapsedButton = collapsedButton;
        this.collapsedText = collapsedText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsCollapsedHeaderBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so when a lookup breaks out of the block the
        // exception names exactly the view that was missing.
        int id;
        missingId: {
            id = R.id.collapsed_background;
            View collapsedBackground = rootView.findViewById(id);
            if (collapsedBackground == null) {
                break missingId;
            }
            id = R.id.collapsed_button;
            View collapsedButton = rootView.findViewById(id);
            if (collapsedButton == null) {
                break missingId;
            }
            id = R.id.collapsed_text;
            TextView collapsedText = rootView.findViewById(id);
            if (collapsedText == null) {
                break missingId;
            }
            return new NewsCollapsedHeaderBinding(rootView, collapsedBackground, collapsedButton, collapsedText);
        }
        // getResourceName returns the full name, e.g. a missing collapsed_button gives a name
        // ending in :id/collapsed_button, which ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
