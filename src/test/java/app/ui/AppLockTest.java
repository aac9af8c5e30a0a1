/*
 * Drives the app-lock screens end to end under Robolectric. Each test builds one GZC activity,
 * taps its keypad or answer box, then uses next() to follow the Intent that activity started into
 * the next screen. Three launcher apps are installed before every test, so the lock list always
 * has three rows and the service has packages to see. The password, pattern flag, answer and
 * strategy key sit in the process-wide PrefsStore2. forgetPassword therefore clears them after
 * each test, or the next test would not begin on the no-password path.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.module.locker.LockerService;
import com.app.booster.ui.activity.GZCLockAppListActivity;
import com.app.booster.ui.activity.GZCLockSetActivity;
import com.app.booster.ui.activity.GZCLockSettingActivity;
import com.app.booster.ui.activity.GZCLockSplashActivity;
import com.app.booster.ui.activity.GZCLockVerifyActivity;
import com.app.booster.ui.activity.GZCLockerAnswerSetActivity;
import com.app.booster.ui.activity.GZCLockerAssistActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App lock: first PIN and question, locking apps, the verify screen, the reset and the watching service. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Maps a digit to its keypad button: DIGITS[d] is the view id for digit d. pin() indexes it
     * with c - '0', so '7' gives index 7.
     */
    private static final int[] DIGITS = {R.id.numlock_b0, R.id.numlock_b1, R.id.numlock_b2, R.id.numlock_b3, R.id.numlock_b4,
            R.id.numlock_b5, R.id.numlock_b6, R.id.numlock_b7, R.id.numlock_b8, R.id.numlock_b9};

    /**
     * The application whose package manager and usage-stats shadows install() and the service test
     * feed.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void clearLeftovers() {
        // Runs once, before any test in this class, so state that earlier test classes left in the
        // stores does not leak in.
        PrefsReset.clearLeftovers();
    }

    @Before
    public void installApps() {
        // Three apps, so lockFirstTwo can lock two and leave Game unlocked. The service test needs
        // Game as a foreground app that is not locked.
        install("com.example.bank", "Bank");
        install("com.example.chat", "Chat");
        install("com.example.game", "Game");
    }

    @After
    public void forgetPassword() throws Exception {
        PrefsReset.clearHiddenKeyStores();
        // the password store is one for the whole run: later tests start without a password
        PrefsStore2.getInstance().removeString(LockVerifyActivity.KEY_PASSWORD);
        // The pattern flag and the answer are cleared too, so each test sees only what it saved
        // itself.
        PrefsStore2.getInstance().removeString(LockVerifyActivity.KEY_IS_PATTERN);
        PrefsStore2.getInstance().removeString(SecurityQuestionActivity.KEY_ANSWER);
        // the lock strategy's hidden key
        PrefsStore2.getInstance().removeString("");
    }

    private void install(String pkg, String label) {
        // Besides installing the package, this registers a ResolveInfo so the package answers
        // queries for MAIN/LAUNCHER activities, not only package lookups.
        PackageInfo info = HomeToolsTest.install(pkg, label, 0);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg;
        launcher.activityInfo.name = pkg + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /**
     * Types a PIN with one click per character. Digits must be '0' to '9' only: 'a' gives index 49
     * and '-' a negative index, and both throw on DIGITS.
     */
    private static void pin(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            activity.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    /**
     * Reads the prompt line the lock screens use for messages such as "enter again" or "wrong".
     */
    private static String tip(Activity activity) {
        return ((TextView) activity.findViewById(R.id.lock_tip)).getText().toString();
    }

    /**
     * Takes the next Intent the activity started, checks that it names the expected class, then
     * builds that class from the same Intent so its extras reach onCreate. The Intent is consumed
     * from the shadow's queue, so a second call for the same start fails the null check.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Locks the first two apps of the list, as the user taps them. */
    private static void lockFirstTwo(GZCLockAppListActivity list) {
        // A RecyclerView creates no child rows until it is measured and laid out, and getChildAt
        // would return null. The 1000x2000 size is meant to fit rows 0 and 1.
        RecyclerView apps = list.findViewById(R.id.lock_app_list);
        apps.measure(1000, 2000);
        apps.layout(0, 0, 1000, 2000);
        // Checks the list holds exactly the three installed apps before tapping, so children 0 and
        // 1 are two of them.
        assertEquals(3, apps.getAdapter().getItemCount());
        apps.getChildAt(0).performClick();
        apps.getChildAt(1).performClick();
    }

    @Test
    public void aFirstPinIsSetAndConfirmedThenTwoAppsAreLocked() {
        // no password yet: the lock entry leads to the splash, then to setting one
        GZCLockVerifyActivity verify = Robolectric.buildActivity(GZCLockVerifyActivity.class).setup().get();
        GZCLockSplashActivity splash = next(verify, GZCLockSplashActivity.class);
        splash.findViewById(R.id.lock_splash_start).performClick();
        GZCLockSetActivity set = next(splash, GZCLockSetActivity.class);
        // After the first entry, the screen asks for the PIN again.
        pin(set, "1234");
        assertEquals(set.getString(R.string.lock_set_again), tip(set));
        // A second entry that does not match (1235) saves nothing. The flow then needs a fresh
        // pair of equal entries, 1234 twice, before the password is stored.
        pin(set, "1235");
        assertNull(LockVerifyActivity.getPassword());
        pin(set, "1234");
        pin(set, "1234");
        assertEquals("1234", LockVerifyActivity.getPassword());

        // Once the PIN is stored, the flow goes on to the security question and then to the app
        // list, in that order.
        GZCLockerAnswerSetActivity question = next(set, GZCLockerAnswerSetActivity.class);
        ((EditText) question.findViewById(R.id.lock_answer_input)).setText("Paris");
        question.findViewById(R.id.lock_answer_ok).performClick();
        GZCLockAppListActivity list = next(question, GZCLockAppListActivity.class);
        lockFirstTwo(list);
        // The expected set shows that the first two rows are Bank and Chat, with Game not among
        // them.
        assertEquals(new HashSet<>(Arrays.asList("com.example.bank", "com.example.chat")), LockerService.getLockedPackages(app));
    }

    @Test
    public void theVerifyScreenRefusesAWrongPinAndLetsTheRightOneThrough() {
        // Saving a password first skips the splash and setup path that the first test walks.
        LockVerifyActivity.savePassword("1234", false);
        GZCLockVerifyActivity verify = Robolectric.buildActivity(GZCLockVerifyActivity.class).setup().get();
        pin(verify, "9999");
        assertEquals(verify.getString(R.string.lock_verify_wrong), tip(verify));
        // A wrong PIN only changes the tip and starts nothing, so the right PIN typed next still
        // leads to the app list.
        assertNull(shadowOf(verify).getNextStartedActivity());
        pin(verify, "1234");
        next(verify, GZCLockAppListActivity.class);
        // Confirms the verify screen closes itself once it has opened the list.
        assertTrue(verify.isFinishing());
    }

    @Test
    public void theSecurityQuestionResetsAForgottenPin() {
        LockVerifyActivity.savePassword("1234", false);
        // Writes the answer straight to the store, skipping the question step of the first test.
        PrefsStore2.getInstance().putString3(SecurityQuestionActivity.KEY_ANSWER, "Paris");
        GZCLockVerifyActivity verify = Robolectric.buildActivity(GZCLockVerifyActivity.class).setup().get();
        verify.findViewById(R.id.lock_forget).performClick();
        GZCLockerAnswerSetActivity question = next(verify, GZCLockerAnswerSetActivity.class);
        ((EditText) question.findViewById(R.id.lock_answer_input)).setText("London");
        question.findViewById(R.id.lock_answer_ok).performClick();
        // The wrong answer (London) starts nothing. The second try differs from the saved "Paris"
        // only in case, so the check is expected to ignore case.
        assertNull(shadowOf(question).getNextStartedActivity());
        ((EditText) question.findViewById(R.id.lock_answer_input)).setText("paris");
        question.findViewById(R.id.lock_answer_ok).performClick();
        GZCLockSetActivity set = next(question, GZCLockSetActivity.class);
        // The reset PIN needs only two equal entries, and it replaces 1234.
        pin(set, "5678");
        pin(set, "5678");
        assertEquals("5678", LockVerifyActivity.getPassword());
    }

    @Test
    public void theServiceShowsTheLockWhenALockedAppComesToTheFront() {
        LockVerifyActivity.savePassword("1234", false);
        lockFirstTwo(Robolectric.buildActivity(GZCLockAppListActivity.class).setup().get());
        // Passes no flags and start id 1. The test then calls pollForeground and onPackageChanged
        // by hand instead of waiting for any timer.
        LockerService service = Robolectric.buildService(LockerService.class).create().startCommand(0, 1).get();
        // Game is not locked, so its foreground event, 10 ms in the past, must start nothing.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.game", System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        service.pollForeground();
        assertNull(shadowOf(app).getNextStartedActivity());

        // Bank's event carries the current time and is the latest, so the service sees Bank in
        // front. It starts the lock screen with Bank in EXTRA_PACKAGE_NAME.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent("com.example.bank", System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
        service.pollForeground();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertNotNull(shown);
        assertEquals(GZCLockerAssistActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals("com.example.bank", shown.getStringExtra(Intent.EXTRA_PACKAGE_NAME));

        // Built from the service's Intent, so the lock screen receives the package it guards.
        GZCLockerAssistActivity lock = Robolectric.buildActivity(GZCLockerAssistActivity.class, shown).setup().get();
        // 4321 leaves the screen open; only the saved 1234 closes it.
        pin(lock, "4321");
        assertFalse(lock.isFinishing());
        pin(lock, "1234");
        assertTrue(lock.isFinishing());
        // verified: the app stays open while it is in front
        service.onPackageChanged("com.example.bank");
        assertNull(shadowOf(app).getNextStartedActivity());
        // by default it locks again once the user has left it
        service.onPackageChanged("com.example.game");
        service.onPackageChanged("com.example.bank");
        assertNotNull(shadowOf(app).getNextStartedActivity());
        // Ends the service built above so it stops watching before the next test.
        service.onDestroy();
    }

    @Test
    public void theLockSettingsKeepTheStrategyAndChangeThePasswordOnceTheOldOneIsGiven() {
        LockVerifyActivity.savePassword("1234", false);
        GZCLockSettingActivity settings = Robolectric.buildActivity(GZCLockSettingActivity.class).setup().get();
        // Strategy button 3 stores level 3, which is read back from PrefsStore2.
        settings.findViewById(R.id.lock_strategy_3).performClick();
        assertEquals(3, PrefsStore2.getInstance().getLevel());
        // Changing the password asks for the old one first. Settings opens the verify screen, and
        // only the correct 1234 leads on to the set screen.
        settings.findViewById(R.id.modify_pwd).performClick();
        GZCLockVerifyActivity verify = next(settings, GZCLockVerifyActivity.class);
        pin(verify, "1234");
        GZCLockSetActivity set = next(verify, GZCLockSetActivity.class);
        // Two equal entries replace the stored 1234 with 5678.
        pin(set, "5678");
        pin(set, "5678");
        assertEquals("5678", LockVerifyActivity.getPassword());
    }
}
