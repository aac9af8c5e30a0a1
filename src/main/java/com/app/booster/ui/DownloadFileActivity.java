/*
 * Finds the documents and APK files under the public Download folder and lets the user delete a
 * selection of them. onCreate attaches DocDownloadFragment at once, registers for bus events and
 * scans the folder on a background thread; showFound then shows the count and total size and hands
 * the files to the fragment. The selection lives in the fragment: the all box posts a ToggleState,
 * item ticks arrive as ItemCheckEvent, and both re-read getSelectedFiles to enable the delete
 * button. deleteSelected deletes off the UI thread and showResult swaps the list for the result
 * page.
 */
package com.app.booster.ui;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.DocDownloadFragment;
import app.ui.EventBusHelper;
import app.ui.FileItem2;
import app.ui.ItemCheckEvent;
import app.ui.NewsFragment;
import app.ui.ToggleState;
import app.ui.Validator;

/**
 * Download clean: lists the documents and APKs in the Download folder (DocDownloadFragment); the user
 * ticks them, or all, and deletes them; the result page shows the size freed.
 */
public class DownloadFileActivity extends BaseActivity {

    private DocDownloadFragment fragment;
    private TextView statusView;
    private Button deleteButton;

    /** The documents and APKs under dir and its sub-folders. */
    public static List<FileItem2> findDownloads(File dir) {
        List<FileItem2> found = new ArrayList<>();
        collect(dir, found);
        return found;
    }

    private static void collect(File dir, List<FileItem2> found) {
        // listFiles returns null for a folder that cannot be read, which ends that branch with
        // nothing added.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String path = child.getAbsolutePath();
            if (child.isDirectory()) {
                // Sub-folders are searched at any depth; only paths Validator accepts as a
                // document or an APK are kept.
                collect(child, found);
            } else if (Validator.isDocument(path) || Validator.isApk(path)) {
                found.add(new FileItem2(path));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_file);
        findViewById(R.id.iv_back_btn).setOnClickListener(v -> finish());
        statusView = findViewById(R.id.tv_tool_status);
        deleteButton = findViewById(R.id.btn_tool_delete);
        deleteButton.setOnClickListener(v -> deleteSelected());
        CheckBox all = findViewById(R.id.cb_tool_all);
        all.setOnClickListener(v -> {
            EventBus.getDefault().post(new ToggleState(all.isChecked()));
            updateDeleteButton();
        });
        fragment = DocDownloadFragment.newInstance();
        // commitNow attaches the fragment before the scan starts, so it is ready when showFound or
        // the delete button call it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_tool_fragment, fragment)
                .commitNow();
        EventBusHelper.register(this);
        BackgroundExecutor.execute(() -> {
            File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            List<FileItem2> found = findDownloads(downloads);
            runOnUiThread(() -> showFound(found));
        });
    }

    private void showFound(List<FileItem2> found) {
        // The scan can end after the user has left the page; its result is then dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        long size = 0;
        for (FileItem2 item : found) {
            // Sizes are read again from disk, so a file removed since the scan counts as 0 bytes.
            size += new File(item.getPath()).length();
        }
        statusView.setText(getString(R.string.download_file_found, String.valueOf(found.size()),
                Formatter.formatFileSize(this, size)));
        fragment.addItems(found);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemCheck(ItemCheckEvent event) {
        updateDeleteButton();
    }

    private void updateDeleteButton() {
        // Reads the fragment's current selection each time; the activity keeps no selection of its
        // own.
        deleteButton.setEnabled(!fragment.getSelectedFiles().isEmpty());
    }

    private void deleteSelected() {
        // Disabled at once so a second tap cannot start another deletion of the same files.
        deleteButton.setEnabled(false);
        final List<File> files = fragment.getSelectedFiles();
        BackgroundExecutor.execute(() -> {
            long freed = 0;
            for (File file : files) {
                // The length is read before delete, since a deleted file reports 0. Only deleted
                // files count: 3 MB and 1 MB selected with the second delete failing gives 3 MB
                // freed.
                long length = file.length();
                if (file.delete()) {
                    freed += length;
                }
            }
            final long total = freed;
            runOnUiThread(() -> showResult(total));
        });
    }

    private void showResult(long freedBytes) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        prepareResultPage();
        findViewById(R.id.ll_tool_content).setVisibility(View.GONE);
        findViewById(R.id.fl_tool_result).setVisibility(View.VISIBLE);
        String freed = Formatter.formatFileSize(this, freedBytes);
        String result = getString(R.string.cleaned_str, freed);
        NewsFragment resultPage = NewsFragment.newInstance(false, false, true, freedBytes > 0, result, freed,
                result, "", 0, getString(R.string.download_file_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        // commitAllowingStateLoss lets the result page be added even if the deletion ends after
        // the activity's state was saved.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_tool_result, resultPage)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the destroyed activity gets no more
        // ItemCheckEvent calls.
        EventBusHelper.unregister(this);
    }
}
