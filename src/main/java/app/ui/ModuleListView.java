/*
 * Drives the three result rows of the speed test screen. Each row starts out waiting with its
 * spinner visible. The show methods replace that with a value and unit and hide the spinner, and
 * the reset methods put a row back to waiting for a new run.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import com.app.booster.R;

/**
 * The three rows under the Wi-Fi speed test dial: download speed, upload speed and the security
 * check. A row shows a spinner until its result is in.
 */
public class ModuleListView {
    private final SecurityCheckModulesBinding binding;

    public ModuleListView(ViewGroup modulesView) {
        binding = SecurityCheckModulesBinding.bind(modulesView);
        // Only the two speed rows get a name here; the security row's name is not set in this
        // class.
        binding.downloadItem.nameText.setText(R.string.download);
        binding.uploadItem.nameText.setText(R.string.upload);
        waiting(binding.downloadItem);
        waiting(binding.uploadItem);
        waiting(binding.securityItem);
    }

    private static void waiting(SecurityCheckModulesItemBinding row) {
        row.descText.setText("");
        row.unitText.setText("");
        row.progressBar.setVisibility(View.VISIBLE);
    }

    private static void done(SecurityCheckModulesItemBinding row, String value, String unit) {
        row.descText.setText(value);
        row.unitText.setText(unit);
        row.progressBar.setVisibility(View.GONE);
    }

    public void showFirstSpeed(String speed, String unit) {
        done(binding.downloadItem, speed, unit);
    }

    public void resetFirstSpeed() {
        waiting(binding.downloadItem);
    }

    public void showSecondSpeed(String speed, String unit) {
        done(binding.uploadItem, speed, unit);
    }

    public void resetSecondSpeed() {
        waiting(binding.uploadItem);
    }

    /** Shows the result of the security check. */
    public void setState(SecurityState state) {
        // The state's key is shown as the value, with an empty unit.
        done(binding.securityItem, state.key, "");
    }
}
