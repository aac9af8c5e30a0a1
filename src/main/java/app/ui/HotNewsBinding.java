/*
 * Binds a layout whose ConstraintLayout root holds a FrameLayout result container. inflate builds
 * the tree, and bind checks that the container exists before creating the binding.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;

public final class HotNewsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final FrameLayout resultContainer;
    @NonNull
    public final ConstraintLayout contentLayout;
    private HotNewsBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout resultContainer,
            @NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.resultContainer = resultContainer;
        this.contentLayout = contentLayout;
    }
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    @NonNull
    public static HotNewsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.result_container;
            FrameLayout resultContainer = rootView.findViewById(R.id.result_container);
            if (resultContainer == null) {
                break missingId;
            }

            // contentLayout is the root itself, so contentLayout and getRoot return the same
            // object; only resultContainer is looked up.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new HotNewsBinding((ConstraintLayout) rootView, resultContainer, contentLayout);
        }
        // Reached only when result_container is missing; the exception message ends with that id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
    @NonNull
    public static HotNewsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    @NonNull
    public static HotNewsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so bind sees the layout root. When attachToParent is true the
        // root is added by hand, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_hot_news, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
