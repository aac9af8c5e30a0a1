/*
 * Builds the settings rows in code and keeps them in step with their stores. onCreate adds the
 * temperature-unit row and five switches to the settings container in display order. onResume
 * reloads every row from TempUnitActivity and AppSettings each time the page returns. After that,
 * a switch flip is routed by view id to the matching AppSettings setter, a tap on the unit row
 * opens the unit page, and the back button closes this one.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCTempUnitActivity;

/**
 * Settings page of the drawer: the temperature unit of the CPU cooler (kept by TempUnitActivity)
 * and the switches of the clean, speed-up, app install, uninstall and Wi-Fi pop-ups (kept by
 * AppSettings). Each row shows the value its keeper reads back.
 */
public class MenuActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    private SettingsBinding binding;
    private TextView tempUnitView;
    private Switch cleanSwitch;
    private Switch speedUpSwitch;
    private Switch addPackSwitch;
    private Switch delPackSwitch;
    private Switch wifiSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tempUnitBackButton.setOnClickListener(this);

        // The unit row is a plain TextView with a resource id, so onClick can tell it from the
        // back button; its text is left for onResume.
        tempUnitView = new TextView(this);
        tempUnitView.setId(R.id.setting_temp_unit);
        tempUnitView.setOnClickListener(this);
        binding.settingItems.addView(tempUnitView);
        // No switch gets a listener here: showChecked attaches it in onResume, so flips only start
        // writing to AppSettings once the stored values are shown.
        cleanSwitch = addSwitch(R.id.setting_clean_switch, R.string.title_clean);
        speedUpSwitch = addSwitch(R.id.setting_speed_up_switch, R.string.title_speed_up);
        addPackSwitch = addSwitch(R.id.setting_add_pack_switch, R.string.title_add_pack);
        delPackSwitch = addSwitch(R.id.setting_del_pack_switch, R.string.title_del_pack);
        wifiSwitch = addSwitch(R.id.setting_wifi_switch, R.string.title_wifi);
    }

    /**
     * Creates a switch with the given id and label, appends it to the settings container after the
     * rows already added, and returns it for the field.
     */
    private Switch addSwitch(int id, int text) {
        Switch view = new Switch(this);
        view.setId(id);
        view.setText(text);
        binding.settingItems.addView(view);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // read back on each return: the unit is changed on its own page
        tempUnitView.setText(getString(R.string.menu_temp_unit, TempUnitActivity.isFahrenheit(this)
                ? TempUnitActivity.SIGN_FAHRENHEIT : TempUnitActivity.SIGN_CELSIUS));
        AppSettings settings = AppSettings.getInstance();
        showChecked(cleanSwitch, settings.isCleanEnabled());
        showChecked(speedUpSwitch, settings.isSpeedUpEnabled());
        showChecked(addPackSwitch, settings.isAddPackEnabled());
        showChecked(delPackSwitch, settings.isDelPackEnabled());
        showChecked(wifiSwitch, settings.isWifiEnabled());
    }

    /**
     * The listener is detached while the stored value is set, so showing a value does not call
     * onCheckedChanged and write it back to AppSettings; it is reattached afterwards.
     */
    private void showChecked(Switch view, boolean checked) {
        view.setOnCheckedChangeListener(null);
        view.setChecked(checked);
        view.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.temp_unit_back_button) {
            finish();
        } else if (id == R.id.setting_temp_unit) {
            startActivity(new Intent(this, GZCTempUnitActivity.class));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean checked) {
        AppSettings settings = AppSettings.getInstance();
        int id = view.getId();
        if (id == R.id.setting_clean_switch) {
            settings.setCleanEnabled(checked);
        } else if (id == R.id.setting_speed_up_switch) {
            settings.setSpeedUpEnabled(checked);
        } else if (id == R.id.setting_add_pack_switch) {
            settings.setAddPackEnabled(checked);
        } else if (id == R.id.setting_del_pack_switch) {
            settings.setDelPackEnabled(checked);
        } else if (id == R.id.setting_wifi_switch) {
            settings.setWifiEnabled(checked);
        }
    }
}
