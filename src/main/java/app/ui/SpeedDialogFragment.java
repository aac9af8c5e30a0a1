/*
 * Uses a bare FrameLayout as its view and fills it with a native ad through AdManager's provider.
 * showAd may be called before the view or activity exists. In that case the slot id is stored in
 * pendingSlot and replayed by onViewCreated, so it does not matter whether showAd or view creation
 * comes first.
 */
package app.ui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The ad part of the scene settings pop-up: it shows the scene's native ad asked for with showAd,
 * as soon as its view is there.
 */
public class SpeedDialogFragment extends Fragment {
    private FrameLayout adContainer;
    private String pendingSlot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adContainer = new FrameLayout(inflater.getContext());
        return adContainer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingSlot != null) {
            showAd(pendingSlot);
        }
    }

    public void showAd(String slotId) {
        Activity activity = getActivity();
        // Only the latest slot id waits; a newer call replaces one that is already pending.
        if (activity == null || adContainer == null) {
            pendingSlot = slotId;
            return;
        }
        pendingSlot = null;
        AdManager.getInstance(activity).getAdProvider().showInLayout(activity, adContainer, slotId,
                getClass().getSimpleName());
    }
}
