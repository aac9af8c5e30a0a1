/*
 * Builds the recovery screen, collects the selected items from PictureBackupActivity.pictures and
 * copies them into the backup folder on a new thread. Each step is posted back through the
 * main-thread handler to the progress bar and status text. When the loop ends, the written paths
 * go to the media scanner and a result line shows how many files landed where. The volatile
 * stopped flag, set in onDestroy, is the only link between the page's lifetime and the worker. The
 * static register helpers do not depend on the page.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.view.FLProgressBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image recovery page (GZCImageRecoveryActivity): copies the pictures picked on the backup page (or in its viewer)
 * into the backup folder the backup page leaves out of its scan, with progress, and adds them to the media store.
 * Also registers the pages' receivers of the app's own broadcasts (not open to other apps).
 */
public class ReceiverUtil extends BaseActivity2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FLProgressBar progressBar;
    private TextView statusText;
    private View doneButton;
    /**
     * It is written on the main thread in onDestroy and read by the worker between files, so it
     * must stay volatile for the worker to see the change.
     */
    private volatile boolean stopped;

    public static void register(Context context, BroadcastReceiver receiver, String action) {
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String action) {
        register(context, receiver, action);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_recovery);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.image_recovery);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        progressBar = findViewById(R.id.recovery_progress);
        progressBar.setBarColor(new int[]{96, 130, 230});
        statusText = findViewById(R.id.recovery_status);
        doneButton = findViewById(R.id.recovery_done);
        doneButton.setOnClickListener(v -> finish());

        final List<MediaItem> picked = new ArrayList<>();
        // The loop runs over a copy, so the selection is taken from a snapshot rather than from
        // the shared static list.
        for (MediaItem item : new ArrayList<>(PictureBackupActivity.pictures)) {
            if (item.isSelected()) {
                picked.add(item);
            }
        }
        // With nothing selected the page only shows the empty message, and no thread is started.
        if (picked.isEmpty()) {
            statusText.setText(R.string.recovery_none);
            return;
        }
        doneButton.setEnabled(false);
        progressBar.setScanMax(picked.size());
        showProgress(0, picked.size());
        final File folder = backupFolder();
        new Thread(() -> recover(picked, folder)).start();
    }

    /** The folder the backup page names and leaves out of its scan. */
    private File backupFolder() {
        // excludedPath is a static value of the backup page. When it is null, the folder falls
        // back to a directory named by the app_name string under the external storage root.
        String path = PictureBackupActivity.excludedPath;
        if (path == null) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + getString(com.qq.e.R.string.app_name);
        }
        return new File(path);
    }

    private void recover(List<MediaItem> picked, File folder) {
        folder.mkdirs();
        List<String> copied = new ArrayList<>();
        // The stopped check ends the loop between files only, so a copy already in progress runs
        // to its end.
        for (int i = 0; i < picked.size() && !stopped; i++) {
            File source = new File(picked.get(i).getPath());
            File target = new File(folder, source.getName());
            // Names are checked only against paths copied in this run. A second picture named
            // a.jpg becomes 1_a.jpg, and a third becomes 2_a.jpg.
            for (int n = 1; copied.contains(target.getAbsolutePath()); n++) {
                target = new File(folder, n + "_" + source.getName());
            }
            try {
                // When the picture already lies at the target path, no copy is made, but it still
                // counts as recovered and is scanned.
                if (!target.getCanonicalPath().equals(source.getCanonicalPath())) {
                    copy(source, target);
                }
                copied.add(target.getAbsolutePath());
            } catch (IOException e) {
                Logger.logError("ImageRecovery", "copy failed: " + source, e);
            }
            final int done = i + 1;
            handler.post(() -> showProgress(done, picked.size()));
        }
        if (!copied.isEmpty()) {
            MediaScannerConnection.scanFile(getApplicationContext(), copied.toArray(new String[0]), null, null);
        }
        final int count = copied.size();
        handler.post(() -> showResult(count, folder));
    }

    private static void copy(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        target.setLastModified(source.lastModified());
    }

    private void showProgress(int done, int total) {
        progressBar.setScanProgress(done);
        statusText.setText(getString(R.string.recovery_running, done, total));
    }

    private void showResult(int count, File folder) {
        // The worker posts the result even after the page has been closed, and this check keeps it
        // from updating a finishing activity.
        if (isFinishing()) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        statusText.setText(getString(R.string.recovery_result, count, folder.getAbsolutePath()));
        doneButton.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
