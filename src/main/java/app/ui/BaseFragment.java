package app.ui;

import androidx.fragment.app.Fragment;

/** Base of the plain tool pages; they use only what Fragment gives. */
public class BaseFragment extends Fragment {
}
