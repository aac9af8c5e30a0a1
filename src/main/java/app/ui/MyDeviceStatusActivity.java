/*
 * Shows the device information page. onCreate sets the facts that do not change while the app
 * runs: maker, model and system version. onResume refreshes memory, storage and battery each time
 * the page comes back. Memory comes from /proc/meminfo, storage from the volume of the app's files
 * directory, and battery from the sticky battery broadcast.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Phone info page of the drawer: the phone's model, system, memory, storage and battery as the
 * system reports them.
 */
public class MyDeviceStatusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_status);
        findViewById(R.id.device_status_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setText(R.id.tv_device_model, getString(R.string.device_model, Build.MANUFACTURER, Build.MODEL));
        setText(R.id.tv_device_system, getString(R.string.device_system, Build.VERSION.RELEASE, Build.VERSION.SDK_INT));
    }

    @Override
    protected void onResume() {
        super.onResume();
        long[] memory = readMemory();
        // The format takes available memory first, then total; both are 0 when /proc/meminfo could
        // not be read.
        setText(R.id.tv_device_memory, getString(R.string.device_memory,
                Formatter.formatFileSize(this, memory[1]), Formatter.formatFileSize(this, memory[0])));

        // the app's own files sit on the phone's data storage
        File data = getFilesDir();
        // Usable space is what this app can write, followed by the total size of the volume that
        // holds getFilesDir().
        setText(R.id.tv_device_storage, getString(R.string.device_storage,
                Formatter.formatFileSize(this, data.getUsableSpace()),
                Formatter.formatFileSize(this, data.getTotalSpace())));

        setText(R.id.tv_device_battery, batteryText());
    }

    /** {total, available} memory in bytes, as the kernel counts it (/proc/meminfo). */
    private static long[] readMemory() {
        long[] memory = new long[2];
        // Keeps only the digits of a matching line and turns kilobytes into bytes: "MemTotal:
        // 3923456 kB" gives 3923456 × 1024. A key missing from the file leaves its slot at 0.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    memory[0] = Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
                } else if (line.startsWith("MemAvailable:")) {
                    memory[1] = Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // left at 0: unreadable
        }
        return memory;
    }

    /** Charge, charging state and temperature from the last battery broadcast. */
    private String batteryText() {
        // Passing a null receiver registers nothing and returns the last sticky battery intent, or
        // null if there is none.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = DeviceStateUtils.getBatteryLevel(this);
        // Either a missing broadcast or a negative level from DeviceStateUtils falls back to the
        // unknown text.
        if (battery == null || level < 0) {
            return getString(R.string.battery_info_value_unknown);
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery also counts as charging.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // The extra is in tenths of a degree, so 315 becomes 31.5; a missing extra gives 0.
        float temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        return getString(R.string.device_battery, level,
                getString(charging ? R.string.battery_saver_charging : R.string.battery_saver_discharging),
                String.valueOf(temperature));
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
