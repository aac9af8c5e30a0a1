/*
 * Reuses the dialog activity's layout to show only a fragment. onCreate hides the close button and
 * content, shows the fragment container and places a new SpeedDialogFragment in it. Once the
 * activity is attached to a window, it reads the ad id from the ad settings and asks that fragment
 * to show it.
 */
package app.ui;

import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.xyz.dom.R;

public class SettingsActivity extends TrashCleanDialogActivity {
    public SpeedDialogFragment settingsFragment;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Relies on settingsFragment, which onCreate assigns before the window attaches.
        adId = AdManager.getInstance(this).getAdSettings().adId;
        settingsFragment.showAd(adId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT == 26) {
            DeviceStateUtils.exitActivity(this);
        }

        settingsFragment = new SpeedDialogFragment();
        fragmentContainer.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        AppSettings.getInstance().markShown();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_fragment, settingsFragment);
        transaction.commitAllowingStateLoss();
    }

}
