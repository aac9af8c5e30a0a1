/*
 * Wraps a bare root view as a ViewBinding with no child view fields; bind checks the view, and
 * getRoot hands the same view back.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private HeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException instead of later, in getRoot.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return new HeaderBinding(rootView);
    }
}
