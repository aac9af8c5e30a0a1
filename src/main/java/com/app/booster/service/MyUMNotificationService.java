/*
 * Turns a push message, passed as JSON in a start intent, into a high-priority notification with a
 * custom expanded view. When the message names an image, the notification waits for the image to
 * load. Before handling a new push, it reports any still-pending previous message as dismissed.
 * Its click and delete PendingIntents go to UMPushNotificationBroadcast with the raw JSON and an
 * action code. On API 26+ every start goes foreground first under a low-importance channel. Each
 * start ends with stopSelf(startId). pendingMessage is static state shared with the receiver,
 * which clears it on click.
 */
package com.app.booster.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.receiver.UMPushNotificationBroadcast;
import com.umeng.message.UTrack;
import com.umeng.message.UmengNotificationService;
import com.umeng.message.entity.UMessage;

import app.ui.ImageLoader3;
import app.ui.ImageTransition;
import app.ui.Logger;
import app.ui.RomDetector;
import app.ui.SizedTarget;
import app.ui.StringDecoder;
import app.ui.AdLoaderHub;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUMNotificationService extends Service {
    private static final String channelName = StringDecoder.a("");
    private static final String logTag = UmengNotificationService.class.getName();

    /**
     * The message most recently shown. showNotification sets it, a click in the receiver clears
     * it, and the next push reports it as dismissed.
     */
    public static UMessage pendingMessage = null;
    public static String channelId = StringDecoder.a("");
    /** The quiet channel of the service's own foreground notice, apart from the pushes' loud one. */
    private static final String foregroundChannelId = channelId + ".foreground";

    /**
     * Forwards to the instance method, so the image-load callback can post through the service it
     * captured.
     */
    public static void postNotification(MyUMNotificationService service, UMessage message, Bitmap bitmap) {
        service.showNotification(message, bitmap);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification createForegroundNotification() {
        NotificationChannel channel = new NotificationChannel(foregroundChannelId, channelName, NotificationManager.IMPORTANCE_LOW);
        NotificationManager notificationManager = (NotificationManager) getSystemService(StringDecoder.a(""));
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(MyUMNotificationService.this, foregroundChannelId)
                .setContentTitle("")
                .setContentText("")
                .setAutoCancel(true);
        Notification forgNotification = builder.build();
        return forgNotification;
    }

    private void showNotification(UMessage msg, Bitmap bitmap) {
        // The id is drawn from a Random seeded with nanoTime. cancelAll first clears this app's
        // earlier notifications, so a new push replaces what was shown rather than stacking on it.
        Random random = new Random(System.nanoTime());
        int id = random.nextInt();
        pendingMessage = msg;
        String name = StringDecoder.a("");
        NotificationManager notificationManager = (NotificationManager) MyUMNotificationService.this.getSystemService(StringDecoder.a(""));
        notificationManager.cancelAll();
        PendingIntent clickIntent = createClickIntent(this, msg);
        PendingIntent deleteIntent = createDismissIntent(this, msg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_MAX);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);

        RemoteViews largeRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_news_notification);
        // Switches to the alternate layout when RomDetector.isRomThree returns true. Both layouts
        // must contain the tv_title, tv_content and img_news views that are set below.
        if (RomDetector.isRomThree()) {
            largeRemoteViews = new RemoteViews(getPackageName(), R.layout.layout_news_notification_miui);
        }
        largeRemoteViews.setTextViewText(R.id.tv_title, msg.title);
        largeRemoteViews.setTextViewText(R.id.tv_content, msg.text);
        // Without a bitmap, the image view is hidden rather than left empty.
        if (bitmap == null) {
            largeRemoteViews.setViewVisibility(R.id.img_news, View.GONE);
        } else {
            largeRemoteViews.setImageViewBitmap(R.id.img_news, bitmap);
        }

        mBuilder.setCustomBigContentView(largeRemoteViews)
                .setTicker(msg.ticker)//通知首次出现在通知栏，带上升动画效果的
                .setContentTitle(msg.title)//设置通知栏标题
                .setContentText(msg.text)
                .setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
                .setSmallIcon(R.mipmap.notice_clean_icon)//设置通知小ICON
                .setContentIntent(clickIntent)
                .setDeleteIntent(deleteIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);


        Notification notification = mBuilder.build();
        // Tag and random id together identify this notification to the NotificationManager.
        notificationManager.notify(StringDecoder.a(""), id, notification);
        // Records an event once each push notification has been posted.
        AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.a(""), StringDecoder.a(""));
    }

    private void handleMessage(final UMessage msg) {
        Logger.log(logTag, StringDecoder.a("") + msg.toString());
        if (!TextUtils.isEmpty(msg.img)) {
            // The load is asynchronous, so the notification appears later from the callback.
            // Success passes the bitmap, failure passes null, and both reach showNotification.
            ImageLoader3.with(this).asBitmap().load(msg.img).into(new SizedTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable ImageTransition<? super Bitmap> transition) {
                    postNotification(MyUMNotificationService.this, msg, resource);
                }

                @Override
                public void onLoadFailed() {
                    showNotification(msg, null);
                }
            });
        } else {
            showNotification(msg, null);
        }
    }

    /**
     * Request codes come from the current time so that each push gets its own PendingIntent. The
     * dismiss intent adds one, so both built in the same millisecond still differ: at 1000 ms,
     * click uses 1000 and dismiss uses 1001. FLAG_CANCEL_CURRENT replaces any earlier match.
     */
    public PendingIntent createClickIntent(Context context, UMessage msg) {
        //点击通知事件（点击状态栏通知）
        Intent intent = new Intent();
        intent.setClass(context, UMPushNotificationBroadcast.class);
        intent.putExtra(StringDecoder.a(""), msg.getRaw().toString());
        //将要执行动作的类型传递给广播。
        intent.putExtra(StringDecoder.a(""), UMPushNotificationBroadcast.ACTION_CLICK);
        // 调用系统方法包装为PendingIntent。
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,
                (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Logger.log(logTag, StringDecoder.a("") + msg.toString());
        return clickPendingIntent;
    }

    /**
     * Carries the same raw JSON as the click intent but with ACTION_DISMISS, and it fires when the
     * user swipes the notification away.
     */
    public PendingIntent createDismissIntent(Context context, UMessage msg) {
        Intent intent = new Intent();

        intent.setClass(context, UMPushNotificationBroadcast.class);
        intent.putExtra(StringDecoder.a(""), msg.getRaw().toString());
        //将要执行动作的类型传递给广播。
        intent.putExtra(StringDecoder.a(""), UMPushNotificationBroadcast.ACTION_DISMISS);
        // 直接将发送广播指定到BroadcastReceiver。
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context, (int) (System.currentTimeMillis() + 1),
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Logger.log(logTag, StringDecoder.a("") + msg.toString());
        return dismissPendingIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind and the service is used only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing true removes the foreground notice along with the foreground state.
        stopForeground(true);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Goes foreground before any parsing, on every start, under the low-importance channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, createForegroundNotification());
        }

        if (intent != null) {
            String message = intent.getStringExtra(StringDecoder.a(""));
            try {
                if (!TextUtils.isEmpty(message)) {
                    final UMessage msg = new UMessage(new JSONObject(message));
                    // Before the new message is handled, the still-pending previous one is
                    // reported as dismissed, with clearing of prior messages enabled.
                    if (pendingMessage != null) {
                        // 清除上次通知
                        UTrack.getInstance(getApplicationContext())
                                .setClearPrevMessage(true);
                        UTrack.getInstance(getApplicationContext())
                                .trackMsgDismissed(pendingMessage);
                    }
                    handleMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // stopSelf(startId) stops the service only when no newer start request has arrived since
        // this one, so overlapping pushes keep it running.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
