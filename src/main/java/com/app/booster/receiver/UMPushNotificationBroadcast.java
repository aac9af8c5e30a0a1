/*
 * Handles broadcasts from notification PendingIntents that target this class. It parses the raw
 * message JSON in a string extra into a UMessage and reads the action code. ACTION_CLICK records
 * an event, logs the title and URL, clears MyUMNotificationService.pendingMessage, tracks the
 * click and opens the message's URL in a web page. ACTION_DISMISS only tracks the dismissal. Any
 * other code does nothing after parsing.
 */
package com.app.booster.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.booster.app.BoostApplication;
import com.app.booster.service.MyUMNotificationService;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import app.ui.Logger;
import app.ui.PageLauncher;
import app.ui.StringDecoder;
import app.ui.AdLoaderHub;

import org.json.JSONException;
import org.json.JSONObject;

public class UMPushNotificationBroadcast extends BroadcastReceiver {
    public static final String unusedKey = StringDecoder.a("");
    public static final String typeExtraKey = StringDecoder.a("");
    /**
     * NO_ACTION equals the default that onReceive reads when the type extra is missing, so such a
     * broadcast matches no case.
     */
    public static final int ACTION_CLICK = 10;
    public static final int ACTION_DISMISS = 11;
    public static final int NO_ACTION = -1;
    private static final String messageExtraKey = StringDecoder.a("");

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra(messageExtraKey);
        int intExtra = intent.getIntExtra(typeExtraKey, -1);
        // Parse errors land in the JSONException handler and anything else in the general one, so
        // the receiver never throws.
        try {
            UMessage message = new UMessage(new JSONObject(stringExtra));
            switch (intExtra) {
                case ACTION_CLICK:
                    AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.a(""), StringDecoder.a(""));
                    Logger.log(messageExtraKey, StringDecoder.a("") + message.title + StringDecoder.a("") + message.url);
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    // With pendingMessage cleared, the notification service's next start will not
                    // report this already-clicked message as dismissed.
                    MyUMNotificationService.pendingMessage = null;
                    UTrack.getInstance(context).trackMsgClick(message);
                    PageLauncher.openWebPage(context, message.title, message.url);
                    break;
                case ACTION_DISMISS:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
