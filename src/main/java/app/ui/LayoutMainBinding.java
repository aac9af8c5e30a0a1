/*
 * Binds the layout_main layout to typed fields: a BottomBar and a NoScrollViewPager, with the root
 * cast to ConstraintLayout. inflate always inflates detached, adds the root to the parent only if
 * asked, and then calls bind. bind finds each view by id, and the first one missing stops the
 * lookup and raises a NullPointerException that names that id.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.app.booster.R;
import com.app.booster.view.NoScrollViewPager;
import com.app.booster.view.BottomBar;

public final class LayoutMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomBar bottomBar;

    @NonNull
    public final NoScrollViewPager viewPager;

    private LayoutMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomBar bottomBar, @NonNull NoScrollViewPager viewPager) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated root itself; with true it would return
        // the parent, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.layout_main, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break, id holds the id that was
        // not found.
        missingId: {
            id = R.id.br_bottom_bar;
            BottomBar bottomBar = (BottomBar) rootView.findViewById(id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.viewPagerMainActivity;
            NoScrollViewPager viewPager = (NoScrollViewPager) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new LayoutMainBinding((ConstraintLayout) rootView, bottomBar, viewPager);
        }
        // getResourceName gives the full name of the id (package, type and entry), which goes into
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("").concat(missingId));
    }
}
