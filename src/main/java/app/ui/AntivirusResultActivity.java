/*
 * Sets the layout and prepares the result page through the base class, then adds a NewsFragment
 * into antivirus_result_container carrying the result text, subtitle, title and accent colour.
 */
package app.ui;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

/**
 * Result page of the antivirus scan when no risky app is left: says so (with the number of apps
 * scanned, when the scan passes it) over the app's result feed.
 */
public class AntivirusResultActivity extends BaseActivity {

    /** Number of apps the scan went through. */
    public static final String EXTRA_SCANNED = "scanned_apps";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus_result);
        prepareResultPage();
        // A missing extra reads as 0, and any count of 0 or less leaves the subtitle empty rather
        // than showing a zero.
        int scanned = getIntent().getIntExtra(EXTRA_SCANNED, 0);
        String result = getString(R.string.antivirus_safe);
        String subtitle = scanned > 0 ? getString(R.string.antivirus_scanned, String.valueOf(scanned)) : "";
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, true, result, "", subtitle, "", 0,
                getString(R.string.antivirus_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.antivirus_result_container, fragment)
                .commitAllowingStateLoss();
    }
}
