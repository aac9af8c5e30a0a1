/*
 * Checks that each button on HomeFragment and ToolsFragment starts its own screen. Each fragment
 * is attached to a bare AppCompatActivity, and its buttons are clicked by view id. The class name
 * of the intent started next is then compared with the expected activity. The hidden-key stores
 * are cleared before and after every test, so no pref state carries over between tests.
 */
package app.ui;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.app.booster.R;
import com.app.booster.ui.AppBoostActivity;
import com.app.booster.ui.ClipboardActivity;
import com.app.booster.ui.DownloadFileActivity;
import com.app.booster.ui.EmptyFileActivity;
import com.app.booster.ui.OneCleanActivity;
import com.app.booster.ui.QQCleanActivity;
import com.app.booster.ui.SpeakerDustRemovalActivity;
import com.app.booster.ui.activity.GZCCleanActivity;
import com.app.booster.ui.activity.GZCNotificationManagerActivity;
import com.app.booster.ui.activity.GZCPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's and the tools page's buttons, each opening its screen. MainActivity can't host them here (see the
 * report: it stops in onCreate on the hidden key ""), so they sit in a plain activity, as MainActivity adds them.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Both annotations sit on one method, so the same clear runs on each side of every test.
     */
    @Before
    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found straight away. The
        // idle then runs whatever its setup posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the main looper's clock by one second, so it also runs delayed posts due within
        // that second, not only the tasks ready now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String started(AppCompatActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started or the intent has no component, so the assertion
        // fails with a null value instead of a NullPointerException. getNextStartedActivity also
        // removes the intent from the queue, so each click is checked against its own start.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void eachHomeButtonOpensItsScreen() {
        AppCompatActivity activity = host(HomeFragment.newInstance());
        // ids and screens are parallel arrays matched by index. A tool's icon and its label open
        // the same screen: for example iv_qq_clean and tv_qq_clean both map to QQCleanActivity. A
        // new button needs an entry at the same index in both arrays.
        int[] ids = {R.id.btn_clean, R.id.iv_qq_clean, R.id.tv_qq_clean, R.id.iv_download_clean, R.id.tv_download_clean,
                R.id.cl_clean_dust, R.id.cl_share_board, R.id.iv_empty_clean, R.id.tv_empty_clean, R.id.cl_app_spped,
                R.id.permission_tips};
        Class<?>[] screens = {OneCleanActivity.class, QQCleanActivity.class, QQCleanActivity.class,
                DownloadFileActivity.class, DownloadFileActivity.class, SpeakerDustRemovalActivity.class,
                ClipboardActivity.class, EmptyFileActivity.class, EmptyFileActivity.class, AppBoostActivity.class,
                GZCPermissionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), started(activity));
            // Lets work posted by one click finish before the next click.
            idle();
        }
    }

    @Test
    public void toolsButtonsOpenJunkAndNotificationClean() {
        AppCompatActivity activity = host(ToolsFragment.newInstance());
        activity.findViewById(R.id.junk_clean_btn).performClick();
        assertEquals(GZCCleanActivity.class.getName(), started(activity));
        // No idle is needed here, because the start from the first click was already taken off the
        // queue at the assertion above.
        activity.findViewById(R.id.notification_clean_btn).performClick();
        assertEquals(GZCNotificationManagerActivity.class.getName(), started(activity));
    }
}
