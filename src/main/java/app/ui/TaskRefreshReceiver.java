/*
 * Ignores the intent's contents and, on every delivery, asks CleanManager to check its scan
 * interval again.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class TaskRefreshReceiver extends BroadcastReceiver {
    private static final String tag = StringDecoder.decode("");
    private static final boolean debugEnabled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        CleanManager.getInstance().checkScanInterval();
    }
}
