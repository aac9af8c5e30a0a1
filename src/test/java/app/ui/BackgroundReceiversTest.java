/*
 * Robolectric tests of background entry points: PackageChangeReceiver passing a package-added
 * broadcast to a registered listener, CommonJobService accepting two package jobs and finishing
 * them, and TimedReceiver storing a first-use time. Broadcasts carry an explicit component so only
 * the named receiver gets them, and the main looper is idled so delivery happens before the
 * asserts. Stores cleared by PrefsReset are emptied after each test.
 */
package app.ui;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.app.booster.common.CommonJobService;
import com.app.booster.receiver.PackageChangeReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 45 and 54: package events reaching the app's listeners, and the first-use record of the usage counters. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    @Test
    public void packageAddedReachesTheListeners() {
        final List<String> added = new ArrayList<>();
        PackageChangeReceiver.PackageChangeListener listener = new PackageChangeReceiver.PackageChangeListener() {
            @Override
            public void onPackageReplaced(Context context, String pkg, int uid) {
            }

            @Override
            public void onPackageRemoved(Context context, String pkg, int uid) {
            }

            @Override
            public void onPackageAdded(Context context, String pkg, int uid) {
                added.add(pkg);
            }
        };
        // Registered on the receiver class itself, so it is removed again below before the
        // asserts; left behind, it would hear the broadcasts of later tests.
        PackageChangeReceiver.addListener(listener);
        // the package action as the code matches it: a hidden (empty) string in this build
        app.sendBroadcast(new Intent("").setData(Uri.parse("package:com.example.game"))
                .setComponent(new ComponentName(app, PackageChangeReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        PackageChangeReceiver.removeListener(listener);

        // The listener receives the package name, the part of the package: uri after the scheme.
        assertEquals("[com.example.game]", added.toString());
    }

    @Test
    public void jobServiceRunsEachPackageJobItIsHanded() throws Exception {
        CommonJobService service = Robolectric.setupService(CommonJobService.class);
        Intent added = new Intent("").setData(Uri.parse("package:com.example.game"));
        for (int jobId = 1; jobId <= 2; jobId++) {
            // the job's extra key is a hidden (empty) string in this build
            Bundle extras = new Bundle();
            extras.putParcelable("", new Intent(AppConstants.jobAction).putExtra("", added));
            // Each job carries a Bundle whose Intent wraps the added-package Intent; onStartJob
            // must return true for both ids, meaning the work goes on after it returns.
            assertTrue(service.onStartJob(new JobParameters(null, null, jobId, null, extras, null, 0, false, false,
                    false, null, null, null)));
        }
        // waitFor runs the main looper until the shadow reports that jobFinished was called, or
        // fails after its round limit.
        HomeToolsTest.waitFor(() -> shadowOf(service).getIsJobFinished());
    }

    @Test
    public void firstScreenEventRecordsFirstUseTime() {
        // Taken before the broadcast, so any time stored during it is at least this value.
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent("").setComponent(new ComponentName(app, TimedReceiver.class)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BoostPrefs.getFirstUseTime() >= before);
    }
}
