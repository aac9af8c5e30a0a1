/*
 * Keeps asking for notification access until the system grants it. onCreate adds a message and a
 * grant button under the looping animation, and a tap on either the button or the animation goes
 * to onClick. onClick opens the notification-access settings and then puts the guide dialog on
 * top. Each return to the page runs onResume, which checks access again and, once it is granted,
 * swaps this page for the notification manager.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.GZCGuideDialogActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;

/**
 * Shown while the app has no notification access: asks for it and opens the system's notification-access
 * settings with the guide over them. Once access is given it goes on to the notification cleaner.
 */
public class NotificationPermissionActivity extends BaseActivity4 implements View.OnClickListener {

    private NotificationPermissionBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = NotificationPermissionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The panel is built in code and attached to the binding's root with RelativeLayout rules,
        // so that root must be a RelativeLayout; the BELOW rule keeps the panel under the
        // animation view.
        LinearLayout panel = new LinearLayout(this);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView message = new TextView(this);
        message.setId(R.id.tv_permission_msg);
        message.setText(R.string.notification_permission_msg);
        panel.addView(message);
        Button grant = new Button(this);
        grant.setId(R.id.btn_grant);
        grant.setText(R.string.notification_permission_grant);
        grant.setOnClickListener(this);
        panel.addView(grant);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, R.id.permission_animation);
        binding.getRoot().addView(panel, lp);

        binding.permissionAnimation.setOnClickListener(this);
        binding.permissionAnimation.setRepeatCount(-1);
        binding.permissionAnimation.playAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (NotificationMonitor.isAccessGranted(this)) {
            startActivity(new Intent(this, GZCNotificationManagerActivity.class));
            // finish() drops this page, so pressing back from the manager does not return to the
            // request.
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Some devices have no screen for this action, and the general settings page is opened
            // instead.
            startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        // It is started after the settings page, so the guide opens above it.
        startActivity(new Intent(this, GZCGuideDialogActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        binding.permissionAnimation.cancelAnimation();
    }
}
