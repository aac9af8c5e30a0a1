/*
 * Reuses LockVerifyActivity's password check with its own layout and its own outcome. setupContent
 * supplies the lock view with the verify panel inside, and showApp fills in the locked app from
 * the intent. onVerified then either records a verify time or removes the lock. unlockAfterVerify
 * is the only state the menu passes to onVerified, and lockedPackage is replaced on each new
 * intent.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.GZCLockSettingActivity;

/**
 * The lock LockerService shows over a locked app (GZCLockerAssistActivity, EXTRA_PACKAGE_NAME): the
 * app's icon and name above the pad. The right password lets the app through (its verify time is
 * kept for the lock strategy); Back goes to the home screen. The menu offers the security question,
 * the lock settings and to stop locking the app.
 */
public class LockScreenActivity extends LockVerifyActivity {
    private LockServiceViewBinding binding;
    private String lockedPackage;
    /**
     * Set by the menu's stop-locking item. Once it is true, the next right password removes this
     * app's lock instead of letting it through.
     */
    private boolean unlockAfterVerify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate finishes the page when no password is set, before setupContent runs, so
        // binding would still be null here.
        if (!isFinishing()) {
            showApp(getIntent());
        }
    }

    @Override
    protected void setupContent() {
        binding = LockServiceViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The verify panel goes inside lockLockView before the parent's initLockPanel runs, so
        // initLockPanel finds the tip, input, pattern and pad ids there.
        getLayoutInflater().inflate(R.layout.lock_verify_panel, binding.lockLockView, true);
        binding.adContainer.setVisibility(View.GONE);
        binding.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(v);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the package now being guarded, because the
        // running page is reused for another locked app.
        setIntent(intent);
        showApp(intent);
    }

    private void showApp(Intent intent) {
        lockedPackage = intent.getStringExtra(Intent.EXTRA_PACKAGE_NAME);
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(lockedPackage, 0);
            Drawable icon = info.loadIcon(pm);
            binding.appIcon.setImageDrawable(icon);
            binding.bigIcon.setImageDrawable(icon);
            binding.appNameText.setText(info.loadLabel(pm));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // the app is gone: nothing to guard
            finish();
        }
    }

    @Override
    protected void onVerified() {
        // Removing the key unlocks the app, and LockerService is restarted so it picks that up.
        // Otherwise a fresh timestamp replaces the stored verify time.
        if (unlockAfterVerify) {
            PrefsStore2.removeKey(this, lockedPackage);
            LockerService.start(this);
        } else {
            PrefsStore2.putTimestamp(this, lockedPackage);
        }
        // Does not call super, so no list or set page opens; finishing simply uncovers the app
        // underneath.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Sends the user home instead of back, which keeps the locked app hidden; finishing alone
        // would reveal it.
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(home);
        finish();
    }

    private void showMenu(View anchor) {
        LockAppPopBinding pop = LockAppPopBinding.inflate(getLayoutInflater());
        pop.forgetPassword.setText(R.string.lock_pop_forget);
        pop.lockSetting.setText(R.string.lock_pop_setting);
        pop.notLockOneselfApp.setText(R.string.lock_pop_unlock_app);
        pop.notSee.setText(R.string.lock_pop_close);
        // The last argument makes the popup focusable, so Back closes the menu before reaching
        // onBackPressed.
        final PopupWindow window = new PopupWindow(pop.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                openSecurityQuestion();
            }
        });
        pop.lockSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                startActivity(new Intent(LockScreenActivity.this, GZCLockSettingActivity.class));
            }
        });
        // stopping the lock of this app asks for the password first: it is done once verified
        pop.notLockOneselfApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                // Nothing is removed yet. The tip changes to say the next right password will stop
                // locking this app.
                unlockAfterVerify = true;
                tipView.setText(R.string.lock_pop_unlock_app);
            }
        });
        pop.notSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.showAsDropDown(anchor);
    }
}
