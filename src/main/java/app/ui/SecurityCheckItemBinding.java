/*
 * View binding for one check row. It only wraps the row's root view, is created through bind, and
 * rejects a null view with a NullPointerException.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SecurityCheckItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Private, so bind is the only way to create a binding.
     */
    private SecurityCheckItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SecurityCheckItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return new SecurityCheckItemBinding(rootView);
    }
}
