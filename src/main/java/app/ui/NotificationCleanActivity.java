/*
 * Clears a set of notification keys through NotificationHelper and shows the count in a centred
 * text view added under the inflated root. Keys come from the intent extra; when the extra is
 * absent, the keys of every notification NotificationMonitor has intercepted are used.
 */
package app.ui;

import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Clears the intercepted notifications whose keys it is given (all of them when given none) and shows how many
 * were cleaned.
 */
public class NotificationCleanActivity extends BaseActivity4 {

    public static final String EXTRA_KEYS = "notification_keys";

    /** Removes the notifications from the cache; returns how many there were. */
    public static int clean(List<String> keys) {
        // Counts only keys for which removeNotification returns true: for keys a, b and c where
        // b's removal returns false, the result is 2; an empty list gives 0.
        int cleaned = 0;
        for (String key : keys) {
            if (NotificationHelper.removeNotification(key)) {
                cleaned++;
            }
        }
        return cleaned;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNotificationCleanBinding binding = ActivityNotificationCleanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        List<String> keys = getIntent().getStringArrayListExtra(EXTRA_KEYS);
        // Only a missing extra means all notifications; an empty list sent by the caller cleans
        // nothing and shows 0.
        if (keys == null) {
            keys = new ArrayList<>();
            for (StatusBarNotification sbn : NotificationMonitor.getInterceptedNotifications()) {
                keys.add(NotificationMonitor.keyOf(sbn));
            }
        }
        int cleaned = clean(keys);
        TextView result = new TextView(this);
        result.setId(R.id.tv_clean_result);
        result.setGravity(Gravity.CENTER);
        result.setText(getString(R.string.notification_clean_result, String.valueOf(cleaned)));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.getRoot().addView(result, lp);
        // RESULT_OK is set whatever the count, including 0.
        setResult(RESULT_OK);
    }
}
