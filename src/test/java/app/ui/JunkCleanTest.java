package app.ui;

import android.app.Application;
import android.os.Environment;


import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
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
 * The rules of the junk scan that junk clean and one-click clean run (TrashCleaner and its scanners), over files
 * the test wrote in external storage. The screens themselves are not run here (see the report).
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File root;

    @Before
    public void setUp() {
        // the storage roots are found when the storage state is the (hidden, empty) state the code checks
        ShadowEnvironment.setExternalStorageState("");
        root = Environment.getExternalStorageDirectory();
    }

    @After
    public void clearStores() throws Exception {
        PrefsReset.clearHiddenKeyStores();
    }

    @Test
    public void leftoversOfUninstalledAppsAndTrashFoldersOfInstalledAppsAreJunk() throws Exception {
        install("com.example.chat", "Chat", 0);
        File leftover = write(new File(root, "Android/data/com.gone.game/files/save.dat"), 300);
        File log = write(new File(root, "Android/data/com.example.chat/files/log/today.log"), 40);
        File keep = write(new File(root, "Android/data/com.example.chat/files/notes.db"), 60);
        new File(root, "Android/data/com.gone.empty").mkdirs();

        TrashCleaner cleaner = scan(FileType.UNINSTALLED_APP, FileType.APP_TRASH_FILE);
        List<CacheItem> leftovers = cleaner.getStatistics().getItems(FileType.UNINSTALLED_APP);
        assertEquals(1, leftovers.size());
        assertEquals("com.gone.game", leftovers.get(0).name);
        assertEquals(300, leftovers.get(0).lastModified);
        List<CacheItem> trash = cleaner.getStatistics().getItems(FileType.APP_TRASH_FILE);
        assertEquals(1, trash.size());
        assertEquals(new File(root, "Android/data/com.example.chat/files/log").getAbsolutePath(), trash.get(0).getPath());
        assertEquals(340, cleaner.getStatistics().getTotalBytes());

        List<CacheItem> all = new ArrayList<>(leftovers);
        all.addAll(trash);
        TrashCleaner.doClean(cleaner, null, all);
        assertFalse(leftover.exists());
        assertFalse(log.exists());
        assertTrue(keep.exists());
    }

    @Test
    public void appCachesOfInstalledAppsAreJunk() throws Exception {
        install("com.example.chat", "Chat", 0);
        write(new File(root, "Android/data/com.example.chat/cache/a/b.tmp"), 120);
        write(new File(root, "Android/data/com.gone.game/cache/c.tmp"), 90);
        TrashCleaner cleaner = scan(FileType.APP_CACHE);
        List<CacheItem> caches = cleaner.getStatistics().getItems(FileType.APP_CACHE);
        assertEquals(1, caches.size());
        assertEquals("com.example.chat", caches.get(0).name);
        assertEquals(120, caches.get(0).lastModified);
    }

    /** Runs the junk scan for the types until it reports its end. */
    private TrashCleaner scan(FileType... types) throws Exception {
        TrashCleaner cleaner = new TrashCleaner(app, types, false);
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
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return cleaner;
    }
}
