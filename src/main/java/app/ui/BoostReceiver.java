/*
 * Handles one broadcast action: when shouldRun allows, it waits delayMs, advances a rotation index
 * through 0..9 stored by AppPrefs2.setLastVersionCode, records the current time and sends an event
 * carrying the index through AdLoaderHub. The saved time feeds the two-hour cooldown in shouldRun,
 * so each run pushes the next possible run at least two hours later.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.booster.app.BoostApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class BoostReceiver extends BroadcastReceiver {

    /**
     * Delay in milliseconds between the broadcast and the rotation step.
     */
    private int delayMs = 3000;
    /**
     * Keeps the most recently stored index for this process. It stays 0 until the first run.
     */
    public static int rotationIndex = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringDecoder.decode("").equals(action)) {
            if (shouldRun()) {
                TaskScheduler.postDelayed(new Runnable() {
                    public void run() {
                        int nextResId = AppPrefs2.getLastVersionCode();
                        // Wraps after 9. For example, 4 becomes 5 and 9 becomes 0.
                        if (nextResId >= 9) {
                            nextResId = 0;
                        } else {
                            nextResId++;
                        }
                        AppPrefs2.setLastVersionCode(nextResId);
                        // This timestamp is what shouldRun measures the 7200-second cooldown
                        // against.
                        AppPrefs2.setSavedLong(System.currentTimeMillis());
                        rotationIndex = nextResId;
                        try {
                            JSONObject params = new JSONObject();
                            params.put(StringDecoder.decode(""), nextResId);
                            AdLoaderHub.getInstance(context).sendEvent(StringDecoder.decode(""), params);
                        } catch (JSONException ignored) {
                        }
                    }
                }, delayMs);
            }
        }
    }

    /**
     * Returns false whenever BoostApplication.refreshAdState() is true. Otherwise it needs the
     * TimeUtils flag and RiskPolicy to be enabled, more than level hours since AppConfig's first
     * timestamp, and more than two hours since the last saved run. For example, level 24 gives a
     * threshold of 86,400,000 ms.
     */
    private boolean shouldRun() {
        BoostApplication.getInstance();
        if (BoostApplication.refreshAdState()) {
            return false;
        }

        boolean enabled = TimeUtils.isEnabled(StringDecoder.decode(""), StringDecoder.decode(""));
        if (enabled && RiskPolicy.getState().enabled) {
            long threshold = (long) (RiskPolicy.getState().level * 1000 * 60 * 60);
            boolean shown = System.currentTimeMillis() - AppConfig.getInstance().getFirstTimestamp() > threshold;
            if (shown) {
                boolean cooldown = System.currentTimeMillis() - AppPrefs2.getSavedLong() > (long) (7200 * 1000);
                return cooldown;
            }
        }
        return false;
    }
}
