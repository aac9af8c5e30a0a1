/*
 * Forwards selected broadcasts to a Handler: for either of two encoded actions, it takes the
 * scheme-specific part of the intent's data URI and posts it as the message object. The handler is
 * held through a weak reference, so once it has been collected, broadcasts are dropped silently.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/**
 * Passes the scheme-specific part of a matching broadcast's data to the handler as message 2.
 */
public class PackageChangeReceiver3 extends BroadcastReceiver {
    private static final String TAG = PackageChangeReceiver3.class.getName();
    private final WeakReference<Handler> handlerRef;

    public PackageChangeReceiver3(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }

        // A broadcast with an empty action, a missing URI or an empty scheme-specific part is
        // ignored before any message is built.
        Uri uri = intent.getData();
        if (StringDecoder.decode("").equals(action)
                || StringDecoder.decode("").equals(action)) {
            if (uri == null) {
                return;
            }
            String schemeSpecificPart = uri.getSchemeSpecificPart();
            if (TextUtils.isEmpty(schemeSpecificPart)) {
                return;
            }
            Handler handler = this.handlerRef.get();
            if (handler == null) {
                return;
            }
            // Message.obtain reuses a pooled message instead of allocating a new one.
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = schemeSpecificPart;
            handler.sendMessage(msg);
        }
    }
}
