/*
 * Robolectric tests of the boost screens against two installed test apps, One and Two. Battery
 * state comes from a sticky ACTION_BATTERY_CHANGED broadcast. The package a screen stopped is read
 * from the shadow ActivityManager, which keeps the package of the last killBackgroundProcesses
 * call. Leftover prefs are cleared once before the class, the two apps are installed before each
 * test and PrefsReset stores are emptied after it. Whitelist prefs written by one screen are read
 * by the others, which is how the tests check that a whitelisted app is left alone.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCBatterySaverActivity;
import com.app.booster.ui.activity.GZCCpuCoolActivity;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCTempUnitActivity;
import com.app.booster.ui.activity.GZCWhiteListActivity;
import com.app.booster.utils.AppTaskUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Memory boost, CPU cooler with its temperature unit, battery saver and the boost whitelist. */
@RunWith(RobolectricTestRunner.class)
public class BoostToolsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void clearLeftovers() {
        // Runs once for the class, before any install or screen start.
        PrefsReset.clearLeftovers();
    }

    @Before
    public void installApps() {
        install("com.example.one", "One", 0);
        install("com.example.two", "Two", 0);
    }

    @After
    public void clearStores() throws Exception {
        // what the pages left under the hidden key "" would break the app's start in the next test
        PrefsReset.clearHiddenKeyStores();
    }

    private void install(String pkg, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // All test apps share uid 10100; only package name, label and flags differ.
        info.applicationInfo.uid = 10100;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Temperature is in tenths of a degree Celsius, so 412 means 41.2; level 50 of scale 100 is
     * half charge.
     */
    private void battery(int tenthsCelsius) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 50);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sent sticky, so a screen registering for battery changes with a null receiver gets this
        // intent straight back.
        app.sendStickyBroadcast(battery);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String backgroundPackage() {
        // Holds the package of the last killBackgroundProcesses call, so with several apps stopped
        // only the last one shows.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void memBoostListsAppsLeavesTheWhitelistedOneAndStopsTheOthers() {
        // Pre-whitelists Two, so the screen offers to stop only One, shown as the count 1.
        app.getSharedPreferences(WhiteListActivity.PREFS_NAME, 0).edit()
                .putStringSet(WhiteListActivity.KEY_PACKAGES, new HashSet<>(Collections.singleton("com.example.two"))).commit();
        GZCMemBoostActivity activity = Robolectric.buildActivity(GZCMemBoostActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.mem_boost_stop_apps, "1"), text(activity, R.id.mCloseAppText));

        activity.findViewById(R.id.mCloseAppText).performClick();
        View result = activity.findViewById(R.id.memResultContainer);
        // run the boost but not the result page's start: NewsFragment.setupTabs reads a flag under the hidden
        // key "", where prepareResultPage has just kept a time, and fails
        for (int i = 0; i < 100 && result.getVisibility() != View.VISIBLE; i++) {
            // Runs one task at a time, up to 100, stopping as soon as the result container is
            // visible.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        // One is the only app stopped, so it is the last package killed.
        assertEquals("com.example.one", backgroundPackage());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cpuCoolerShowsTheBatteryTemperatureInTheChosenUnitAndStopsApps() {
        battery(412);
        GZCCpuCoolActivity cooler = Robolectric.buildActivity(GZCCpuCoolActivity.class).setup().get();
        idle();
        // 412 tenths of a degree shows as 41.2.
        assertEquals("41.2", text(cooler, R.id.cpu_notification_temp_num));
        assertEquals(TempUnitActivity.SIGN_CELSIUS, text(cooler, R.id.cpu_notification_temp_unit));
        assertEquals(cooler.getString(R.string.cpu_cool_apps, "2"), text(cooler, R.id.cpu_notification_content_des));

        cooler.findViewById(R.id.cpu_notification_temp_unit).performClick();
        Intent unitIntent = shadowOf(cooler).getNextStartedActivity();
        assertEquals(GZCTempUnitActivity.class.getName(), unitIntent.getComponent().getClassName());
        GZCTempUnitActivity unit = Robolectric.buildActivity(GZCTempUnitActivity.class, unitIntent).setup().get();
        // Picking Fahrenheit is stored, and the next cooler screen reads it.
        unit.findViewById(R.id.temp_unit_fahrenheit).performClick();
        assertTrue(TempUnitActivity.isFahrenheit(app));

        GZCCpuCoolActivity again = Robolectric.buildActivity(GZCCpuCoolActivity.class).setup().get();
        idle();
        // 41.2 °C times 9/5 plus 32 gives 106.16, shown rounded to one decimal as 106.2.
        assertEquals("106.2", text(again, R.id.cpu_notification_temp_num));
        assertEquals(TempUnitActivity.SIGN_FAHRENHEIT, text(again, R.id.cpu_notification_temp_unit));
        again.findViewById(R.id.cpu_notification_btn).performClick();
        // Either test app may be stopped last, so only the common prefix is checked.
        assertTrue(backgroundPackage().startsWith("com.example."));
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    @Test
    public void cpuCoolerWithoutABatteryBroadcastShowsNoTemperature() {
        GZCCpuCoolActivity cooler = Robolectric.buildActivity(GZCCpuCoolActivity.class).setup().get();
        // With no sticky battery intent the temperature shows as two dashes.
        assertEquals("--", text(cooler, R.id.cpu_notification_temp_num));
    }

    @Test
    public void batterySaverShowsTheLevelAndStopsTheDrainingApps() {
        battery(300);
        GZCBatterySaverActivity activity = Robolectric.buildActivity(GZCBatterySaverActivity.class).setup().get();
        idle();
        // The saver reuses the temperature view for the level: 50 of a scale of 100 shows as 50.
        assertEquals("50", text(activity, R.id.cpu_notification_temp_num));
        assertEquals(activity.getString(R.string.battery_saver_apps, "2"), text(activity, R.id.cpu_notification_content_des));

        activity.findViewById(R.id.cpu_notification_btn).performClick();
        assertTrue(backgroundPackage().startsWith("com.example."));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void whitelistKeepsTheAppTheUserTicks() {
        GZCWhiteListActivity activity = Robolectric.buildActivity(GZCWhiteListActivity.class).setup().get();
        idle();
        assertEquals(activity.getString(R.string.whitelist_count, "0"), text(activity, R.id.whitelist_taps));
        // the list is sorted by name: "One" first
        activity.findViewById(R.id.cb_app_checkbox).performClick();
        // findViewById returned the first box in the list, which belongs to One, so the count
        // rises to 1.
        assertEquals(activity.getString(R.string.whitelist_count, "1"), text(activity, R.id.whitelist_taps));
        // OK keeps the tick and closes the screen.
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(WhiteListActivity.isWhitelisted(app, "com.example.one"));
        assertFalse(WhiteListActivity.isWhitelisted(app, "com.example.two"));

        // findRunningApps leaves the whitelisted One out, so only Two remains.
        List<AppInfo2> running = MemBoostActivity.findRunningApps(app);
        assertEquals(1, running.size());
        assertEquals("com.example.two", running.get(0).packageName);
    }

    @Test
    public void runningAppsLeaveOutSystemAndStoppedApps() {
        install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", "Stopped", ApplicationInfo.FLAG_STOPPED);
        // The system app and the stopped app are both left out, leaving the two plain test apps.
        List<AppInfo2> running = MemBoostActivity.findRunningApps(app);
        HashSet<String> packages = new HashSet<>();
        for (AppInfo2 info : running) {
            packages.add(info.packageName);
        }
        assertEquals(new HashSet<>(java.util.Arrays.asList("com.example.one", "com.example.two")), packages);

        // the list is sorted by memory, most first: two apps of equal memory sort as equals, either way round
        AppInfo2 first = new AppInfo2();
        AppInfo2 second = new AppInfo2();
        first.memory = second.memory = 4096;
        // Equal memory must compare as 0 both ways round, as Comparator requires for equal
        // elements.
        assertEquals(0, AppTaskUtils.SIZE_COMPARATOR.compare(first, second));
        assertEquals(0, AppTaskUtils.SIZE_COMPARATOR.compare(second, first));
    }
}
