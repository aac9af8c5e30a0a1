/*
 * Settings screen for the lock feature, backed by PrefsStore2: a toolbar back arrow, an entry that
 * opens GZCLockVerifyActivity, and a radio group whose choice is saved as a retry count. Views are
 * bound once in initViews from onCreate, while the lock switch is rebuilt in onResume each time
 * the screen returns to the foreground. That switch appears only while PrefsStore2.getCount() is
 * zero, and each toggle is written back at once through putFirstRunFlag.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCLockVerifyActivity;

public class LockSettingActivity extends BaseActivity {
    public static final String EXTRA_FROM_SETTINGS = StringDecoder.decode("");
    private SwitchCompat lockSwitch;

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LockSettingActivity.this.onBackClick(view);
            }
        });
        findViewById(R.id.modify_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                LockSettingActivity.this.onModifyPwdClick(view);
            }
        });
        this.lockSwitch = (SwitchCompat) findViewById(R.id.lock_line);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.lock_strategy_rg);
        // getLevel() is used as a child index, so it must lie in 0..childCount-1, or getChildAt
        // returns null and getId throws; the selection is made before the listener is attached, so
        // restoring it does not write a value back.
        radioGroup.check(radioGroup.getChildAt(PrefsStore2.getInstance().getLevel()).getId());
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup2, int i) {
                LockSettingActivity.this.onStrategyChanged(radioGroup2, i);
            }
        });
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onModifyPwdClick(View view) {
        Intent intent = new Intent(this, GZCLockVerifyActivity.class);
        // The verify screen is opened with EXTRA_FROM_SETTINGS set to true; this activity is not
        // finished, so going back returns here.
        intent.putExtra(EXTRA_FROM_SETTINGS, true);
        startActivity(intent);
    }

    // Each radio button's tag holds the strategy value.
    private void onStrategyChanged(RadioGroup radioGroup, int i) {
        // i is the id of the newly checked button; its view's tag must be a String of digits, or
        // the cast or parseInt throws.
        PrefsStore2.getInstance().putRetryCount(Integer.parseInt((String) findViewById(i).getTag()));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_setting);
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's own listener already finishes the activity; this branch handles the
        // action-bar home item through onNavigateUp.
        if (menuItem.getItemId() == android.R.id.home) {
            onNavigateUp();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch is shown only while getCount() is zero and hidden otherwise; its checked
        // state comes from isEnabledFlag and is set before the listener is attached, so restoring
        // it triggers no write.
        if (PrefsStore2.getInstance().getCount() == 0) {
            this.lockSwitch.setVisibility(View.VISIBLE);
            this.lockSwitch.setChecked(PrefsStore2.getInstance().isEnabledFlag());
            this.lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    // Each toggle stores the new checked state immediately.
                    PrefsStore2.getInstance().putFirstRunFlag(z);
                }
            });
            return;
        }
        this.lockSwitch.setVisibility(View.GONE);
    }
}
