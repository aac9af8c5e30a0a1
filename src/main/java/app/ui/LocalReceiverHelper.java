/*
 * Passes the receiver and one action straight to ReceiverUtil.register; nothing is filtered or
 * recorded here.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;

/** Registers a page's receiver of a broadcast sent inside the app. */
public final class LocalReceiverHelper {

    private LocalReceiverHelper() {
    }

    public static void register(Context context, BroadcastReceiver receiver, String action) {
        ReceiverUtil.register(context, receiver, action);
    }
}
