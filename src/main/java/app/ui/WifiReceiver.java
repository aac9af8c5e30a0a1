/*
 * Forwards every broadcast it is registered for to one callback, passing the intent's NetworkInfo
 * extra, which is null when the intent carries none.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/** Hands the Wi-Fi broadcasts (state, scan results, connection) to the page, with the network state when there is one. */
public class WifiReceiver extends BroadcastReceiver {

    public interface Callback {
        void onWifiBroadcast(Intent intent, NetworkInfo networkInfo);
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setCallback, or after the callback is cleared with null,
        // are dropped.
        if (callback == null) {
            return;
        }
        NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        callback.onWifiBroadcast(intent, networkInfo);
    }
}
