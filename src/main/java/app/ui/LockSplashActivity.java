/*
 * Shows the lock intro and hands off to GZCLockSetActivity to create the password.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCLockSetActivity;

/** First page of the app lock while no password is set: says what it does and leads to setting one. */
public class LockSplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_splash);
        findViewById(R.id.lock_splash_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LockSplashActivity.this, GZCLockSetActivity.class));
                // Finishing means Back from the set page does not return to this intro.
                // LockVerifyActivity sends users here only while no password exists.
                finish();
            }
        });
    }
}
