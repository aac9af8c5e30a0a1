package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.xyz.dom.reinstall.db.AppDatabase;
import com.xyz.dom.reinstall.worker.ScanWorker;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public  class NotificationScheduler
{
    public static final int PROCESS_ITEM = 1;
    public static final int CHECK_PACKAGE = 2;
    public static final int DELAYED_CHECK = 3;
    public static final int RECORD_SHOW = 4;
    public static final int SET_STATE = 5;
    public static final int LAUNCH_APP = 6;

    public static volatile NotificationScheduler instance = null;
    public static WeakReference<Context> contextRef;
    private static PackageChangeReceiver3 receiver;
    private static EventHandler handler;
    private static final String workTag = StringDecoder.decode("");
    public static final String inputCountKey = StringDecoder.decode("");
    public static final String inputPackagesKey = StringDecoder.decode("");
    private static final String LOG_TAG = NotificationScheduler.class.getName();
    private PermissionProvider provider;

    private NotificationScheduler(Context context)
    {
        contextRef = new WeakReference<>(context.getApplicationContext());
        handler = new EventHandler(null);
        getProvider();
    }

    public static void showNotification(CachedItem item)
    {
        dispatchNotification(item);
    }

    public static void stopListening()
    {
        unregisterReceiver();
    }

    public static void handleAction(int action)
    {
        performAction(action);
    }

    private PermissionProvider getProvider()
    {
        if (provider == null) provider = new DefaultPermissionProvider();
        return provider;
    }

    public static NotificationScheduler getInstance(Context context)
    {
        if (instance == null) {
            synchronized (NotificationScheduler.class) {
                if (instance == null) instance = new NotificationScheduler(context);
            }
        }
        return instance;
    }

    private static void dispatchNotification(CachedItem item)
    {
        if (item == null || TextUtils.isEmpty(item.getName())) return;

        Context context = contextRef.get();
        if (context == null) return;

        registerReceiver(handler);
        NotificationPoster.post(
            context,
            item.getName()
        );

        Analytics.logEvent(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        );

        handler.sendEmptyMessageDelayed(DELAYED_CHECK, 5 * 60 * 1000);

        Message msg = Message.obtain();
        msg.what = RECORD_SHOW;
        msg.obj = item;
        handler.sendMessage(msg);
    }

    private static void registerReceiver(Handler handler)
    {
        Context context = contextRef.get();
        if (context == null) return;

        if (receiver == null) receiver = new PackageChangeReceiver3(handler);

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(""));
        filter.addAction(StringDecoder.decode(""));
        filter.addDataScheme(StringDecoder.decode(""));

        context.registerReceiver(receiver, filter);
    }

    private static void unregisterReceiver()
    {
        if (receiver != null)
        {
            Context context = contextRef.get();
            if (context == null) return;

            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private static void performAction(int action)
    {
        ReinstallRecords.updateStatusOfPending(action);
    }


    public String getPackageName()
    {
        Context context = contextRef.get();
        if (context == null) return null;
        return context.getPackageName();
    }

    public void schedulePeriodicScan()
    {
        Context context = contextRef.get();
        if (context == null) return;

        String[] packages = getProvider().getPermissions(context);
        Data data = new Data.Builder()
            .putInt(inputCountKey, 1)
            .putStringArray(inputPackagesKey, packages)
            .build();

        PeriodicWorkRequest request = new PeriodicWorkRequest
            .Builder(ScanWorker.class, 1, TimeUnit.HOURS)
            .addTag(workTag)
            .setInputData(data)
            .build();

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                workTag,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            );
    }

    public void handleResult(int batchNumber)
    {
        if (Math.max(batchNumber, 1) != 1)
        {
            Message msg = Message.obtain();
            msg.what = SET_STATE;
            msg.obj = batchNumber;
            handler.sendMessage(msg);
        }

        CachedItem item = ReinstallRecords.obtainCurrentRecord();
        if (item == null || TextUtils.isEmpty(item.getName())) return;

        Analytics.logEvent(
            (item.getType() == 0) ? StringDecoder.decode("") : StringDecoder.decode(""),
            StringDecoder.decode((item.getType() == 0) ? "" : "")
        );

        Message msg = Message.obtain();
        msg.what = (item.getType() == 1) ? LAUNCH_APP : PROCESS_ITEM;
        msg.obj = item;
        handler.sendMessage(msg);
    }

    public void shutdown()
    {
        Context context = contextRef.get();
        if (context == null) return;

        WorkManager.getInstance(context).cancelAllWork();
        unregisterReceiver();
        handler.removeCallbacksAndMessages(null);
        contextRef.clear();
        instance = null;
    }

    public static class EventHandler
        extends Handler
    {
        private EventHandler() {}
        public EventHandler(SchedulerToken token)
        {
            this();
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case PROCESS_ITEM:
                {
                    if (msg.obj != null)
                    {
                        NotificationScheduler.showNotification((CachedItem)msg.obj);

                        Analytics.logEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        );

                        AdCache.getInstance().markItemShown();
                        AdCache.getInstance().afterItemShown();
                    }

                    break;
                }

                case CHECK_PACKAGE:
                {
                    if (msg.obj != null)
                    {
                        if (ReinstallRecords.markAsHandled((String) msg.obj))
                        {
                            Analytics.logEvent(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            );
                        }

                        NotificationScheduler.stopListening();
                    }

                    break;
                }

                case DELAYED_CHECK:
                {
                    Analytics.logEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    );

                    NotificationScheduler.stopListening();
                    break;
                }

                case RECORD_SHOW:
                {
                    if (msg.obj != null)
                    {
                        CachedItem item = (CachedItem)msg.obj;
                        item.setShowCount(item.getShowCount() + 1);
                        item.setLastShowTime(System.currentTimeMillis());

                        AppDatabase db = AppDatabase.getInstance();
                        db.getDao().update(item);
                    }

                    break;
                }

                case SET_STATE:
                {
                    if (msg.obj != null) NotificationScheduler.handleAction((Integer) msg.obj);
                    break;
                }

                case LAUNCH_APP:
                {
                    Analytics.logEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    );

                    PackageManager pm = NotificationScheduler.contextRef.get().getPackageManager();
                    CachedItem item = (CachedItem)msg.obj;
                    Intent launchIntent = pm.getLaunchIntentForPackage(item.getPackageName());

                    item.setShowCount(item.getShowCount() + 1);

                    if (launchIntent != null)
                    {
                        NotificationScheduler.contextRef.get().startActivity(launchIntent);
                        item.setLaunchStatus(2);

                        AppDatabase db = AppDatabase.getInstance();
                        db.getDao().update(item);

                        Analytics.logEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        );
                    }
                    else
                    {
                        Analytics.logEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                        );

                        item.setState(0);

                        AppDatabase db = AppDatabase.getInstance();
                        db.getDao().update(item);
                    }

                    break;
                }

                default:
                    break;
            }
        }
    }

    public static class SchedulerToken
    {
      public SchedulerToken(){}

    }

}
