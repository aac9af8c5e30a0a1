/*
 * Watches connectivity through a broadcast receiver that is registered and unregistered at
 * runtime. On each broadcast it reads the active network and reports connected or disconnected to
 * NetworkWatcher. On mobile or Wi-Fi it may also start NetworkTask with code 5 or 4 when
 * InitPolicy allows. The registered flag keeps unregister from being attempted when nothing was
 * registered.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkMonitor2 {

    private static final String TAG = StringDecoder.decode("");

    private Context context;
    private IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
    private boolean registered = false;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Stays null if the lookup throws, which then counts as disconnected.
            NetworkInfo info = null;

            ConnectivityManager manager = (ConnectivityManager) NetworkMonitor2.this.context
                    .getSystemService(StringDecoder.decode(""));

            try {
                info = manager.getActiveNetworkInfo();
            } catch (Exception ignored) {
            }

            // A network that is still connecting already counts as connected.
            if (info != null && info.isConnectedOrConnecting()) {
                NetworkWatcher.getInstance(NetworkMonitor2.this.context).onConnected();

                // Other network types still report connected but start no task.
                if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    boolean offline = LogFlags.isOffline;
                    if (offline) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    // Uses the broadcast's context here, while NetworkWatcher uses the stored one.
                    if (InitPolicy.applicationShouldInit(context)) {
                        NetworkTask.getInstance(context).start(5);
                    }

                } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    boolean offline2 = LogFlags.isOffline;
                    if (offline2) {
                        Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
                    }

                    if (InitPolicy.applicationShouldInit(context)) {
                        NetworkTask.getInstance(context).start(4);
                    }
                }

            } else {
                NetworkWatcher.getInstance(NetworkMonitor2.this.context).onDisconnected();
            }
        }
    };

    public NetworkMonitor2(Context context) {
        this.context = context;
    }

    public void register() {
        context.registerReceiver(receiver, filter);
        registered = true;

    }

    /**
     * The flag is cleared only after a successful unregister. If IllegalArgumentException is
     * thrown, the flag stays true.
     */
    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                registered = false;
            } catch (IllegalArgumentException e) {
                if (LogFlags.isOffline) {
                    Log.e(TAG, StringDecoder.decode(""), e);
                }
            }
        }
    }

    public static Context getContext(NetworkMonitor2 monitor2) {
        return monitor2.context;
    }
}
