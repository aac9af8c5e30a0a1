// Stand-in for Umeng push (com.umeng.message.UTrack): keeps the clicks and dismissals of messages it is told of.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;
    private boolean clearPrevMessage;
    private final List<UMessage> clicked = new ArrayList<UMessage>();
    private final List<UMessage> dismissed = new ArrayList<UMessage>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void setClearPrevMessage(boolean clear) {
        clearPrevMessage = clear;
    }

    /**
     * This stub only adds the message to a list and sends nothing, unlike Umeng's UTrack, which
     * reports the click.
     */
    public synchronized void trackMsgClick(UMessage message) {
        clicked.add(message);
    }

    public synchronized void trackMsgDismissed(UMessage message) {
        dismissed.add(message);
    }
}
