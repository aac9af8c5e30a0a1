/*
 * Builds the cooler screen from CpuNotificationBinding, adds an AppIconListView and loads the
 * running apps through BackgroundExecutor. onResume refreshes the temperature from the battery
 * broadcast in the chosen unit. A tap on the button stops the apps in the apps field and covers
 * the screen with a NewsFragment result page, while a tap on the unit opens GZCTempUnitActivity.
 * The apps field is shared by the load and the click, so a tap before loading ends uses the
 * initial empty list and reports zero apps.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCTempUnitActivity;
import com.app.booster.view.AppIconListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * CPU cooler: shows the temperature (in the unit TempUnitActivity keeps) and the apps running in the
 * background that heat the CPU; on the user's tap stops them and shows the result page.
 */
public class CpuCoolActivity extends BaseActivity implements View.OnClickListener {

    private CpuNotificationBinding binding;
    private AppIconListView appListView;
    private List<AppInfo2> apps = new ArrayList<>();

    /**
     * Temperature in °C, read as BatteryMonitor2 reads it: from the battery broadcast, in tenths of a
     * degree; 0 when unknown.
     */
    public static float readTemperature(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // registerReceiver with a null receiver only returns the last sticky battery broadcast.
        // EXTRA_TEMPERATURE is in tenths of a degree, so 356 becomes 35.6, and a missing broadcast
        // or extra gives 0.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CpuNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        appListView = new AppIconListView(this);
        binding.parentLayout.addView(appListView);
        binding.cpuNotificationTitleDes.setText(R.string.cpu_cool_title);
        binding.cpuNotificationBtn.setText(R.string.cpu_cool_button);
        binding.cpuNotificationBtn.setOnClickListener(this);
        binding.cpuNotificationTempUnit.setOnClickListener(this);
        // The app search runs off onCreate so the screen shows without waiting, and showApps then
        // fills apps, the list view and the count text.
        BackgroundExecutor.post(() -> showApps());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so the unit picked in GZCTempUnitActivity and a fresh
        // reading show when the user comes back.
        showTemperature();
    }

    private void showTemperature() {
        float celsius = readTemperature(this);
        boolean fahrenheit = TempUnitActivity.isFahrenheit(this);
        binding.cpuNotificationTempNum.setText(formatTemperature(celsius, fahrenheit));
        binding.cpuNotificationTempUnit.setText(fahrenheit ? TempUnitActivity.SIGN_FAHRENHEIT : TempUnitActivity.SIGN_CELSIUS);
    }

    private static String formatTemperature(float celsius, boolean fahrenheit) {
        // A reading of 0 or below means unknown, since readTemperature returns 0 without data, and
        // it shows as "--" in either unit.
        if (celsius <= 0) {
            return "--";
        }
        // Converts, then keeps one decimal in the default locale: 35.6 °C gives 35.6 × 9 / 5 + 32
        // = 96.08, shown as "96.1".
        return String.format(Locale.getDefault(), "%.1f", fahrenheit ? celsius * 9 / 5 + 32 : celsius);
    }

    private void showApps() {
        // Skips the work if the activity is already closing when the background task runs.
        if (isFinishing()) {
            return;
        }
        apps = MemBoostActivity.findRunningApps(this);
        appListView.setApps(apps);
        binding.cpuNotificationContentDes.setText(getString(R.string.cpu_cool_apps, String.valueOf(apps.size())));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cpu_notification_temp_unit) {
            startActivity(new Intent(this, GZCTempUnitActivity.class));
        } else if (view.getId() == R.id.cpu_notification_btn) {
            // Stops the apps found by showApps, and the result is then built from the same list,
            // so the count shown is the number passed to stopApps.
            MemBoostActivity.stopApps(this, apps);
            showResult();
        }
    }

    private void showResult() {
        prepareResultPage();
        // Hides the cooler layout so only the fragment added over android.R.id.content is visible.
        binding.getRoot().setVisibility(View.GONE);
        boolean fahrenheit = TempUnitActivity.isFahrenheit(this);
        // The temperature is read again for the result instead of reusing the value shown.
        String temperature = formatTemperature(readTemperature(this), fahrenheit)
                + (fahrenheit ? TempUnitActivity.SIGN_FAHRENHEIT : TempUnitActivity.SIGN_CELSIUS);
        String result = getString(R.string.cpu_cool_result, String.valueOf(apps.size()), temperature);
        // The fourth flag is true only when there were apps to stop, and the result text is passed
        // in two slots.
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, !apps.isEmpty(), result, "",
                result, "", 0, getString(R.string.cpu_cool_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        // commitAllowingStateLoss does not throw when state was already saved, at the cost of the
        // fragment possibly being lost on restore.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment)
                .commitAllowingStateLoss();
        // Tells a caller that started this screen for a result that cooling ran.
        setResult(RESULT_OK);
    }
}
