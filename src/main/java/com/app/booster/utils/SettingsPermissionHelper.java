/*
 * Two halves meet through the settings_type and settings_permission extras.
 * startPermissionFromFragment packs a page type and a permission name into an intent and starts it
 * for a result from the fragment. PermissionProxyActivity reads those extras and opens the page
 * built by settingsIntent. When that page returns, it checks the permission itself and finishes
 * with RESULT_OK or RESULT_CANCELED, plus the permission name.
 */
package com.app.booster.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.app.booster.ui.activity.GZCRelayActivity;

/**
 * Sends the user to a system settings page to grant a permission, through a relay activity
 * (GZCRelayActivity) that opens the page and, when the user comes back, hands the outcome to the caller's
 * onActivityResult: RESULT_OK when the permission is now granted.
 */
public class SettingsPermissionHelper {
    /** The app's own details page in system settings. */
    public static final int TYPE_APP_DETAILS = 102;

    private static final String EXTRA_TYPE = "settings_type";
    private static final String EXTRA_PERMISSION = "settings_permission";
    /**
     * Used only between the proxy and the settings page; the fragment sees its own requestCode.
     */
    private static final int REQUEST_SETTINGS = 1;

    public static void startPermissionFromFragment(Fragment fragment, int type, int requestCode, String permission) {
        Intent intent = new Intent(fragment.requireContext(), GZCRelayActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PERMISSION, permission);
        fragment.startActivityForResult(intent, requestCode);
    }

    static Intent settingsIntent(Activity activity, int type) {
        // Any type other than TYPE_APP_DETAILS opens the top-level settings page.
        if (type != TYPE_APP_DETAILS) {
            return new Intent(Settings.ACTION_SETTINGS);
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI with this app's name points the details page at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        return intent;
    }

    /** Opens the settings page, then finishes with the outcome once the user returns. */
    public static class PermissionProxyActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Skipped after recreation, so rotating while the user is in settings does not open
            // the page a second time.
            if (savedInstanceState == null) {
                // A missing type falls back to the app details page.
                int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_APP_DETAILS);
                try {
                    startActivityForResult(settingsIntent(this, type), REQUEST_SETTINGS);
                } catch (Exception e) {
                    finishWithResult();
                }
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The settings page's own result code is ignored; finishWithResult checks the grant
            // directly.
            if (requestCode == REQUEST_SETTINGS) {
                finishWithResult();
            }
        }

        private void finishWithResult() {
            String permission = getIntent().getStringExtra(EXTRA_PERMISSION);
            // A null or empty permission name always yields RESULT_CANCELED.
            boolean granted = !TextUtils.isEmpty(permission)
                    && ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
            setResult(granted ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra(EXTRA_PERMISSION, permission));
            finish();
        }
    }
}
