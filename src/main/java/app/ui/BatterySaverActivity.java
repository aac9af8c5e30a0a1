/*
 * Screen reusing the memory notification layout. onCreate fills in the battery figures directly
 * and queues showApps through BackgroundExecutor, which stores the running apps in apps. A tap on
 * the button stops those apps and covers the layout with a NewsFragment result page, crediting
 * MINUTES_PER_APP standby minutes per app.
 */
package app.ui;

import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.view.AppIconListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Battery saver: shows the battery level and state and the apps running in the background that drain
 * it; on the user's tap stops them and shows the standby time gained on the result page.
 */
public class BatterySaverActivity extends BaseActivity implements View.OnClickListener {
    /** Standby minutes one app stopped in the background is reckoned to save. */
    private static final int MINUTES_PER_APP = 3;

    private MemNotificationLayoutBinding binding;
    private AppIconListView appListView;
    /**
     * Starts empty, so a tap before the app list arrives stops nothing and reports 0 minutes.
     */
    private List<AppInfo2> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MemNotificationLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appListView = new AppIconListView(this);
        binding.cpuNotificationContainer.addView(appListView);
        binding.cpuNotificationBtn.setText(R.string.battery_saver_button);
        binding.cpuNotificationBtn.setOnClickListener(this);
        showBattery();
        BackgroundExecutor.post(() -> showApps());
    }

    private void showBattery() {
        BatteryManager batteryManager = (BatteryManager) getSystemService(BATTERY_SERVICE);
        int level = DeviceStateUtils.getBatteryLevel(this);
        // Falls back to BatteryManager's capacity property only when DeviceStateUtils gives a
        // negative level.
        if (level < 0 && batteryManager != null) {
            level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }
        // Any value outside 0..100 shows as "--", for instance a level that is still negative
        // after the fallback.
        binding.cpuNotificationTempNum.setText(level >= 0 && level <= 100 ? String.valueOf(level) : "--");
        binding.cpuNotificationTempUnit.setText("%");
        // Without a BatteryManager the state reads as discharging.
        boolean charging = batteryManager != null && batteryManager.isCharging();
        binding.cpuNotificationTitleDes.setText(getString(charging ? R.string.battery_saver_charging : R.string.battery_saver_discharging));
    }

    private void showApps() {
        // Skips the scan when the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        apps = MemBoostActivity.findRunningApps(this);
        appListView.setApps(apps);
        binding.cpuNotificationContentDes.setText(getString(R.string.battery_saver_apps, String.valueOf(apps.size())));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cpu_notification_btn) {
            MemBoostActivity.stopApps(this, apps);
            // E.g. 5 running apps give 5 * 3 = 15 minutes.
            showResult(apps.size() * MINUTES_PER_APP);
        }
    }

    private void showResult(int minutes) {
        prepareResultPage();
        // Hides the original layout so that only the fragment added over android.R.id.content
        // shows.
        binding.getRoot().setVisibility(View.GONE);
        String gained = String.valueOf(minutes);
        String result = getString(R.string.battery_saver_result, String.valueOf(apps.size()), gained);
        // minutes > 0 drives two arguments, a flag and the gained text, and the text is empty when
        // no app was stopped.
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, minutes > 0, result, minutes > 0 ? gained : "",
                result, "", 0, getString(R.string.battery_saver_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
        // RESULT_OK tells a caller that started this screen for a result that the saver ran.
        setResult(RESULT_OK);
    }
}
