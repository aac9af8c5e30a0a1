/*
 * Robolectric tests of the home page's tool screens, each run on files, packages or permission
 * states the test creates first. Screens that scan on worker threads are polled with waitFor,
 * which advances the main looper between checks. Screens whose deletion or boost work is followed
 * by a result page are polled with awaitOffMain, which leaves the main looper alone so that page
 * never starts; those screens are then finished. waitFor is also used by BackgroundReceiversTest.
 * Stores known to PrefsReset are emptied both before and after each test.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.ui.AppBoostActivity;
import com.app.booster.ui.DownloadFileActivity;
import com.app.booster.ui.EmptyFileActivity;
import com.app.booster.ui.QCleanResultActivity;
import com.app.booster.ui.QQCleanActivity;
import com.app.booster.ui.SpeakerDustRemovalActivity;
import com.app.booster.ui.activity.GZCPermissionActivity;
import com.app.booster.ui.activity.GZCRelayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tool screens the home page opens, on files, apps and settings the test set up. Their result page
 * (NewsFragment) is not run: it stops on the hidden pref key "" (see the report), so the tests end at the deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeToolsTest {

    /**
     * Runs as both setup and teardown, so a test starts empty even after a class that cleared
     * nothing.
     */
    @Before
    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    @Test
    public void emptyFileCleanFindsEmptyFilesAndFoldersAndDeletesThem() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // A 0-byte file, a 10-byte file and an empty folder nested in another are created; the
        // screen is expected to find two items.
        File emptyFile = write(new File(root, "notes/empty.txt"), 0);
        File full = write(new File(root, "notes/full.txt"), 10);
        File emptyDir = new File(root, "EmptyDir/sub");
        emptyDir.mkdirs();

        EmptyFileActivity activity = Robolectric.buildActivity(EmptyFileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_tool_files);
        // The scan runs on a worker, so the list is polled until it holds exactly those two.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.empty_file_found, "2"), text(activity, R.id.tv_tool_status));

        activity.findViewById(R.id.btn_tool_delete).performClick();
        // the result page after it is not run: it stops on the hidden pref key "" (see the report)
        awaitOffMain(() -> !emptyFile.exists() && !new File(root, "EmptyDir").exists());
        assertTrue(full.exists());
        activity.finish();
    }

    @Test
    public void downloadCleanListsDocumentsAndApksAndDeletesTheTickedOnes() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // A 300-byte pdf and a 200-byte apk in a subfolder are expected in the list, 500 bytes
        // together; the mp3 is not.
        File doc = write(new File(downloads, "report.pdf"), 300);
        File apk = write(new File(downloads, "old/game.apk"), 200);
        File song = write(new File(downloads, "song.mp3"), 100);

        DownloadFileActivity activity = Robolectric.buildActivity(DownloadFileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.doc_file_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(activity.getString(R.string.download_file_found, "2",
                android.text.format.Formatter.formatFileSize(activity, 500)), text(activity, R.id.tv_tool_status));
        // Nothing is ticked yet, so delete starts disabled.
        assertFalse(activity.findViewById(R.id.btn_tool_delete).isEnabled());

        // the user taps the row of the pdf
        list.measure(0, 0);
        // Measuring and laying the list out by hand makes the RecyclerView create its row views so
        // they can be clicked.
        list.layout(0, 0, 1000, 2000);
        // Row order is not assumed: the first row's first child is read as the name, and the pdf's
        // row is 0 or 1 from that.
        int docRow = "report.pdf".equals(((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString()) ? 0 : 1;
        // The check box is each row's third child.
        CheckBox box = (CheckBox) ((ViewGroup) list.getChildAt(docRow)).getChildAt(2);
        // The box is marked pressed before the click, as a real touch would leave it.
        box.setPressed(true);
        box.performClick();
        idle();
        assertTrue(activity.findViewById(R.id.btn_tool_delete).isEnabled());

        activity.findViewById(R.id.btn_tool_delete).performClick();
        // Only the pdf was ticked, so the apk and the mp3 must survive.
        awaitOffMain(() -> !doc.exists());
        assertTrue(apk.exists());
        assertTrue(song.exists());
        activity.finish();
    }

    @Test
    public void qqCleanCountsQqFilesByKindAndDeletesTheTickedReceivedFiles() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // Files by kind: a 120-byte image, a 400-byte video and a 50-byte received document inside
        // the scanned folders, plus a 50-byte document outside them that must be ignored.
        File photo = write(new File(root, "tencent/QQ_Images/a.jpg"), 120);
        File video = write(new File(root, "Tencent/QQfile_recv/clip.mp4"), 400);
        File received = write(new File(root, "Tencent/QQfile_recv/plan.docx"), 50);
        File other = write(new File(root, "Documents/plan.docx"), 50);

        ActivityController<QQCleanActivity> controller = Robolectric.buildActivity(QQCleanActivity.class).setup();
        RecyclerView first = controller.get().findViewById(R.id.rv_file_info);
        // Waits until the scan's list has reached the fragment's list with the one received file.
        waitFor(() -> first.getAdapter() != null && first.getAdapter().getItemCount() == 1);
        // turned after the scan has handed its list on, the screen lists the received file again
        controller.recreate();
        // The recreated screen rescans; its onCreate drops the old sticky list, so the list shown
        // comes from the new scan.
        QQCleanActivity activity = controller.get();
        RecyclerView list = activity.findViewById(R.id.rv_file_info);
        // getChildCount also waits for the row view itself, not only the adapter count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        String oneFile = activity.getString(R.string.qq_clean_files, "1", android.text.format.Formatter.formatFileSize(activity, 50));
        // One file of 50 bytes, one image of 120 and one video of 400; the document outside the
        // scanned folders is not counted.
        assertEquals(oneFile, text(activity, R.id.tv_qq_files));
        assertEquals(activity.getString(R.string.qq_clean_images, "1", android.text.format.Formatter.formatFileSize(activity, 120)),
                text(activity, R.id.tv_qq_images));
        assertEquals(activity.getString(R.string.qq_clean_videos, "1", android.text.format.Formatter.formatFileSize(activity, 400)),
                text(activity, R.id.tv_qq_videos));

        // select all, then delete
        activity.findViewById(R.id.icb_switch_all).performClick();
        // Select all ticks the one listed file, then delete removes it on a worker and opens the
        // result screen.
        activity.findViewById(R.id.mb_delete_all).performClick();
        // waitFor runs the main looper here, so the result screen's start goes through and can be
        // peeked.
        waitFor(() -> !received.exists() && shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QCleanResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Images and videos were never listed, so they survive; so does the file outside the
        // folders.
        assertTrue(photo.exists());
        assertTrue(video.exists());
        assertTrue(other.exists());
    }

    @Test
    public void speakerDustRemovalPlaysForTheSetTimeThenStops() throws Exception {
        SpeakerDustRemovalActivity activity = Robolectric.buildActivity(SpeakerDustRemovalActivity.class).setup().get();
        android.widget.SeekBar seek = activity.findViewById(R.id.sb_dust_time);
        // Progress 0 is expected to mean a 10-second run.
        seek.setProgress(0);
        assertEquals(activity.getString(R.string.speaker_dust_time, "10"), text(activity, R.id.tv_dust_time));

        activity.findViewById(R.id.btn_dust_start).performClick();
        assertEquals(activity.getString(R.string.speaker_dust_playing, "10"), text(activity, R.id.tv_tool_status));
        assertEquals(activity.getString(R.string.speaker_dust_stop), text(activity, R.id.btn_dust_start));
        assertFalse(seek.isEnabled());
        // After 4.5 s of looper time the countdown shows 6 seconds left; 6 s more pass the
        // 10-second mark and the run ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        assertEquals(activity.getString(R.string.speaker_dust_playing, "6"), text(activity, R.id.tv_tool_status));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(activity.getString(R.string.speaker_dust_done), text(activity, R.id.tv_tool_status));
        assertTrue(seek.isEnabled());

        // started again and stopped by the user
        activity.findViewById(R.id.btn_dust_start).performClick();
        // The second click on the same button, now labelled stop, ends the run early.
        activity.findViewById(R.id.btn_dust_start).performClick();
        assertEquals(activity.getString(R.string.speaker_dust_stopped), text(activity, R.id.tv_tool_status));
    }

    @Test
    public void appSpeedUpListsUserAppsAndBoostsThePickedOnes() throws Exception {
        install("com.example.chat", "Chat", 0);
        // The system app is expected to be left out, so only Chat is listed.
        install("com.example.system", "System thing", ApplicationInfo.FLAG_SYSTEM);

        AppBoostActivity activity = Robolectric.buildActivity(AppBoostActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_app_info);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Chat", ((TextView) list.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // Boost stays disabled until an app is picked.
        assertFalse(activity.findViewById(R.id.mb_app_boost).isEnabled());

        list.getChildAt(0).findViewById(R.id.cb_app_checkbox).performClick();
        assertEquals("1", text(activity, R.id.tv_app_added_numbers));
        activity.findViewById(R.id.mb_app_boost).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_anim_content).getVisibility());
        android.app.ActivityManager am = (android.app.ActivityManager) activity.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // The worker stops the picked app, so its package shows as the last one killed.
        awaitOffMain(() -> "com.example.chat".equals(shadowOf(am).getBackgroundPackage()));
        activity.finish();
    }

    @Test
    public void permissionRepairListsMissingPermissionsAndAsksForThem() throws Exception {
        ShadowEnvironment.addExternalDir("external");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.app.AppOpsManager ops = (android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        // Overlay drawing and all-files access are both denied here, and the page is expected to
        // list three missing permissions, storage first.
        ActivityController<GZCPermissionActivity> controller = Robolectric.buildActivity(GZCPermissionActivity.class).setup();
        Activity activity = controller.get();
        ViewGroup rows = activity.findViewById(R.id.ll_permission_list);
        assertEquals(3, rows.getChildCount());
        assertEquals(activity.getString(R.string.permission_storage),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_permission_name)).getText().toString());

        // files: the sheet explains it, its button opens the all-files access page
        rows.getChildAt(0).findViewById(R.id.btn_permission_grant).performClick();
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.btn_confirm).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        // Confirming the storage sheet opens the system all-files access page.
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, page.getAction());

        // granted there: back on the page, files are no longer listed
        shadowOf(ops).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming rebuilds the rows: with storage now allowed, two remain.
        controller.pause().resume();
        assertEquals(2, rows.getChildCount());
        assertEquals(activity.getString(R.string.permission_missing, "2"), text(activity, R.id.tv_tool_status));

        // notifications are a runtime request; refused for good, a dialog offers the app's settings
        rows.getChildAt(0).findViewById(R.id.btn_permission_grant).performClick();
        // The first remaining row is notifications; confirming its sheet sends the runtime
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        ((FragmentActivity) activity).onRequestPermissionsResult(1,
                new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, new int[]{-1});
        // The result -1 equals PackageManager.PERMISSION_DENIED, given to the screen as the answer
        // to request code 1.
        android.app.Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        // Its save button leads to the app's own details page in system settings.
        refused.findViewById(R.id.permission_dialog_save).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingsRelayOpensTheSettingsPageAndReportsTheGrant() {
        String permission = android.Manifest.permission.READ_CONTACTS;
        // Type 102 with a permission asks the relay to open the app details page and report on
        // return whether that permission is granted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZCRelayActivity.class)
                .putExtra("settings_type", 102).putExtra("settings_permission", permission);
        Activity relay = Robolectric.buildActivity(GZCRelayActivity.class, intent).setup().get();
        Intent page = shadowOf(relay).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        // The page's data names this app's package.
        assertEquals(relay.getPackageName(), page.getData().getSchemeSpecificPart());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        // The settings page answers RESULT_CANCELED, yet the relay reports RESULT_OK, because the
        // permission was granted just above.
        shadowOf(relay).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertTrue(relay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(relay).getResultCode());

        // not granted: the caller hears it was cancelled
        Activity other = Robolectric.buildActivity(GZCRelayActivity.class,
                new Intent(intent).putExtra("settings_permission", android.Manifest.permission.CAMERA)).setup().get();
        // CAMERA was never granted, so the same return gives RESULT_CANCELED.
        shadowOf(other).receiveResult(shadowOf(other).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }

    /**
     * Waits for worker threads without running the main looper. The caller then finishes the screen, so the
     * result page its worker posts afterwards is not opened.
     */
    static void awaitOffMain(Callable<Boolean> condition) throws Exception {
        // 500 polls with 10 ms sleeps, about 5 s of real time; the condition is checked before
        // each sleep, so one that already holds returns at once.
        for (int i = 0; i < 500; i++) {
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Unlike BoostToolsTest's helper it sets no uid, and it returns the PackageInfo.
     */
    static PackageInfo install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return info;
    }

    static File write(File file, int size) throws Exception {
        // Creates missing parent folders; size zero bytes are written, so size 0 gives an empty
        // file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while worker threads run, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            // Each round advances the looper's clock by 100 ms, running tasks due by then, and
            // sleeps 10 ms of real time for workers; 300 rounds give 30 s of looper time and at
            // least 3 s of real time before the timeout.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
