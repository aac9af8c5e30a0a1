package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/** Registers the pages' receivers of the app's own broadcasts (not open to other apps). */
public final class ReceiverUtil {

    private ReceiverUtil() {
    }

    public static void register(Context context, BroadcastReceiver receiver, String action) {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        register(context, receiver, action);
    }
}
