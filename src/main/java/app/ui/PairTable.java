/*
 * run() scans every folder in the table into a fresh list and swaps it into tasks under the lock.
 * getTasks() and getPending() therefore see either the old scan or the whole new one, never a
 * half-built list. Both return new lists, so callers can change those lists without touching
 * tasks, and selection is read from each TaskItem.
 */
package app.ui;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The short-video source of FileCleanManager: a table of (app label, cache folder) pairs; run() walks each
 * folder on external storage and lists its files as TaskItems under the app's label.
 */
public class PairTable implements FileSource {
    private static final String[][] PAIRS = {
            {"Douyin", "Android/data/com.ss.android.ugc.aweme/cache"},
            {"Huoshan", "Android/data/com.ss.android.ugc.live/cache"},
            {"Kuaishou", "Android/data/com.smile.gifmaker/cache"},
            {"Weishi", "Android/data/com.tencent.weishi/cache"},
            {"Youku", "Android/data/com.youku.phone/cache"},
            {"iQiyi", "Android/data/com.qiyi.video/cache"},
    };

    private final List<TaskItem> tasks = new ArrayList<>();

    @Override
    public void run() {
        List<TaskItem> found = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (String[] pair : PAIRS) {
            // pair[0] is the label and pair[1] is the folder path relative to the external storage
            // root.
            collect(pair[0], new File(root, pair[1]), found);
        }
        synchronized (tasks) {
            tasks.clear();
            tasks.addAll(found);
        }
    }

    private static void collect(String label, File dir, List<TaskItem> out) {
        File[] files = dir.listFiles();
        // listFiles() gives null for a folder that does not exist or cannot be read, so such a
        // folder adds nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are walked depth-first and their files keep the top label; empty
                // files are left out.
                collect(label, file, out);
            } else if (file.length() > 0) {
                out.add(new TaskItem(label, file.getAbsolutePath()));
            }
        }
    }

    @Override
    public List<TaskItem> getTasks() {
        synchronized (tasks) {
            return new ArrayList<>(tasks);
        }
    }

    @Override
    public List<TaskItem> getPending() {
        List<TaskItem> pending = new ArrayList<>();
        synchronized (tasks) {
            for (TaskItem item : tasks) {
                if (item.isSelected()) {
                    pending.add(item);
                }
            }
        }
        return pending;
    }
}
