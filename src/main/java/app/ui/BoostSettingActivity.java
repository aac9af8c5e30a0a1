/*
 * Shows one on/off switch for the app setting named by the key in the launch intent and lets the
 * user flip it. onCreate reads settingKey before initViews. initViews maps the key to one of five
 * AppSettings flags, then sets the title, the cached enabled field and the switch icon. Tapping
 * the switch row turns the flag on at once, but turning it off goes through a confirmation dialog;
 * both paths end in toggleSetting, which writes the inverse of enabled and then flips it. After
 * the tap is handled, reportState sends the clean and speed-up counts to EventTracker.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.xyz.dom.R;

public class BoostSettingActivity extends Activity implements OnClickListener {

    /** Used to identify which toggle is passed into the activity. */
    public static final String EXTRA_SETTING_KEY = StringDecoder.decode("");

    private ImageView backButton;

    private ImageView switchIcon;

    private View notificationButton;

    private TextView switchDesc;

    /**
     * Comes from AppSettings.getInstance; when null, initViews draws no state and toggleSetting
     * writes nothing, though the cached flag still flips.
     */
    private AppSettings settings;

    /**
     * Cached copy of the chosen setting, read once in initViews and kept in step by toggleSetting;
     * it decides whether a tap asks for confirmation.
     */
    private boolean enabled;

    /**
     * Stays null if there is no intent or no extra; every branch calls equals on it, so it must be
     * set before initViews runs.
     */
    private String settingKey;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.scenecn_activity_setting);
        Intent intent = getIntent();
        if (intent != null) {
            this.settingKey = intent.getStringExtra(EXTRA_SETTING_KEY);
        }
        initViews();
    }

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.backButton.setOnClickListener(this);

        this.notificationButton = findViewById(R.id.notification_btn);
        this.notificationButton.setOnClickListener(this);

        this.switchIcon = (ImageView) findViewById(R.id.clean_switch);
        this.switchDesc = (TextView) findViewById(R.id.switch_desc);
        this.settings = AppSettings.getInstance();
        if (this.settings != null) {
            // Some settings accept two keys; a key matching none leaves enabled false and the icon
            // shows off.
            if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.switchDesc.setText(getResources().getString(R.string.title_clean));
                this.enabled = this.settings.isCleanEnabled();
            } else if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.switchDesc.setText(getResources().getString(R.string.title_speed_up));
                this.enabled = this.settings.isSpeedUpEnabled();
            } else if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.switchDesc.setText(getResources().getString(R.string.title_add_pack));
                this.enabled = this.settings.isAddPackEnabled();
            } else if (this.settingKey.equals(StringDecoder.decode(""))) {
                this.switchDesc.setText(getResources().getString(R.string.title_del_pack));
                this.enabled = this.settings.isDelPackEnabled();
            } else if (this.settingKey.equals(StringDecoder.decode(""))) {
                this.switchDesc.setText(getResources().getString(R.string.title_wifi));
                this.enabled = this.settings.isWifiEnabled();
            }
            this.switchIcon.setImageResource(this.enabled ? R.drawable.ic_cb_on : R.drawable.ic_cb_off);
        }
    }

    private void reportState() {
        // Counts how many of the clean and speed-up toggles are on and off.
        int disabledCount = 0;
        // Starts from the case where clean is on; if clean is off the counts swap to one disabled
        // and none enabled. Example: clean off and speed-up on give enabled 1, disabled 1; both on
        // give 2 and 0.
        int enabledCount = 1;
        if (!this.settings.isCleanEnabled()) {
            disabledCount = 1;
            enabledCount = 0;
        }
        if (this.settings.isSpeedUpEnabled()) {
            enabledCount++;
        } else {
            disabledCount++;
        }
        // The values are read from settings at call time, so while the confirm dialog is open they
        // still show the state before the user answers.
        EventTracker.trackIntPairEvent(enabledCount, disabledCount);
    }

    private void showConfirmDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // Inflated without a parent so the dialog can host it through setView.
        View contentView = LayoutInflater.from(getApplication()).inflate(
                R.layout.turn_off_boost_dialog_layout, null, false);
        final TextView trueBtn = (TextView) contentView.findViewById(R.id.smart_charge_off_dialog_yes);
        final TextView later = (TextView) contentView.findViewById(R.id.smart_charge_off_dialog_later);
        final TextView title = (TextView) contentView.findViewById(R.id.smart_charge_off_dialog_title);
        final TextView desc = (TextView) contentView.findViewById(R.id.affirm_desc);

        // Uses the same key groups as initViews; the chosen label fills the placeholder in both
        // the affirm title and the description string.
        if (this.settingKey.equals(StringDecoder.decode(""))
                || this.settingKey.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title, getResources().getString(R.string.title_clean)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc, getResources().getString(R.string.title_clean)));
        } else if (this.settingKey.equals(StringDecoder.decode(""))
                || this.settingKey.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title, getResources().getString(R.string.title_speed_up)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc, getResources().getString(R.string.title_speed_up)));
        } else if (this.settingKey.equals(StringDecoder.decode(""))
                || this.settingKey.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title, getResources().getString(R.string.title_add_pack)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc, getResources().getString(R.string.title_add_pack)));
        } else if (this.settingKey.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title, getResources().getString(R.string.title_del_pack)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc, getResources().getString(R.string.title_del_pack)));
        } else if (this.settingKey.equals(StringDecoder.decode(""))) {
            title.setText(getResources().getString(R.string.setting_affirm_title, getResources().getString(R.string.title_wifi)));
            desc.setText(getResources().getString(R.string.setting_affirm_desc, getResources().getString(R.string.title_wifi)));
        }

        trueBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming turns the setting off through the same path as an immediate toggle,
                // then closes the dialog.
                toggleSetting();
                dialog.dismiss();
            }
        });

        later.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window size is fixed from 280 by 190 passed to DisplayUtils3.dpToPx, and it is
        // centered; the attributes are applied before show.
        params.width = DisplayUtils3.dpToPx(this, 280);
        params.height = DisplayUtils3.dpToPx(this, 190);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        dialog.show();
    }

    private void toggleSetting() {
        if (this.settings != null) {
            if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.settings.setCleanEnabled(!this.enabled);
            } else if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.settings.setSpeedUpEnabled(!this.enabled);
            } else if (this.settingKey.equals(StringDecoder.decode(""))
                    || this.settingKey.equals(StringDecoder.decode(""))) {
                this.settings.setAddPackEnabled(!this.enabled);
            } else if (this.settingKey.equals(StringDecoder.decode(""))) {
                this.settings.setDelPackEnabled(!this.enabled);
            } else if (this.settingKey.equals(StringDecoder.decode(""))) {
                this.settings.setWifiEnabled(!this.enabled);
            }
        }
        // The icon is drawn for the new state from the old value before the field flips, so the
        // icon and the field agree afterwards.
        this.switchIcon.setImageResource(!this.enabled ? R.drawable.ic_cb_on : R.drawable.ic_cb_off);
        this.enabled = !this.enabled;
    }

    @Override
    public void onClick(View v) {
        if (v == this.backButton) {
            finish();
        } else if (v == this.notificationButton) {
            // Only switching off asks for confirmation; switching on applies immediately.
            if (this.enabled) {
                showConfirmDialog();
            } else {
                toggleSetting();
            }

            reportState();
        }
    }
}
