/*
 * Wraps a ping row's root view so PingFuncActivity can reach it by row; it holds the root and
 * nothing else.
 */
package app.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PingItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private PingItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PingItemBinding bind(@NonNull View rootView) {
        // A null root is refused with a NullPointerException before any binding object is made.
        if (rootView == null) {
            throw new NullPointerException(StringDecoder.decode(""));
        }
        return new PingItemBinding(rootView);
    }
}
