// Stand-in for Umeng push (com.umeng.message.UmengNotificationService): a service handed each message intent it gets.
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UmengNotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessage(this, intent);
        }
        return START_NOT_STICKY;
    }

    public void onMessage(Context context, Intent intent) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
