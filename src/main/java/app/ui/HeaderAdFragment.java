/*
 * Gives a fresh HeaderAdFragment; all loading and showing of the ad comes unchanged from
 * NativeAdFragment.
 */
package app.ui;

/**
 * The ad above a file list that has files (QQ clean, download clean): the same native ad that
 * NativeAdFragment shows in place of an empty list.
 */
public class HeaderAdFragment extends NativeAdFragment {

    public static HeaderAdFragment newInstance() {
        return new HeaderAdFragment();
    }
}
