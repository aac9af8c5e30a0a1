/*
 * Keeps the user's choice of Celsius or Fahrenheit in a private preferences file, which other code
 * reads through isFahrenheit. onCreate adds the two radio buttons in code to the settings layout
 * and checks the one that matches the stored value. Tapping either button saves the choice and
 * re-checks the buttons, and the back button closes the page.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.app.booster.R;

/**
 * Temperature unit setting: °C or °F, kept for the CPU cooler, which shows its temperature in it.
 */
public class TempUnitActivity extends BaseActivity implements View.OnClickListener {
    public static final String PREFS_NAME = "temp_unit";
    public static final String KEY_FAHRENHEIT = "fahrenheit";
    public static final String SIGN_CELSIUS = "\u00B0C";
    public static final String SIGN_FAHRENHEIT = "\u00B0F";

    private RadioButton celsiusButton;
    private RadioButton fahrenheitButton;

    /** True when temperatures are shown in °F, false for °C (the default). */
    public static boolean isFahrenheit(Context context) {
        // A missing key reads as false, so a fresh install shows Celsius.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_FAHRENHEIT, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsBinding binding = SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tempUnitBackButton.setOnClickListener(this);
        celsiusButton = addUnit(binding, R.id.temp_unit_celsius, R.string.temp_unit_celsius);
        fahrenheitButton = addUnit(binding, R.id.temp_unit_fahrenheit, R.string.temp_unit_fahrenheit);
        // Must follow both addUnit calls, since showUnit touches both buttons.
        showUnit(isFahrenheit(this));
    }

    /**
     * The resource id set on the button is what onClick compares against to tell the two units
     * apart.
     */
    private RadioButton addUnit(SettingsBinding binding, int id, int text) {
        RadioButton button = new RadioButton(this);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(this);
        binding.settingItems.addView(button);
        return button;
    }

    /**
     * Sets both buttons explicitly, so exactly one is checked whatever the container does on its
     * own.
     */
    private void showUnit(boolean fahrenheit) {
        celsiusButton.setChecked(!fahrenheit);
        fahrenheitButton.setChecked(fahrenheit);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.temp_unit_back_button) {
            finish();
        } else if (id == R.id.temp_unit_celsius || id == R.id.temp_unit_fahrenheit) {
            boolean fahrenheit = id == R.id.temp_unit_fahrenheit;
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so isFahrenheit sees the new value immediately.
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(KEY_FAHRENHEIT, fahrenheit).apply();
            showUnit(fahrenheit);
        }
    }
}
