/*
 * Scans a fixed set of folders under external storage, sorts every visible file found there into
 * image, video or other, and shows a count and total size per kind. onCreate adds FileListFragment
 * once, then runs findQQFiles on BackgroundExecutor and hands the result back to the main thread.
 * There showFound fills the counters and posts only the other-file items as a sticky ListHolder on
 * EventBus. The sticky event is cleared at the start of every onCreate and when the screen
 * finishes, and each creation, rotation included, rescans and posts a fresh list.
 */
package com.app.booster.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import com.app.booster.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.FileItem;
import app.ui.FileListFragment;
import app.ui.ListHolder;
import app.ui.Validator;

/**
 * QQ clean: finds the files QQ keeps in external storage (received files, pictures, videos), shows how many
 * of each kind there are, and lists the received files (FileListFragment) to tick and delete.
 */
public class QQCleanActivity extends BaseActivity {

    /**
     * The kinds double as indexes into showFound's arrays of length 4; index 0 is never counted.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_FILE = 3;

    /** QQ's folders, relative to the external storage root. */
    public static final String[] QQ_DIRS = {
            "tencent/QQfile_recv", "Tencent/QQfile_recv", "tencent/QQ_Images", "Tencent/QQ_Images",
            "Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
            "Android/data/com.tencent.mobileqq/Tencent/QQ_Images",
            "Pictures/QQ", "Movies/QQ"
    };

    /** The files in QQ's folders under root, each with its kind (image, video or other file). */
    public static List<FileItem> findQQFiles(File root) {
        List<FileItem> found = new ArrayList<>();
        for (String dir : QQ_DIRS) {
            // Lower- and upper-case spellings are both listed; a missing folder adds nothing,
            // because collect returns when listFiles gives null.
            collect(new File(root, dir), found);
        }
        return found;
    }

    private static void collect(File dir, List<FileItem> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Walks subfolders recursively, including ones whose names start with a dot; the dot
            // test only skips files.
            if (child.isDirectory()) {
                collect(child, found);
            } else if (!child.getName().startsWith(".")) {
                String path = child.getAbsolutePath();
                // Image is tested first, then video, so a path both accept counts as an image;
                // anything neither accepts is TYPE_FILE.
                int type = Validator.isImage(path) ? TYPE_IMAGE : Validator.isVideo(path) ? TYPE_VIDEO : TYPE_FILE;
                found.add(new FileItem(child, false, type));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_clean);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        // Drops a ListHolder left from an earlier scan before the fragment is added, so the only
        // list posted after this is this creation's scan.
        EventBus.getDefault().removeStickyEvent(ListHolder.class);
        // On recreation the fragment manager restores the fragment, so it is only added on a first
        // creation; commitNow attaches it before the scan starts.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_tool_fragment, FileListFragment.newInstance())
                    .commitNow();
        }
        // The file walk runs off the main thread; the list comes back through runOnUiThread
        // because showFound touches views.
        BackgroundExecutor.execute(() -> {
            List<FileItem> found = findQQFiles(Environment.getExternalStorageDirectory());
            runOnUiThread(() -> showFound(found));
        });
    }

    private void showFound(List<FileItem> found) {
        // The scan may end after the user has left; the result is then dropped without touching
        // views or posting.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        CopyOnWriteArrayList<FileItem> files = new CopyOnWriteArrayList<>();
        // Indexed by type, 1 to 3. For a 120-byte image, a 400-byte video and a 50-byte other
        // file, counts becomes [0, 1, 1, 1] and sizes [0, 120, 400, 50].
        long[] sizes = new long[4];
        int[] counts = new int[4];
        for (FileItem item : found) {
            counts[item.getType()]++;
            // Sizes are read here on the main thread, one File.length call per item.
            sizes[item.getType()] += item.getFile().length();
            // Only other files are listed for deletion; images and videos are counted but not
            // handed on.
            if (item.getType() == TYPE_FILE) {
                files.add(item);
            }
        }
        showCount(R.id.tv_qq_images, R.string.qq_clean_images, counts[TYPE_IMAGE], sizes[TYPE_IMAGE]);
        showCount(R.id.tv_qq_videos, R.string.qq_clean_videos, counts[TYPE_VIDEO], sizes[TYPE_VIDEO]);
        showCount(R.id.tv_qq_files, R.string.qq_clean_files, counts[TYPE_FILE], sizes[TYPE_FILE]);
        // Posted sticky, so a subscriber that registers after this still receives the list.
        EventBus.getDefault().postSticky(new ListHolder(files));
    }

    private void showCount(int viewId, int textId, int count, long size) {
        ((TextView) findViewById(viewId)).setText(getString(textId, String.valueOf(count),
                Formatter.formatFileSize(this, size)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a real exit removes the list here; a destroy for a configuration change leaves it
        // until the new instance's onCreate clears it and rescans.
        if (isFinishing()) {
            EventBus.getDefault().removeStickyEvent(ListHolder.class);
        }
    }
}
