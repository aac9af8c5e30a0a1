/*
 * Fragment base for dialogs inside the flow page. Subclasses put an ad into a container with
 * loadBannerAd or loadNativeAd through the AdManager singleton's provider, then call reloadAd when
 * finished, so the listener the page set with setReloadListener can move on.
 */
package app.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the scene dialogs shown inside the flow page (storage growth, package added or removed,
 * Wi-Fi): they put the scene's banner or native ad in their container and, when the user closes or
 * confirms them or their countdown ends, hand over to the page through the reload listener.
 */
public class BaseAdFragment extends Fragment {
    /** Told when the dialog is done and the page should go on to what comes next. */
    public interface ReloadListener {
        void onReload();
    }

    /** Scene of the dialog, for the records. */
    public String placement;
    /**
     * Set at construction from the runtime subclass, so each dialog tags itself by its own class
     * name.
     */
    public String logTag = getClass().getSimpleName();
    private ReloadListener reloadListener;

    public void setReloadListener(ReloadListener listener) {
        reloadListener = listener;
    }

    /** The dialog is done: the page goes on. */
    public void reloadAd() {
        // With no listener set, finishing the dialog does nothing.
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    /** Shows the slot's banner in the container. */
    public void loadBannerAd(String slotId, ViewGroup container, String tag) {
        FragmentActivity activity = getActivity();
        // A detached fragment or a missing container skips the ad quietly instead of failing.
        if (activity == null || container == null) {
            return;
        }
        AdManager.getInstance(activity).getAdProvider().showBanner(activity, container, slotId, tag, null, null);
    }

    /** Shows the slot's native ad in the container. */
    public void loadNativeAd(String slotId, ViewGroup container, String tag) {
        FragmentActivity activity = getActivity();
        if (activity == null || container == null) {
            return;
        }
        AdManager.getInstance(activity).getAdProvider().showInLayout(activity, container, slotId, tag);
    }
}
