/*
 * Finds empty files and empty folder trees under external storage and deletes the entries the user
 * leaves ticked. A background scan in onCreate calls findEmpty. Its recursive scan collects
 * results and also tells each parent whether its folder holds any file. showFound wraps every
 * result in a FileItem, and the adapter's check listener updates items and the delete button.
 * deleteChecked deletes the ticked entries off the UI thread with deleteEmpty, and the result page
 * reports how many went.
 */
package com.app.booster.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.FileInfoAdapter;
import app.ui.FileItem;
import app.ui.NewsFragment;

/**
 * Empty file clean: finds the empty files and the folders holding no file at all in external storage,
 * lists them ticked, and deletes the ticked ones.
 */
public class EmptyFileActivity extends BaseActivity {

    /**
     * Folders this deep are not opened and count as not empty, which also bounds the recursion.
     */
    private static final int MAX_DEPTH = 12;

    private final CopyOnWriteArrayList<FileItem> items = new CopyOnWriteArrayList<>();
    private FileInfoAdapter adapter;
    private TextView statusView;
    private Button deleteButton;

    /**
     * The empty files (zero bytes, not hidden) and empty folders (no file anywhere below) under root;
     * a folder whose sub-folders are all empty is listed once, itself. The Android folder of the root
     * (other apps' data) is left out.
     */
    public static List<File> findEmpty(File root) {
        List<File> found = new ArrayList<>();
        scan(root, 0, true, found);
        return found;
    }

    /** Adds what is empty in dir to found; true when dir holds no file at all. */
    private static boolean scan(File dir, int depth, boolean isRoot, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            // A folder that cannot be listed counts as holding files, so neither it nor any parent
            // is reported as empty.
            return false;
        }
        boolean empty = true;
        List<File> emptyDirs = new ArrayList<>();
        for (File child : children) {
            if (child.isDirectory()) {
                // Folders past MAX_DEPTH and the root's Android folder are not searched and make
                // their parent count as not empty.
                if (depth >= MAX_DEPTH || (isRoot && "Android".equals(child.getName()))) {
                    empty = false;
                } else if (scan(child, depth + 1, false, found)) {
                    emptyDirs.add(child);
                } else {
                    empty = false;
                }
            } else {
                empty = false;
                // Any file, even an empty or hidden one, makes the folder non-empty; empty files
                // are reported unless their name starts with a dot.
                if (child.length() == 0 && !child.getName().startsWith(".")) {
                    found.add(child);
                }
            }
        }
        // Empty sub-folders are reported only by a parent that is not empty, or by the root, so an
        // empty tree is listed once at its top. Example: if root/a holds an empty x.txt and an
        // empty folder b, both x.txt and b are listed; without x.txt, only a is listed.
        if (!empty || isRoot) {
            found.addAll(emptyDirs);
        }
        return empty;
    }

    /** Deletes a file, or a folder with the empty folders in it; true when it is gone. */
    public static boolean deleteEmpty(File file) {
        // Only sub-folders are recursed into and files are never deleted, so a folder that has
        // gained a file since the scan stays and the call returns false.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteEmpty(child);
                }
            }
        }
        // A path that is already gone counts as deleted.
        return file.delete() || !file.exists();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_file);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        statusView = findViewById(R.id.tv_tool_status);
        deleteButton = findViewById(R.id.btn_tool_delete);
        deleteButton.setOnClickListener(v -> deleteChecked());
        RecyclerView list = findViewById(R.id.rv_tool_files);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileInfoAdapter(items, this);
        // The adapter reports a row position; the tick is stored on the item, where countChecked
        // and deleteChecked read it.
        adapter.setOnCheckChangedListener((value, position) -> {
            items.get(position).setChecked(value);
            deleteButton.setEnabled(countChecked() > 0);
        });
        list.setAdapter(adapter);
        BackgroundExecutor.execute(() -> {
            List<File> found = findEmpty(Environment.getExternalStorageDirectory());
            runOnUiThread(() -> showFound(found));
        });
    }

    private void showFound(List<File> found) {
        for (File file : found) {
            // Every entry is created with true, and the delete button is enabled whenever anything
            // was found.
            items.add(new FileItem(file, true));
        }
        adapter.notifyDataSetChanged();
        statusView.setText(getString(R.string.empty_file_found, String.valueOf(items.size())));
        deleteButton.setEnabled(!items.isEmpty());
    }

    private int countChecked() {
        int count = 0;
        for (FileItem item : items) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    private void deleteChecked() {
        deleteButton.setEnabled(false);
        // The ticked entries are copied on the UI thread, so ticks changed later do not affect
        // this deletion.
        final List<FileItem> doomed = new ArrayList<>();
        for (FileItem item : items) {
            if (item.isChecked()) {
                doomed.add(item);
            }
        }
        BackgroundExecutor.execute(() -> {
            int deleted = 0;
            for (FileItem item : doomed) {
                // Counts entries, not files: a folder tree removed in one call adds 1.
                if (deleteEmpty(item.getFile())) {
                    deleted++;
                }
            }
            final int count = deleted;
            runOnUiThread(() -> showResult(count));
        });
    }

    private void showResult(int count) {
        // The deletion can finish after the user has left the page; nothing is shown then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        prepareResultPage();
        findViewById(R.id.ll_tool_content).setVisibility(View.GONE);
        findViewById(R.id.fl_tool_result).setVisibility(View.VISIBLE);
        String result = getString(R.string.empty_file_deleted, String.valueOf(count));
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, count > 0, result, "",
                result, "", 0, getString(R.string.empty_file_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_tool_result, fragment)
                .commitAllowingStateLoss();
    }
}
