/*
 * Walks the notification cleaner's screens under Robolectric. Without listener access, the manager
 * sends the user to the permission screen, which opens the system settings with a guide shown over
 * them. With access, the manager, the white-list settings and the clean screen work on
 * notifications the tests build themselves. post builds StatusBarNotification objects directly and
 * feeds them to NotificationMonitor or to NotificationHelper's cache, so nothing is really posted.
 * grantAccess writes the secure setting that lists enabled listeners and must run before a screen
 * is built; NotificationMonitor and NotificationHelper keep static state, so tests clear what they
 * put there.
 */
package app.ui;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.booster.R;
import com.app.booster.service.NotificationMonitor;
import com.app.booster.ui.activity.GZCGuideDialogActivity;
import com.app.booster.ui.activity.GZCNotificationCleanActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;
import com.app.booster.ui.activity.GZCNotificationPermissionActivity;
import com.app.booster.ui.activity.GZCNotificationWhiteListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notification cleaner: permission screen, the listener service, the grouped list, cleaning and the white list. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void clearLeftovers() {
        // Runs once before the class, so a value another test class left does not break the first
        // screen's start.
        PrefsReset.clearLeftovers();
    }

    @After
    public void clearStores() throws Exception {
        // what the pages left under the hidden key "" would break the app's start in the next test
        PrefsReset.clearHiddenKeyStores();
    }

    /**
     * Builds a clearable notification for pkg with a content intent; id also sets the uid (10000 +
     * id) and the post time (1000 ms × id), so id 2 gives uid 10002 and time 2000.
     */
    private StatusBarNotification post(String pkg, int id, String title) {
        Notification notification = new Notification.Builder(app, "c").setContentTitle(title).setContentText("text")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentIntent(PendingIntent.getActivity(app, id, new Intent(Intent.ACTION_VIEW), PendingIntent.FLAG_IMMUTABLE))
                .build();
        return new StatusBarNotification(pkg, pkg, id, null, 10000 + id, 0, notification, Process.myUserHandle(), null, 1000L * id);
    }

    private void grantAccess() {
        // The component is written as package/class, the form Android keeps for enabled
        // notification listeners; only this app's monitor is listed.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NotificationMonitor.class.getName());
    }

    @Test
    public void withoutAccessTheCleanerSendsToThePermissionScreenWhichOpensTheSettings() {
        // setup runs create, start and resume; without access, the manager finishes at once and
        // starts the permission screen.
        GZCNotificationManagerActivity manager = Robolectric.buildActivity(GZCNotificationManagerActivity.class).setup().get();
        assertTrue(manager.isFinishing());
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(GZCNotificationPermissionActivity.class.getName(), next.getComponent().getClassName());

        GZCNotificationPermissionActivity permission = Robolectric.buildActivity(GZCNotificationPermissionActivity.class, next).setup().get();
        assertFalse(permission.isFinishing());
        // Drains every activity the permission screen started while setting up, so the next two
        // reads see only what the grant button starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the screen's start opened
        }
        permission.findViewById(R.id.btn_grant).performClick();
        // the guide opens over the system's notification-access settings (the newest start comes first)
        assertEquals(GZCGuideDialogActivity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
        // The second read returns the older start: the settings intent.
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(permission).getNextStartedActivity().getAction());

        // the user gives access in the settings and comes back
        grantAccess();
        // A fresh permission screen with access granted finishes itself and sends the user on to
        // the manager.
        GZCNotificationPermissionActivity back = Robolectric.buildActivity(GZCNotificationPermissionActivity.class).setup().get();
        assertTrue(back.isFinishing());
        assertEquals(GZCNotificationManagerActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideShowsOverTheSettingsAndClosesOnItsButtonOrAfterSixSeconds() {
        GZCGuideDialogActivity guide = Robolectric.buildActivity(GZCGuideDialogActivity.class).setup().get();
        // The guide's title shows the app's name.
        assertEquals(guide.getString(R.string.app_name),
                ((TextView) guide.findViewById(R.id.notification_guide_dialog_title)).getText().toString());
        guide.findViewById(R.id.iv_close).performClick();
        assertTrue(guide.isFinishing());

        GZCGuideDialogActivity left = Robolectric.buildActivity(GZCGuideDialogActivity.class).setup().get();
        // Idling to 100 ms before the dismiss delay keeps the guide open; another 200 ms passes
        // the delay, and the guide then finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(NotificationGuideActivity.DISMISS_DELAY_MS - 100));
        assertFalse(left.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(left.isFinishing());
    }

    @Test
    public void withAccessAndNothingCaughtTheCleanerShowsItsEmptyList() {
        grantAccess();
        GZCNotificationManagerActivity manager = Robolectric.buildActivity(GZCNotificationManagerActivity.class).setup().get();
        assertFalse(manager.isFinishing());
        // With nothing intercepted, only the empty text shows; the list and the clean button stay
        // hidden.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.notification_list).getVisibility());
        assertEquals(View.GONE, manager.findViewById(R.id.btn_clean).getVisibility());

        // The settings entry leads to the white-list screen.
        manager.findViewById(R.id.tv_setting).performClick();
        assertEquals(GZCNotificationWhiteListActivity.class.getName(),
                shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListenerLeavesThisAppsAndUnclearableNotificationsAlone() {
        // setupService creates the listener, and notifications are then passed straight to
        // onNotificationPosted.
        NotificationMonitor service = Robolectric.setupService(NotificationMonitor.class);
        service.onNotificationPosted(post(app.getPackageName(), 1, "own"));
        StatusBarNotification ongoing = post("com.other.chat", 2, "ongoing");
        // The ongoing flag marks the other app's notification as one the user cannot clear, so it
        // is not caught either.
        ongoing.getNotification().flags |= Notification.FLAG_ONGOING_EVENT;
        service.onNotificationPosted(ongoing);
        // Both posts were skipped, so the intercepted notifications stay empty.
        assertTrue(NotificationMonitor.getInterceptedNotifications().isEmpty());
    }

    @Test
    public void withTheCleanerSwitchedOffInItsSettingsNothingIsCaught() {
        // Installs the app whose notification is posted later in this test.
        HomeToolsTest.install("com.other.chat", "Chat", 0);
        GZCNotificationWhiteListActivity settings = Robolectric.buildActivity(GZCNotificationWhiteListActivity.class).setup().get();
        CompoundButton cleaner = settings.findViewById(R.id.sc_switch);
        assertTrue(cleaner.isChecked());
        // the user's touch switches it off and confirms in the dialog that asks
        cleaner.setPressed(true);
        cleaner.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs what the dialog's button posted before the switch and the preference are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cleaner.isChecked());
        // Turning the switch off clears this preference; the listener then catches nothing from
        // the post that follows.
        assertFalse(AppPrefs2.getInstance().isFeatureEnabledD());

        NotificationMonitor service = Robolectric.setupService(NotificationMonitor.class);
        service.onNotificationPosted(post("com.other.chat", 1, "Hello"));
        assertTrue(NotificationMonitor.getInterceptedNotifications().isEmpty());
    }

    @Test
    public void theCleanScreenClearsTheNotificationsItIsGivenAndCountsThem() {
        // two notifications in the listener's cache, as it keeps them under their keys
        StatusBarNotification first = post("com.other.chat", 1, "Hello");
        StatusBarNotification second = post("com.other.chat", 2, "Again");
        // Keys come from NotificationMonitor.keyOf, so they match what the clean screen looks up.
        NotificationHelper.putNotification(NotificationMonitor.keyOf(first), first);
        NotificationHelper.putNotification(NotificationMonitor.keyOf(second), second);
        // Only the first key and an unknown key are handed over; the unknown one is skipped, so
        // the count is 1 and the second notification is left alone.
        ArrayList<String> keys = new ArrayList<>(Arrays.asList(NotificationMonitor.keyOf(first), "gone"));
        Intent intent = new Intent(app, GZCNotificationCleanActivity.class).putStringArrayListExtra(NotificationCleanActivity.EXTRA_KEYS, keys);
        GZCNotificationCleanActivity clean = Robolectric.buildActivity(GZCNotificationCleanActivity.class, intent).setup().get();
        // The result text takes the count of cleaned notifications as the string "1".
        assertEquals(clean.getString(R.string.notification_clean_result, "1"),
                ((TextView) clean.findViewById(R.id.tv_clean_result)).getText().toString());
        assertNull(NotificationHelper.getNotification(NotificationMonitor.keyOf(first)));
        assertNotNull(NotificationHelper.getNotification(NotificationMonitor.keyOf(second)));
        // NotificationHelper's cache is static, so it is emptied to keep the remaining entry out
        // of later tests.
        NotificationHelper.clearNotifications();
    }
}
