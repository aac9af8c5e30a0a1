/*
 * Filters unlock broadcasts and holds them back for ten seconds after the last recorded event. It
 * then links the three order steps and starts the chain from its head.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the order ad chain when the user unlocks the phone: OrderAdTask, then OrderUwLauncher, then
 * OrderAdLoader; the first step that applies runs. A scene page that just closed (lastEventAt) holds the
 * chain back for a short while.
 */
public class OrderReceiver extends BroadcastReceiver {
    private static final String TAG = "OrderReceiver";
    private static final long QUIET_MS = 10 * 1000L;
    /** When the last scene page closed or the chain last ran. */
    public static long lastEventAt;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            return;
        }
        long now = System.currentTimeMillis();
        // With lastEventAt at 5000 ms and an unlock at 12000 ms the gap is 7000 ms, under 10000,
        // so nothing runs and lastEventAt stays 5000; at its start value of 0 the first unlock
        // passes.
        if (now - lastEventAt < QUIET_MS) {
            AppLog.info(TAG, "scene page closed just now, no order ad");
            return;
        }
        // The time is stamped before the chain starts, so a second unlock within ten seconds is
        // skipped even when no step shows anything.
        lastEventAt = now;
        CleanTask first = new OrderAdTask();
        CleanTask second = new OrderUwLauncher();
        // The links are set before start or runNext, so whichever step runs can hand on to the
        // next.
        first.setNext(second);
        second.setNext(new OrderAdLoader());
        if (first.canProceed()) {
            first.start();
        } else {
            first.runNext();
        }
    }
}
