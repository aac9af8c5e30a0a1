package app.ui;

import android.app.Application;
import android.content.Intent;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.bean.TimeListBean;
import com.shoveller.wxclean.ui.activity.GZCWXFileActivity;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static app.ui.HomeToolsTest.text;
import static app.ui.HomeToolsTest.waitFor;
import static app.ui.HomeToolsTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * WeChat clean over files the test wrote in WeChat's folders. The screen itself (WeChatCleanActivity) is not run: on
 * Android it stops in initData on its font asset, a hidden (empty) name (see the report); these tests run the scan and
 * clean it runs (FileUtils4 over StoragePaths' folders) and the file list it opens (GZCWXFileActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    private static final String ACCOUNT = "0123456789abcdef0123456789abcdef";
    private final Application app = RuntimeEnvironment.getApplication();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Test
    public void trashScanGroupsFilesByDayAndCleanDeletesTheTicked() throws Exception {
        File log = write(new File(StoragePaths.TRASH_DIR, "a.xlog"), 3000);
        File temp = write(new File(StoragePaths.TRASH_TEMP_DIR, "b.tmp"), 1000);
        temp.setLastModified(log.lastModified() - 3L * 24 * 3600 * 1000);
        // a folder the scan names that is missing would be listed as an empty file of 1970
        new File(StoragePaths.TRASH_CACHE_DIR).mkdirs();

        List<File> folders = Arrays.asList(new File(StoragePaths.TRASH_DIR), new File(StoragePaths.TRASH_CACHE_DIR),
                new File(StoragePaths.TRASH_TEMP_DIR));
        AtomicReference<Pair<Long, ArrayList<TimeListBean>>> found = new AtomicReference<>();
        FileUtils4.loadPhotos(disposables, folders, 4, (size, days) -> found.set(new Pair<>(size, days)));
        waitFor(() -> found.get() != null);
        assertEquals(4000L, (long) found.get().first);
        ArrayList<TimeListBean> days = found.get().second;
        assertEquals(2, days.size());
        assertEquals("a.xlog", days.get(0).getPhotos().get(0).getName());
        assertEquals("b.tmp", days.get(1).getPhotos().get(0).getName());

        days.get(1).getPhotos().get(0).setSelected(false);
        AtomicReference<Long> left = new AtomicReference<>();
        FileUtils4.deleteSelected(disposables, days, left::set);
        waitFor(() -> left.get() != null);
        assertFalse(log.exists());
        assertTrue(temp.exists());
        assertEquals(1000L, (long) left.get());
    }

    @Test
    public void fileListShowsTheKindFoundAndCleansTheTicked() throws Exception {
        File picture = write(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT + "/image2/a.jpg"), 2000);
        File video = write(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT + "/video/b.mp4"), 5000);
        GZCWXFileActivity activity = openFileList();
        assertEquals(Formatter.formatFileSize(app, 7000), text(activity, R.id.tv_title));
        List<CheckBox> boxes = new ArrayList<>();
        collect(activity.findViewById(R.id.recyclerview), boxes);
        assertEquals(2, boxes.size());

        // untick the first file shown, then clean
        File kept = new File(TimeListCache.getInstance().getSecondList().get(0).getPhotos().get(0).getPath());
        File cleaned = kept.equals(video) ? picture : video;
        boxes.get(0).performClick();
        Rows rows = new Rows();
        EventBus.getDefault().register(rows);
        activity.findViewById(R.id.bt_clean).performClick();
        waitFor(() -> rows.event != null);
        EventBus.getDefault().unregister(rows);
        assertFalse(cleaned.exists());
        assertTrue(kept.exists());
        assertEquals(activity.getString(R.string.cleaned_str, Formatter.formatFileSize(app, 7000 - kept.length())),
                text(activity, R.id.tv_title));
        // the WeChat page's emoji row (1) now holds the kept file, unticked
        assertEquals(1, rows.event.getType());
        assertEquals(kept.length(), rows.event.getScannedSize());
        assertEquals(0L, rows.event.getSelectedSize());
    }

    /** The emoji kind (0) that the WeChat page found in the account folder, kept where the page keeps it, then listed. */
    private GZCWXFileActivity openFileList() throws Exception {
        AtomicReference<Long> found = new AtomicReference<>();
        FileUtils4.loadPhotos(disposables, Arrays.asList(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT)), 1, (size, days) -> {
            TimeListCache.getInstance().setSecondList(days);
            found.set(size);
        });
        waitFor(() -> found.get() != null);
        Intent intent = new Intent(app, GZCWXFileActivity.class).putExtra("", 0);
        return Robolectric.buildActivity(GZCWXFileActivity.class, intent).setup().get();
    }

    @Test
    public void dayRowReboundToAnotherDayShowsThatDaysFiles() throws Exception {
        write(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT + "/image2/a.jpg"), 2000);
        write(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT + "/image2/b.jpg"), 2000);
        File older = write(new File(StoragePaths.DATA_ROOT_DIR, ACCOUNT + "/image2/c.jpg"), 2000);
        assertTrue(older.setLastModified(older.lastModified() - 3L * 24 * 60 * 60 * 1000));
        GZCWXFileActivity activity = openFileList();

        // the first day's row, scrolled away and bound again to the second day
        RecyclerView days = activity.findViewById(R.id.recyclerview);
        TimeListAdapter.TimeViewHolder row = (TimeListAdapter.TimeViewHolder) days.findViewHolderForAdapterPosition(0);
        ((TimeListAdapter) days.getAdapter()).onBindViewHolder(row, 1);
        RecyclerView photos = row.itemView.findViewById(R.id.recyclerview);
        assertEquals(TimeListCache.getInstance().getSecondList().get(1).getPhotos().size(),
                photos.getAdapter().getItemCount());
    }

    /** The WeChat page's side of the file list: the sizes it is sent back. */
    public static class Rows {
        volatile SizeEvent event;

        @Subscribe
        public void onSizeEvent(SizeEvent sizes) {
            event = sizes;
        }
    }

    private static void collect(View view, List<CheckBox> out) {
        if (view instanceof CheckBox) {
            out.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
