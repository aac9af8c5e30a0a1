/*
 * Fragment base that splits set-up into three overridable steps: onRefreshUi on each new view,
 * onLazyInit once per view on the first visible resume, and onUserVisible on every visible resume.
 * Each step defaults to a second, empty hook.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the main tabs: the view is set up when made (onRefreshUi), the page's work starts the first
 * time it is shown (onLazyInit) and onUserVisible runs each time it comes back to the user.
 */
public class BaseFragment3 extends Fragment {
    private boolean initialized;

    /** Key of the page's ad slot; none unless the page shows ads. */
    public String getSlotKey() {
        return null;
    }

    /** Name of the page for the records. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared with every new view, so a view made again after being destroyed runs its
        // start-up work again.
        initialized = false;
        onRefreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab skips both steps here; they run on a later onResume while it is visible.
        if (isHidden()) {
            return;
        }
        if (!initialized) {
            initialized = true;
            // On the first visible resume, onLazyInit runs before onUserVisible.
            onLazyInit();
        }
        onUserVisible();
    }

    /** Sets up the freshly made view. */
    public void onRefreshUi() {
        initViews();
    }

    /** The first time the page is shown: start its work. */
    public void onLazyInit() {
        onReload();
    }

    /** Each time the page is shown to the user. */
    public void onUserVisible() {
        onResumeRefresh();
    }

    /* The same three steps under the names the news lists give them. */

    public void initViews() {
    }

    public void onReload() {
    }

    public void onResumeRefresh() {
    }
}
