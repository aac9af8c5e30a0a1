/*
 * Robolectric tests that system broadcasts start the matching pop-up pages and that those pages
 * act on the device state. setUp runs the app's SDK setup, writes a 3 MiB cache file for
 * com.example.game on shared storage and installs that package in the shadow package manager, so a
 * package broadcast has a real app and real junk to report. sendPackageBroadcast delivers the
 * broadcast and startNext takes the activity start it caused, checks its class and builds that
 * activity from the recorded intent. Further tests cover the settings switch that stops the clean
 * pop-up and the package-delete page's result fragment.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCMenuActivity;
import com.xyz.dom.activity.GZCFlowOpenActivity;
import com.xyz.dom.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 46-47: scene pop-ups brought up by system broadcasts, and the scene switch that keeps them away. */
@RunWith(RobolectricTestRunner.class)
public class ScenePopupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearStores() throws Exception {
        // Clears stored state after every test so one test's settings switch does not affect the
        // others.
        PrefsReset.clearHiddenKeyStores();
    }

    @Before
    public void setUp() throws IOException {
        // Runs the app's SDK setup before each test, as the app does once the user agrees.
        BoostApplication.getInstance().initSdks();
        // 3 MiB of cache files of an installed game on the shared storage
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.game/cache");
        // mkdirs returns false if the folder is not created, and the assert stops the setup there.
        assertTrue(cache.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(cache, "tmp.bin"))) {
            // 3 * 1024 * 1024 = 3,145,728 bytes of zeros.
            out.write(new byte[3 * 1024 * 1024]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Example Game";
        // The installed package's name matches the cache folder written above.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The package broadcast as the code matches it: its action is a hidden (empty) string in this build. */
    private void sendPackageBroadcast() {
        // The explicit component sends the broadcast straight to PackageChangeReceiver2; the data
        // carries the package name.
        app.sendBroadcast(new Intent("").setData(Uri.parse("package:com.example.game"))
                .setComponent(new ComponentName(app, PackageChangeReceiver2.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity startNext(Class<?> expected) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The cast is unchecked because expected is Class<?>; the name check above makes sure it
        // is the right activity.
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) expected, next).setup().get();
        // Runs work the new page posted while starting, so its views hold their values.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void packageEventOpensJunkPageWithSizeOfTheCacheFiles() {
        sendPackageBroadcast();
        Activity page = startNext(FlowStartActivity.class);
        String content = ((TextView) page.findViewById(R.id.tv_content)).getText().toString();
        // 3,145,728 bytes divided by 1,000,000 is 3.145728, shown to two decimals as 3.15 MB.
        assertTrue(content, content.contains("3.15 MB"));
    }

    @Test
    public void confirmOnTheJunkPageOpensTheCleanPage() {
        sendPackageBroadcast();
        Activity page = startNext(FlowStartActivity.class);
        page.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // startNext asserts that confirming started GZCFlowOpenActivity.
        startNext(GZCFlowOpenActivity.class);
    }

    @Test
    public void cleanPopupTurnedOffInTheSettingsOpensNothing() {
        Activity settings = Robolectric.buildActivity(GZCMenuActivity.class).setup().get();
        // Clicking the switch turns off the clean pop-up before the broadcast arrives.
        settings.findViewById(com.app.booster.R.id.setting_clean_switch).performClick();

        sendPackageBroadcast();
        // Null means no activity was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void batteryLowOpensLowBatteryPage() {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = startNext(LowBatteryActivity.class);
        // The low-battery page stays open after starting.
        assertTrue(!page.isFinishing());
    }

    @Test
    public void storageLowOpensStorageGrowthPage() {
        app.sendBroadcast(new Intent(Intent.ACTION_DEVICE_STORAGE_LOW));
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = startNext(StorageGrowthActivity.class);
        TextView content = page.findViewById(R.id.tv_content);
        assertTrue(content.getText().length() > 0);
    }

    @Test
    public void packageDeletePageShowsTheResultInItsContainer() {
        PackageDeleteActivity page = Robolectric.buildActivity(PackageDeleteActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Setting up the page puts an OpenResultFragment into its fragment_container.
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OpenResultFragment);
    }
}
