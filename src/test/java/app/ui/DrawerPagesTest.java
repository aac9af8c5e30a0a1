/*
 * Opens the drawer pages one at a time and checks what they show or start. A ReplacementServer
 * answering "{}" runs for every test, and its base URL reaches ApiClient through a system
 * property. Whatever the pages send therefore lands there and can be read back with getEvents.
 * clearHiddenKeyStores runs both before and after each test. idle() advances the main looper by
 * one second, so delayed posts such as a dialog's dismissal or the push page's hand-on have run.
 */
package app.ui;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.server.ReplacementServer;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCAboutActivity;
import com.app.booster.ui.activity.GZCMenuActivity;
import com.app.booster.ui.activity.GZCMipushTestActivity;
import com.app.booster.ui.activity.GZCMyDeviceStatusActivity;
import com.app.booster.ui.activity.GZCMyPushWebActivity;
import com.app.booster.ui.activity.GZCTempUnitActivity;
import com.app.booster.ui.activity.GZCWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's pages (settings, phone info, about, feedback), the web page and the push channel's page. */
@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        PrefsReset.clearHiddenKeyStores();
        // Every request gets an empty JSON object back.
        server = ReplacementServer.start("{}");
        // Set before any page is built, so requests made during the test go to this server.
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared before the server stops, so no later test is pointed at a closed port.
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
        PrefsReset.clearHiddenKeyStores();
    }

    private static void idle() {
        // idleFor also runs tasks posted with a delay of up to one second, which a plain idle()
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aChangedSettingIsKeptAndShownAgain() {
        GZCMenuActivity menu = Robolectric.buildActivity(GZCMenuActivity.class).setup().get();
        Switch clean = menu.findViewById(R.id.setting_clean_switch);
        // The starting state is whatever AppSettings holds, so the test checks only that one click
        // flips it, not a fixed value.
        boolean before = clean.isChecked();
        assertEquals(AppSettings.getInstance().isCleanEnabled(), before);

        clean.performClick();
        assertEquals(!before, AppSettings.getInstance().isCleanEnabled());
        // A second menu built from scratch shows the flipped value, so the switch is read from
        // AppSettings, not from the first activity.
        GZCMenuActivity again = Robolectric.buildActivity(GZCMenuActivity.class).setup().get();
        assertEquals(!before, ((Switch) again.findViewById(R.id.setting_clean_switch)).isChecked());

        // The temperature-unit entry opens GZCTempUnitActivity.
        again.findViewById(R.id.setting_temp_unit).performClick();
        assertEquals(GZCTempUnitActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneInfoShowsTheHostsModelAndBattery() {
        // ShadowBuild changes Build.MANUFACTURER and Build.MODEL for this test only.
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone 7");
        // Level 57 of scale 100 appears as 57. The charging status supplies the charging word, and
        // 312 tenths appears as "31.2".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312));

        GZCMyDeviceStatusActivity page = Robolectric.buildActivity(GZCMyDeviceStatusActivity.class).setup().get();
        assertEquals(page.getString(R.string.device_model, "Acme", "Phone 7"), text(page, R.id.tv_device_model));
        assertEquals(page.getString(R.string.device_battery, 57, page.getString(R.string.battery_saver_charging), "31.2"),
                text(page, R.id.tv_device_battery));
        // Checked with contains, since the system line may hold more than the release number.
        assertTrue(text(page, R.id.tv_device_system).contains(Build.VERSION.RELEASE));
    }

    @Test
    public void phoneInfoWithoutABatteryBroadcastSaysUnknown() {
        // With no battery broadcast sent, the page has no level to read and shows the unknown
        // text.
        GZCMyDeviceStatusActivity page = Robolectric.buildActivity(GZCMyDeviceStatusActivity.class).setup().get();
        assertEquals(page.getString(R.string.battery_info_value_unknown), text(page, R.id.tv_device_battery));
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPolicyInTheWebPage() throws Exception {
        GZCAboutActivity about = Robolectric.buildActivity(GZCAboutActivity.class).setup().get();
        // The expected version is read from the package manager, so the test does not depend on a
        // fixed version string.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(about.getString(R.string.about_version, version), text(about, R.id.tv_about_version));

        about.findViewById(R.id.tv_about_privacy).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(GZCWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Built from the about page's Intent, so the address it carries reaches the web page.
        GZCWebViewActivity web = Robolectric.buildActivity(GZCWebViewActivity.class, next).setup().get();
        assertEquals(about.getString(R.string.about_privacy_url),
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertTrue(((WebView) web.findViewById(R.id.web_view)).getSettings().getJavaScriptEnabled());
    }

    @Test
    public void feedbackIsSentWithItsTextAndAnEmptyOneIsRefused() {
        // opened from the drawer of an app page
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Whitespace-only text is refused. After the tap and a flush, no event the server received
        // mentions the feedback event name.
        FeedbackDialog empty = new FeedbackDialog(host);
        empty.show();
        editText(empty.getWindow().getDecorView()).setText("   ");
        empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // flush sends queued events at once, so any feedback queued by the empty dialog would
        // appear in getEvents.
        DeviceInfo.flush(app);
        for (String event : server.getEvents()) {
            assertFalse(event.contains(FeedbackDialog.EVENT_FEEDBACK));
        }

        FeedbackDialog dialog = new FeedbackDialog(host);
        dialog.show();
        editText(dialog.getWindow().getDecorView()).setText("battery drains fast");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's dismissal run before isShowing is checked.
        idle();
        assertFalse(dialog.isShowing());
        // flush must return true here, and the last event the server received must be the feedback
        // with its text.
        assertTrue(DeviceInfo.flush(app));
        String sent = server.getEvents().get(server.getEvents().size() - 1);
        assertTrue(sent.contains(FeedbackDialog.EVENT_FEEDBACK));
        assertTrue(sent.contains("battery drains fast"));
    }

    @Test
    public void aVendorChannelPushOpensItsPageInThePushWebPage() {
        // The payload is JSON whose body holds the page title and url.
        Intent intent = new Intent(app, GZCMipushTestActivity.class)
                .putExtra("", "{\"body\":{\"title\":\"Weekly tips\",\"url\":\"https://example.org/tips\"}}");
        GZCMipushTestActivity push = Robolectric.buildActivity(GZCMipushTestActivity.class, intent).setup().get();
        idle();
        // The push activity only hands on: it finishes after starting the push web page.
        assertTrue(push.isFinishing());

        Intent next = shadowOf(push).getNextStartedActivity();
        assertEquals(GZCMyPushWebActivity.class.getName(), next.getComponent().getClassName());
        GZCMyPushWebActivity page = Robolectric.buildActivity(GZCMyPushWebActivity.class, next).setup().get();
        assertEquals("Weekly tips", text(page, R.id.title));
        assertEquals("https://example.org/tips",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * Finds the first EditText by depth-first search of the view tree, so the test need not know
     * the input's id. Returns null when there is none, and the callers would then throw a
     * NullPointerException on setText.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
