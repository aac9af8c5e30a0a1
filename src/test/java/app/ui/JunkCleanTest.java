/*
 * Drives the junk scan over files written below the Robolectric external-storage root, then checks
 * what the scan classifies, sizes and deletes. It also checks the same results through the
 * one-click clean screen and the junk list adapter. Each test installs a fake app with
 * HomeToolsTest.install, writes files with HomeToolsTest.write, and gets a finished TrashCleaner
 * from scan, which blocks until the listener reports onFinish. That cleaner's statistics feed both
 * the direct assertions and the categories handed to JunkListAdapter. setUp must run first so that
 * root points at the storage the scanner walks, and clearStores empties the shared preference
 * stores after every test.
 */
package app.ui;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.booster.R;
import com.app.booster.ui.OneCleanActivity;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static app.ui.HomeToolsTest.install;
import static app.ui.HomeToolsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-click clean through its screen; the junk clean's list, ticks and clean as its screen joins them (the screen
 * itself stops in onCreate on a font named by a hidden string); the rules of the junk scan both run (TrashCleaner
 * and its scanners), over files the test wrote in external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    /**
     * The Robolectric application, shared by the scanner, the adapter and the fake installs.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() {
        // the storage roots are found when the storage state is the (hidden, empty) state the code checks
        ShadowEnvironment.setExternalStorageState("");
        // Every test file is written below this root, in its Android/data folder, where the
        // expected app folders are looked up.
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void clearStores() throws Exception {
        // Runs after every test, so a value one test left in the app's stores does not break a
        // read in the next.
        PrefsReset.clearHiddenKeyStores();
    }

    @Test
    public void leftoversOfUninstalledAppsAndTrashFoldersOfInstalledAppsAreJunk() throws Exception {
        // Only com.example.chat is installed and com.gone.game is not, so the game's folder counts
        // as a leftover of an uninstalled app.
        install("com.example.chat", "Chat", 0);
        File leftover = write(new File(root, "Android/data/com.gone.game/files/save.dat"), 300);
        File log = write(new File(root, "Android/data/com.example.chat/files/log/today.log"), 40);
        // notes.db sits outside the log folder of an installed app, so it must survive both the
        // scan and the clean.
        File keep = write(new File(root, "Android/data/com.example.chat/files/notes.db"), 60);
        // An empty leftover folder: only one leftover is asserted, so it is expected to yield no
        // item.
        new File(root, "Android/data/com.gone.empty").mkdirs();

        TrashCleaner cleaner = scan(FileType.UNINSTALLED_APP, FileType.APP_TRASH_FILE);
        List<CacheItem> leftovers = cleaner.getStatistics().getItems(FileType.UNINSTALLED_APP);
        assertEquals(1, leftovers.size());
        assertEquals("com.gone.game", leftovers.get(0).name);
        // The item's lastModified field is expected to equal the 300 bytes written to save.dat.
        assertEquals(300, leftovers.get(0).lastModified);
        List<CacheItem> trash = cleaner.getStatistics().getItems(FileType.APP_TRASH_FILE);
        assertEquals(1, trash.size());
        // The trash is reported as the log folder itself, not as the file inside it.
        assertEquals(new File(root, "Android/data/com.example.chat/files/log").getAbsolutePath(), trash.get(0).getPath());
        // The 300 bytes of leftover plus the 40 bytes of log give 340; the 60 bytes of notes.db
        // are not counted.
        assertEquals(340, cleaner.getStatistics().getTotalBytes());

        List<CacheItem> all = new ArrayList<>(leftovers);
        all.addAll(trash);
        // Both lists are cleaned in one call, with null as the second argument, and the checks
        // right after it expect the files to be gone already.
        TrashCleaner.doClean(cleaner, null, all);
        assertFalse(leftover.exists());
        assertFalse(log.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void appCachesOfInstalledAppsAreJunk() throws Exception {
        install("com.example.chat", "Chat", 0);
        write(new File(root, "Android/data/com.example.chat/cache/a/b.tmp"), 120);
        // This is the cache of a package that is not installed, and only one cache is asserted, so
        // these 90 bytes are expected to be left out.
        write(new File(root, "Android/data/com.gone.game/cache/c.tmp"), 90);
        TrashCleaner cleaner = scan(FileType.APP_CACHE);
        List<CacheItem> caches = cleaner.getStatistics().getItems(FileType.APP_CACHE);
        assertEquals(1, caches.size());
        assertEquals("com.example.chat", caches.get(0).name);
        // As with leftovers, lastModified is expected to hold the 120 bytes of cache found.
        assertEquals(120, caches.get(0).lastModified);
    }

    @Test
    public void oneCleanShowsTheJunkFoundAndEndsOnTheResult() throws Exception {
        install("com.example.chat", "Chat", 0);
        write(new File(root, "Android/data/com.example.chat/cache/a.tmp"), 3000);

        // the screen is created but not resumed: the result page's start (NewsFragment.setupTabs, on resume) reads a
        // flag under the hidden key "", where prepareResultPage (AdLoaderHub.checkSyncInterval) has just kept a time,
        // and fails
        OneCleanActivity activity = Robolectric.buildActivity(OneCleanActivity.class).create().get();
        // The screen's scan finishes off the test's thread, so the loop polls up to 200 times, 25
        // ms apart (about 5 seconds), idling the main looper so that posted UI updates run, until
        // the result page shows.
        View result = activity.findViewById(R.id.result_container);
        for (int i = 0; i < 200 && result.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, result.getVisibility());
        // The number view is hidden once the result shows, yet it still holds the size found: 3000
        // bytes formatted for the device.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_number).getVisibility());
        assertEquals(Formatter.formatFileSize(activity, 3000),
                ((TextView) activity.findViewById(R.id.tv_number)).getText().toString());
        // A finished one-click clean is counted once in the app's preferences.
        assertEquals(1, AppPrefs2.getInstance().getCleanCount());
    }

    @Test
    public void junkListShowsTheFoundFilesWithSizesAndCleansTheTickedOnes() throws Exception {
        install("com.example.chat", "Chat", 0);
        File log = write(new File(root, "Android/data/com.example.chat/files/log/today.log"), 2048);
        File leftover = write(new File(root, "Android/data/com.gone.game/files/save.dat"), 4096);
        TrashCleaner cleaner = scan(FileType.UNINSTALLED_APP, FileType.APP_TRASH_FILE);

        // the categories, list and clean as JunkCleanActivity.setupAdapter and startClean join them
        List<BaseCleanCategory> found = new ArrayList<>();
        // Each category gets the full scan entries and is kept only if it finds junk of its own;
        // the app-trash and uninstall-residue categories are the two expected here.
        for (BaseCleanCategory category : Arrays.asList(new MemoryTrashItem(), new AppTrashCategory(), new LogItem(),
                new UselessApkTrash(), new UninstallResidualCategory(), new AdTrashCategory())) {
            category.setEntries(cleaner.getStatistics().getEntries());
            if (category.hasJunk()) {
                found.add(category);
            }
        }
        // The other arguments are empty lists and an empty map; the boolean table holds one row of
        // 1000 flags per kept group.
        JunkListAdapter adapter = new JunkListAdapter(app, found, new ArrayList<>(), new HashMap<>(), true,
                new ArrayList<>(), new boolean[found.size()][1000]);
        assertEquals(2, adapter.getGroupCount());
        // Everything starts ticked: 2048 bytes of log plus 4096 bytes of leftover give 6144.
        assertEquals(6144, adapter.getCheckedSize());
        // In a child row, cell 1 holds the name, cell 2 the formatted size and child 3 the tick
        // control.
        ViewGroup trashRow = (ViewGroup) adapter.getChildView(0, 0, false, null, null);
        assertEquals("Chat", cell(trashRow, 1));
        assertEquals(SizeFormatter2.format(2048), cell(trashRow, 2));
        ViewGroup leftoverRow = (ViewGroup) adapter.getChildView(1, 0, true, null, null);
        // The leftover row names the package folder, two levels above save.dat.
        assertEquals(leftover.getParentFile().getParent(), cell(leftoverRow, 1));
        assertEquals(SizeFormatter2.format(4096), cell(leftoverRow, 2));

        // Unticking the leftover leaves only the log's 2048 bytes checked.
        leftoverRow.getChildAt(3).performClick();
        assertEquals(2048, adapter.getCheckedSize());
        cleaner.clean(null, adapter.getCheckedItems());
        // The loop waits up to 100 × 20 ms, about 2 seconds, for the log to be deleted, so clean
        // need not finish before it returns.
        for (int i = 0; i < 100 && log.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(log.exists());
        assertTrue(leftover.exists());
    }

    /**
     * Returns the text of the row's child at index, which must be a TextView.
     */
    private static String cell(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index)).getText().toString();
    }

    /** Runs the junk scan for the types until it reports its end. */
    private TrashCleaner scan(FileType... types) throws Exception {
        TrashCleaner cleaner = new TrashCleaner(app, types, false);
        // One count, so the first onFinish releases the wait; progress and failure are ignored, so
        // a scan that fails without finishing shows up as a timeout.
        CountDownLatch done = new CountDownLatch(1);
        cleaner.addItem(new DownloadListener() {
            @Override
            public void onProgress(FileType fileType, long size) {
            }

            @Override
            public void onFailure(String error, int code, long totalFiles) {
            }

            @Override
            public void onFinish() {
                done.countDown();
            }
        });
        // Fails the test if the scan has not finished within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return cleaner;
    }
}
