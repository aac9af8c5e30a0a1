package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCMemBoostActivity;
import com.app.booster.ui.activity.GZCSplashActivity;
import com.orange.apple.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 50-51: the lock page picked on screen off and its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
        // the lock store keeps the first test's preferences too: the lock page shown by one test is not shown in the next
        SettingsStore2.getInstance(app).getPreferences().edit().clear().commit();
    }

    @Before
    public void agree() {
        // consent given: the app sets up the lock-screen callback and starts the screen watcher
        BoostApplication.getInstance().initSdks();
    }

    @Test
    public void screenOffWhileDischargingOpensTheLockPage() {
        // the watcher the app starts with its SDKs (LockScreenService.start), created as Android creates it
        Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(LockScreenPageActivity.class.getName(), page.getComponent().getClassName());
    }

    @Test
    public void memBoostShortcutStartsSplashWithItsTarget() {
        // created and started only: its resume asks for the power service by a hidden (empty) name and gets null
        Activity page = Robolectric.buildActivity(LockScreenPageActivity.class).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.findViewById(R.id.mem_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(GZCSplashActivity.class.getName(), splash.getComponent().getClassName());
        Intent target = splash.getParcelableExtra("");
        assertEquals(GZCMemBoostActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void menuButtonBringsBackTheCloseButton() {
        Activity page = Robolectric.buildActivity(LockScreenPageActivity.class).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        View close = page.findViewById(R.id.tx_close);

        page.findViewById(R.id.page_content).performClick();
        assertEquals(View.GONE, close.getVisibility());
        page.findViewById(R.id.lock_screen_switch).performClick();
        assertEquals(View.VISIBLE, close.getVisibility());
    }
}
