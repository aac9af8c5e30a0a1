/*
 * Drives the launcher activity through three starts: consent shown and agreed, consent shown and
 * refused, and consent already given. BoostApplication's shouldConceal and isAdAllowed report
 * whether the user agreed. clearStores wipes the stores before and after each test, so each test
 * starts as a first launch. The main looper is advanced ten seconds to let the splash's own timing
 * run before the test checks which activity came next.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCMainActivity;
import com.app.booster.ui.activity.GZCSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: the privacy consent on the first start, then on to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * The cast is needed because the tests call the application's consent state and initSdks.
     */
    private final BoostApplication app = (BoostApplication) RuntimeEnvironment.getApplication();

    /**
     * Runs both before and after, so no test's agreement depends on or leaks into another test.
     */
    @Before
    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    @Test
    public void agreeingToTheConsentStartsTheSdksAndGoesOnToTheHomeScreen() {
        // A first start stays concealed until the user consents.
        assertTrue(app.shouldConceal());
        GZCSplashActivity splash = Robolectric.buildActivity(GZCSplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent instanceof ConsentDialog);
        assertTrue(consent.isShowing());

        // Agreeing closes the dialog, clears the concealed state and allows ads.
        consent.findViewById(R.id.ok_btn).performClick();
        assertFalse(consent.isShowing());
        assertFalse(app.shouldConceal());
        assertTrue(BoostApplication.isAdAllowed());

        // no splash ad comes within its wait: the splash goes on to the home screen by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The splash both starts the main activity and finishes itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GZCMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rejectingTheConsentClosesTheApp() {
        GZCSplashActivity splash = Robolectric.buildActivity(GZCSplashActivity.class).setup().get();
        // Refusing finishes the splash at once and leaves the app concealed; even after ten
        // seconds nothing else has been started.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();

        assertTrue(splash.isFinishing());
        assertTrue(app.shouldConceal());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void onceAgreedTheSplashAsksNothingAndGoesOn() {
        // initSdks records the agreement that the dialog would record, so the splash shows no
        // dialog and goes straight on.
        app.initSdks();
        GZCSplashActivity splash = Robolectric.buildActivity(GZCSplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GZCMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
