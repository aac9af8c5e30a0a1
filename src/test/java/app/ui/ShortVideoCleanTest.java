/*
 * Writes three video files into two apps' cache folders on the shared storage, then runs the
 * short-video scan before each test through the FileCleanManager singleton, with PairTable as its
 * provider. The display listener stores the scanned total in found, and the setup polls until
 * found leaves -1, so every test starts on a finished scan. The clean test gathers the ticked
 * items into a JunkCleanTask and starts loading. The detail test opens the detail activity for one
 * group. Both tests read the singleton's groups, so they depend on the scan from the @Before.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.shoveller.wxclean.ui.activity.GZCShortVideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import static app.ui.HomeToolsTest.waitFor;
import static app.ui.HomeToolsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Short-video clean over files the test wrote in the apps' cache folders. The screen itself (ShortVideoCleanActivity)
 * is not run: on Android its scan stops on its font asset, a hidden (empty) name (see the report); these tests run the
 * scan and clean it starts (FileCleanManager with PairTable and JunkCleanTask) and the detail page it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * -1 means no result yet; a scan total is 0 or more, so the wait in scan ends only once the
     * display listener has been called.
     */
    private final AtomicLong found = new AtomicLong(-1);
    /**
     * Kept so the clean test can check that the first group's file is deleted.
     */
    private File douyin;

    @Before
    public void scan() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // 7000 + 3000 + 1000 bytes give the 11000 total that the first test expects; the two files
        // under the second app's cache, one of them in a subfolder, become that app's two items.
        douyin = write(new File(root, "Android/data/com.ss.android.ugc.aweme/cache/v1.mp4"), 7000);
        write(new File(root, "Android/data/com.smile.gifmaker/cache/a/v2.mp4"), 3000);
        write(new File(root, "Android/data/com.smile.gifmaker/cache/v3.mp4"), 1000);
        // The provider and the listener are set before startScanning so that this scan uses them.
        FileCleanManager.getInstance().setProvider(new PairTable());
        FileCleanManager.getInstance().setDisplayListener((groups, total) -> found.set(total));
        FileCleanManager.getInstance().startScanning();
        waitFor(() -> found.get() >= 0);
    }

    @Test
    public void scanGroupsTheCachesByAppAndCleanDeletesTheTicked() throws Exception {
        assertEquals(11000, found.get());
        List<FileGroup> groups = FileCleanManager.getInstance().getGroups();
        // Files are grouped per app folder, not per file; the group order checked here is the
        // order the scan produced.
        assertEquals(2, groups.size());
        assertEquals("Douyin", groups.get(0).getName());
        assertEquals("Kuaishou", groups.get(1).getName());
        assertEquals(2, groups.get(1).getItems().size());

        // what the screen's clean button hands the clean task: the ticked files of every app
        groups.get(1).getItems().get(0).setSelected(false);
        // Items start ticked after the scan, so with the first item of the second group unticked,
        // this loop collects the remaining two files.
        List<TaskItem> ticked = new ArrayList<>();
        for (FileGroup group : groups) {
            for (TaskItem item : group.getItems()) {
                if (item.isSelected()) {
                    ticked.add(item);
                }
            }
        }
        // The task gets its items first and is then registered as the manager's load listener;
        // startLoadingData drives it, and the scan-finished listener flags when it is done.
        JunkCleanTask task = new JunkCleanTask();
        task.setItems(ticked);
        AtomicBoolean finished = new AtomicBoolean();
        FileCleanManager.getInstance().setScanFinishedListener(() -> finished.set(true));
        FileCleanManager.getInstance().setLoadListener(task);
        FileCleanManager.getInstance().startLoadingData();
        waitFor(finished::get);
        // Both ticked files are deleted and the unticked one stays.
        assertFalse(douyin.exists());
        assertTrue(new File(groups.get(1).getItems().get(0).getPath()).exists());
        assertFalse(new File(groups.get(1).getItems().get(1).getPath()).exists());
    }

    @Test
    public void detailListsTheFilesOfOneAppAndTicksThem() throws Exception {
        // EXTRA_VIDEO_ID 1 selects the group at index 1, whose two items the page lists as one
        // CheckBox each.
        Intent intent = new Intent(app, GZCShortVideoDetailActivity.class).putExtra(ShortVideoCleanActivity.EXTRA_VIDEO_ID, 1L);
        Activity activity = Robolectric.buildActivity(GZCShortVideoDetailActivity.class, intent).setup().get();
        // The page's layout is a ScrollView whose first child is the LinearLayout holding the
        // rows.
        ScrollView page = (ScrollView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout rows = (LinearLayout) page.getChildAt(0);
        List<TaskItem> items = FileCleanManager.getInstance().getGroups().get(1).getItems();
        assertEquals(2, rows.getChildCount());
        CheckBox first = (CheckBox) rows.getChildAt(0);
        File file = new File(items.get(0).getPath());
        // Each row reads the file name, two spaces, then its size as Formatter shows it; a ticked
        // item starts checked.
        assertEquals(file.getName() + "  " + Formatter.formatFileSize(app, file.length()), first.getText().toString());
        assertTrue(first.isChecked());

        // A click unticks only that row's item in the shared group, and the page sets RESULT_OK
        // for its caller.
        first.performClick();
        assertFalse(items.get(0).isSelected());
        assertTrue(items.get(1).isSelected());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
