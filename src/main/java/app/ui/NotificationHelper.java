package app.ui;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCBatterySaverActivity;
import com.app.booster.ui.activity.GZCCleanActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCMainActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCSecurityScanActivity;
import com.app.booster.ui.activity.GZCSplashActivity;

import java.util.concurrent.ConcurrentHashMap;

public class NotificationHelper {
    public static int notificationPriority = 100;
    public static final String SYSTEM_SERVICE_NAME = StringDecoder.decode("");
    public static final int NOTIFICATION_ID_BASE = 100;
    public static final String EXTRA_NOTIFY_KEY = StringDecoder.decode("");
    public static final String EXTRA_TARGET_KEY = StringDecoder.decode("");
    public static final String EXTRA_FROM_KEY = StringDecoder.decode("");
    public static final String EXTRA_FROM_VALUE = StringDecoder.decode("");
    public static final String EXTRA_TYPE_KEY = StringDecoder.decode("");
    public static final String EXTRA_TYPE_VALUE = StringDecoder.decode("");
    public static final String ACTION_SUFFIX = StringDecoder.decode("");
    public static final String EXTRA_PAGE_KEY = StringDecoder.decode("");
    public static final int NOTIFICATION_ID_1 = NOTIFICATION_ID_BASE +10000 - 14;
    public static final int NOTIFICATION_ID_2 = NOTIFICATION_ID_1 + 1;
    public static final int NOTIFICATION_ID_3 = NOTIFICATION_ID_2 + 1;
    public static final int NOTIFICATION_ID_4 = NOTIFICATION_ID_3 + 1;
    private static final String CHANNEL_ID = StringDecoder.decode("");
    private static final String SECONDARY_CHANNEL_ID = StringDecoder.decode("");
    private static final String CHANNEL_NAME = StringDecoder.decode("");
    private static final String SECONDARY_CHANNEL_NAME = StringDecoder.decode("");
    private static final String NOTIFICATION_TAG = StringDecoder.decode("");

    // Request codes for the PendingIntents of the notification pages.
    private static final int REQUEST_CODE_SPARE_1 = 5000;
    private static final int REQUEST_CODE_SPARE_2 = 5001;
    private static final int REQUEST_CODE_SPARE_3 = 5002;
    private static final int REQUEST_CODE_SPARE_4 = 5003;
    private static final int REQUEST_CODE_SPARE_5 = 5004;
    private static final int REQUEST_CODE_SPARE_6 = 5005;
    private static final int REQUEST_CODE_SPARE_7 = 5006;
    private static final int REQUEST_CODE_SPARE_8 = 5007;
    private static final int REQUEST_CODE_SPARE_9 = 5008;
    private static final int REQUEST_CODE_SPARE_10 = 5009;
    private static final int REQUEST_CODE_SPARE_11 = 5010;
    private static final int REQUEST_CODE_SPARE_12 = 5011;
    private static final int REQUEST_CODE_SPARE_13 = 5012;


    private static final String TAG = NotificationHelper.class.getSimpleName();

    // For caching StatusBarNotifications.
    private static final ConcurrentHashMap<String, StatusBarNotification> notificationCache = new ConcurrentHashMap<>();

    /**
     * Removes a notification from the cache by its notification key.
     *
     * @param notificationKey The key of the notification to remove.
     * @return True if the notification was successfully removed from the cache, false otherwise.
     */
    public static boolean removeNotification(String notificationKey) {
        if (TextUtils.isEmpty(notificationKey)) {
            return false;
        }
        return notificationCache.remove(notificationKey) != null;
    }

    /**
     * Clear all notifications from the cache.
     */
    public static void clearNotifications() {
        notificationCache.clear();
    }

    /**
     * Generates a notification key based on package name, title, text, and timestamp.
     *
     * @param packageName The package name associated with the notification.
     * @param title       The title of the notification.
     * @param text        The text of the notification.
     * @param postTime    The timestamp when the notification was posted.
     * @return The notification key.
     */
    public static String buildNotificationKey(String packageName, String title, String text, long postTime) {
        return DigestUtil.digest(TextUtils.join(StringDecoder.decode(""), new String[]{
                packageName, title, text, String.valueOf(postTime)}));
    }

    /**
     * Retrieves a notification from the cache by its notification key.
     *
     * @param notificationKey The key of the notification to retrieve.
     * @return The StatusBarNotification object associated with the key, or null if not found.
     */
    @Nullable
    public static StatusBarNotification getNotification(String notificationKey) {
        if (TextUtils.isEmpty(notificationKey)) {
            return null;
        }
        return notificationCache.get(notificationKey);
    }

    /**
     * Puts a notification into the cache.
     *
     * @param key The key to associate with the notification.
     * @param sbn The StatusBarNotification object to cache.
     */
    public static void putNotification(String key, StatusBarNotification sbn) {
        if (!TextUtils.isEmpty(key) && sbn != null) {
            notificationCache.put(key, sbn);
        }
    }

    /**
     * Builds the notification with shortcuts to the tool pages.
     *
     * @param context The application context used to access resources and services.
     * @return A NotificationCompat.Builder with the notification content and configuration.
     */
    public static NotificationCompat.Builder buildNotification(Context context) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.boost_notification_layout);

        // Main Activity page
        Intent mainActivity = new Intent(context, GZCSplashActivity.class);
        Intent homeActivity = new Intent(context, GZCMainActivity.class);
        homeActivity.setAction(context.getPackageName() + ACTION_SUFFIX);
        mainActivity.putExtra(StringDecoder.decode(""), homeActivity);
        PendingIntent pendingIntentHome = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_1, mainActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Security scan page
        Intent speedTestActicity = new Intent(context, GZCSplashActivity.class);
        Intent speedTestActivitySon = new Intent(context, GZCSecurityScanActivity.class);
        speedTestActicity.putExtra(StringDecoder.decode(""), speedTestActivitySon);
        PendingIntent pendingIntentTest = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_2, speedTestActicity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.rl_network_detect, pendingIntentTest);

        // Memory Boost page
        Intent boost_page = new Intent(context, GZCSplashActivity.class);
        Intent boost_page_son = new Intent(context, GZCMemBoostActivity.class);
        boost_page_son.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        boost_page.putExtra(StringDecoder.decode(""), boost_page_son);
        PendingIntent pendingIntentBoost = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_3, boost_page, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.boost_notification_boost_page, pendingIntentBoost);

        // Clean page
        Intent cleanActivity = new Intent(context, GZCSplashActivity.class);
        Intent cleanActivitySon = new Intent(context, GZCCleanActivity.class);
        cleanActivitySon.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        cleanActivity.putExtra(StringDecoder.decode(""), cleanActivitySon);
        PendingIntent pendingIntentClean = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_4, cleanActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.boost_notification_clean_page, pendingIntentClean);

        // CPU Cool page
        Intent cpuCoolActivity = new Intent(context, GZCSplashActivity.class);
        Intent cpuCoolActivitySon = new Intent(context, GZCCpuCoolActivity.class);
        cpuCoolActivitySon.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        cpuCoolActivity.putExtra(StringDecoder.decode(""), cpuCoolActivitySon);
        PendingIntent pendingIntentCpuCool = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_5, cpuCoolActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.boost_notification_cpucool_page, pendingIntentCpuCool);

        // Battery page
        Intent batteryActivity = new Intent(context, GZCSplashActivity.class);
        Intent batteryActivitySon = new Intent(context, GZCBatterySaverActivity.class);
        batteryActivitySon.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        batteryActivity.putExtra(StringDecoder.decode(""), batteryActivitySon);
        PendingIntent pendingIntentBattery = PendingIntent.getActivity(context, REQUEST_CODE_SPARE_6, batteryActivity, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        rv.setOnClickPendingIntent(R.id.boost_notification_battery_page, pendingIntentBattery);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification_small_icon)
                .setContent(rv)
                .setContentIntent(pendingIntentHome)
                .setVisibility(NotificationCompat.VISIBILITY_SECRET)
                .setAutoCancel(false)
                .setOngoing(false)
                .setPriority(NotificationCompat.PRIORITY_MAX) ;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(SYSTEM_SERVICE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        return builder;
    }

}
