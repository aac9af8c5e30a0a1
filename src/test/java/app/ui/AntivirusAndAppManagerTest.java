/*
 * Robolectric tests for the antivirus scan, the risk list, the app manager and the leftover
 * dialog. install registers fake packages with real files of a given size, a signature or none,
 * and install and update times in days. The tests then drive the activities and read the intents
 * they start and the values they store in AppConfig. Uninstalls are simulated by deleting the
 * package and running pause and resume, which makes the pages check again.
 */
package app.ui;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.activity.GZCAntivirusResultActivity;
import com.app.booster.ui.activity.GZCAppManagerActivity;
import com.app.booster.ui.activity.GZCScanAntivirusActivity;
import com.app.booster.ui.activity.GZCScanAntivirusRiskActivity;
import com.app.booster.ui.activity.GZCTrashAppChangeDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static app.ui.HomeToolsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntivirusAndAppManagerTest {
    /**
     * One day in milliseconds, used to set install and update times a number of days back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    /** Installs an app whose package file the test writes (size bytes), signed or not, installed/updated daysAgo. */
    private void install(String packageName, String label, int size, boolean signed, long installedDaysAgo,
                         long updatedDaysAgo) throws Exception {
        // The package file is real, so size-based sorting sees 'size' bytes.
        File apk = write(new File(app.getFilesDir(), packageName + ".apk"), size);
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getAbsolutePath();
        long now = System.currentTimeMillis();
        info.firstInstallTime = now - installedDaysAgo * DAY;
        info.lastUpdateTime = now - updatedDaysAgo * DAY;
        // An unsigned app gets null signatures, which the scan treats as unsafe.
        info.signatures = signed ? new Signature[]{new Signature("30820102")} : null;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> packages(Intent intent, String key) {
        ArrayList<String> names = new ArrayList<>();
        for (UninstallItem item : (ArrayList<UninstallItem>) intent.getSerializableExtra(key)) {
            names.add(item.packageName);
        }
        return names;
    }

    private static String rowName(LinearLayout list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void scanFindsUnsafeAndOldAppsAndTheRiskListUninstallsThem() throws Exception {
        // The unsigned app is expected as unsafe, the one updated 400 days ago as old, and the one
        // from 5 days ago as neither.
        install("com.test.unsigned", "Unsigned", 10, false, 3, 3);
        install("com.test.old", "Old", 10, true, 500, 400);
        install("com.test.fine", "Fine", 10, true, 5, 5);

        Robolectric.buildActivity(GZCScanAntivirusActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent risks = shadowOf(app).getNextStartedActivity();
        assertEquals(GZCScanAntivirusRiskActivity.class.getName(), risks.getComponent().getClassName());
        assertEquals("[com.test.unsigned]", packages(risks, ScanAntivirusRiskActivity.EXTRA_UNSAFE).toString());
        assertEquals("[com.test.old]", packages(risks, ScanAntivirusRiskActivity.EXTRA_OLD).toString());
        // Two risks are stored, one of each kind.
        assertEquals(2, AppConfig.getInstance().getInt(ScanAntivirusActivity.KEY_RISK_COUNT, -1));

        ActivityController<GZCScanAntivirusRiskActivity> controller =
                Robolectric.buildActivity(GZCScanAntivirusRiskActivity.class, risks).setup();
        GZCScanAntivirusRiskActivity page = controller.get();
        LinearLayout list = page.findViewById(R.id.ll_risk_list);
        // a header and a row for each kind
        assertEquals(4, list.getChildCount());
        assertEquals("Unsigned", rowName(list, 1));
        assertEquals("Old", rowName(list, 3));

        // both are checked: the uninstaller is asked for each
        page.findViewById(R.id.btn_uninstall_risk).performClick();
        Set<String> asked = new HashSet<>();
        // Every started activity is drained, because the order of the two delete requests is not
        // fixed.
        for (Intent delete = shadowOf(page).getNextStartedActivity(); delete != null;
             delete = shadowOf(page).getNextStartedActivity()) {
            assertEquals(Intent.ACTION_DELETE, delete.getAction());
            asked.add(delete.getData().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("package:com.test.unsigned", "package:com.test.old")), asked);

        // the user confirms the first: on return it leaves the list and the stored risks
        shadowOf(app.getPackageManager()).deletePackage("com.test.unsigned");
        // Pausing and resuming makes the page check which packages are gone, so the row and one
        // stored risk disappear.
        controller.pause().resume();
        assertEquals(2, list.getChildCount());
        assertEquals(1, AppConfig.getInstance().getInt(ScanAntivirusActivity.KEY_RISK_COUNT, -1));
        assertFalse(AppConfig.getInstance().getString(ScanAntivirusActivity.KEY_RISKS, "").contains("com.test.unsigned"));

        // then the second: nothing is left, the result page follows
        shadowOf(app.getPackageManager()).deletePackage("com.test.old");
        // With both apps removed, the page opens the result screen and finishes.
        controller.pause().resume();
        assertEquals(GZCAntivirusResultActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void riskRulesAndCleanScanGoesToTheResult() throws Exception {
        // Updates 200 and 364 days ago are not old, unlike the 400 days in the test above.
        install("com.test.fine", "Fine", 10, true, 400, 200);
        install("com.test.edge", "Edge", 10, true, 364, 364);

        Robolectric.buildActivity(GZCScanAntivirusActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent result = shadowOf(app).getNextStartedActivity();
        assertEquals(GZCAntivirusResultActivity.class.getName(), result.getComponent().getClassName());
        // The result carries the number of apps scanned, here the two installed.
        assertEquals(2, result.getIntExtra(AntivirusResultActivity.EXTRA_SCANNED, 0));
        assertEquals(0, AppConfig.getInstance().getInt(ScanAntivirusActivity.KEY_RISK_COUNT, -1));

        // an update time that is not known does not make an app old
        AppInfo5 unknown = new AppInfo5("com.test.gone");
        // An app whose update time is unknown is never classed as old.
        assertFalse(ScanAntivirusActivity.isOld(unknown, System.currentTimeMillis()));
    }

    @Test
    public void appManagerListsSortsUninstallsAndCleansLeftovers() throws Exception {
        install("com.test.big", "Big", 3000, true, 10, 10);
        install("com.test.small", "Small", 100, true, 1, 1);
        // The 50-byte file under Android/data for Small is what the leftover dialog later deletes.
        File leftover = write(new File(Environment.getExternalStorageDirectory(), "Android/data/com.test.small/files/cache.bin"), 50);

        ActivityController<GZCAppManagerActivity> controller = Robolectric.buildActivity(GZCAppManagerActivity.class).setup();
        GZCAppManagerActivity page = controller.get();
        LinearLayout list = page.findViewById(R.id.ll_app_list);
        assertEquals(2, list.getChildCount());
        // by size: biggest first
        assertEquals("Big", rowName(list, 0));
        assertEquals("Small", rowName(list, 1));
        // The uninstall button stays disabled until a row is ticked.
        assertFalse(page.findViewById(R.id.btn_uninstall_apps).isEnabled());
        // by date: newest install first, then by name
        page.findViewById(R.id.tv_sort).performClick();
        assertEquals("Small", rowName(list, 0));
        page.findViewById(R.id.tv_sort).performClick();
        assertEquals("Big", rowName(list, 0));

        // tick Small and uninstall it
        list.getChildAt(1).performClick();
        View button = page.findViewById(R.id.btn_uninstall_apps);
        assertTrue(button.isEnabled());
        button.performClick();
        Intent delete = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.test.small", delete.getData().toString());

        shadowOf(app.getPackageManager()).deletePackage("com.test.small");
        // On return the removed app's row is gone, and the leftover offer opens for it.
        controller.pause().resume();
        assertEquals(1, list.getChildCount());
        Intent offer = shadowOf(page).getNextStartedActivity();
        assertEquals(GZCTrashAppChangeDialog.class.getName(), offer.getComponent().getClassName());

        GZCTrashAppChangeDialog dialog = Robolectric.buildActivity(GZCTrashAppChangeDialog.class, offer).setup().get();
        assertFalse(dialog.isFinishing());
        // Confirming deletes the package's Android/data folder and closes the dialog.
        dialog.findViewById(R.id.uninstall_apps).performClick();
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Android/data/com.test.small").exists());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void leftoverDialogClosesWhenTheAppLeftNothing() {
        Intent intent = new Intent(app, GZCTrashAppChangeDialog.class)
                .putExtra(TrashAppChangeDialog.EXTRA_PACKAGE, "com.test.clean");
        // When the package has left nothing behind, the dialog finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(GZCTrashAppChangeDialog.class, intent).setup().get().isFinishing());
    }
}
