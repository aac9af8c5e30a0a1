/*
 * Handles one broadcast action itself, setting UpdateHandler's connected state to the inverse of a
 * boolean extra. The extra defaults to true, so its absence means disconnected; all other intents
 * go to handleIntent.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (StringDecoder.decode("").equals(intent.getAction())) {
            boolean booleanExtra = intent.getBooleanExtra(StringDecoder.decode(""), true);
            UpdateHandler.getInstance().setConnected(!booleanExtra);
        } else {
            handleIntent(context, intent);
        }
    }

    /**
     * Receives every intent that onReceive does not handle itself.
     */
    public abstract void handleIntent(Context context, Intent intent);
}
