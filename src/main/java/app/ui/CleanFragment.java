/*
 * Tab fragment with a static factory and a back handler that always returns false, which leaves
 * the back press to the host.
 */
package app.ui;

/**
 * The clean tab of the home screen. The home screen makes it with the other tabs and shows it only
 * when the tab list names it; it has nothing of its own to close on back.
 */
public class CleanFragment extends BaseFragment3 {

    public static CleanFragment newInstance() {
        return new CleanFragment();
    }

    /** Whether the tab used the back press; it never does. */
    public boolean onBackPressed() {
        return false;
    }
}
