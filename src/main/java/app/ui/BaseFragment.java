/*
 * A plain Fragment whose getTitle returns null unless a page overrides it.
 */
package app.ui;

import androidx.fragment.app.Fragment;

/** Base of the plain tool pages: a Fragment with the title its page shows. */
public class BaseFragment extends Fragment {

    public String getTitle() {
        return null;
    }
}
