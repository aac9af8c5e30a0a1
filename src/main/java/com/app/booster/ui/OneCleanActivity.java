/*
 * Runs the junk scan, shows the running total while it grows, and cleans everything found as soon
 * as the scan finishes. onCreate starts the scan through CleanManager with this activity as
 * listener. onProgress and onFailure update the number shown, and onFinish moves to cleanAll on
 * the UI thread. cleanAll stops background apps for memory items and passes the rest to
 * TrashCleaner.doClean on a background thread, then measures what is left on disk to work out the
 * bytes freed. showResult adds that to the stored totals and shows the result page.
 */
package com.app.booster.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.app.booster.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.AppPrefs2;
import app.ui.BackgroundExecutor;
import app.ui.BaseActivity;
import app.ui.CacheItem;
import app.ui.CleanManager;
import app.ui.DownloadListener;
import app.ui.FileType;
import app.ui.NewsFragment;
import app.ui.OneCleanBinding;
import app.ui.TrashCleaner;

/**
 * One-click clean: scans the junk the junk-clean page finds (caches, memory, leftovers, useless APKs,
 * ad files), cleans all of it in one step and ends on the result page with the size freed: the memory
 * of the stopped apps and the bytes no longer on disk.
 */
public class OneCleanActivity extends BaseActivity implements DownloadListener {

    private OneCleanBinding binding;
    private TrashCleaner cleaner;
    /**
     * Set once cleaning starts so a repeated onFinish cannot clean twice.
     */
    private boolean cleaning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = OneCleanBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.resultContainer.setVisibility(View.GONE);
        binding.tvTips.setText(R.string.one_clean_scanning);
        binding.tvNumber.setText(Formatter.formatFileSize(this, 0));
        binding.lottieView.playAnimation();
        // The scan reports to this activity through the DownloadListener methods below.
        cleaner = (TrashCleaner) CleanManager.getInstance().startScan(this, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cleaner != null) {
            // The listener is removed and the scan cancelled so no callback reaches the destroyed
            // activity.
            cleaner.removeListener(this);
            cleaner.cancel(false);
        }
    }

    @Override
    public void onProgress(FileType fileType, long size) {
        showFound();
    }

    @Override
    public void onFailure(String error, int code, long totalFiles) {
        showFound();
    }

    @Override
    public void onFinish() {
        runOnUiThread(() -> cleanAll());
    }

    private void showFound() {
        // The callbacks may arrive off the UI thread; the total is read on the calling thread and
        // only the text change is posted.
        final long found = cleaner == null ? 0 : cleaner.getStatistics().getTotalBytes();
        runOnUiThread(() -> binding.tvNumber.setText(Formatter.formatFileSize(this, found)));
    }

    /** Cleans everything the scan found: files are deleted, background apps holding memory are stopped. */
    private void cleanAll() {
        // Cleaning is also skipped when the user is already leaving the page.
        if (cleaning || isFinishing()) {
            return;
        }
        cleaning = true;
        final List<CacheItem> items = new ArrayList<>();
        // Takes the items from every list in the scan's entries, whatever their type.
        for (List<CacheItem> list : cleaner.getStatistics().getEntries().values()) {
            items.addAll(list);
        }
        binding.tvTips.setText(R.string.one_clean_cleaning);
        BackgroundExecutor.execute(() -> {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<CacheItem> files = new ArrayList<>();
            long freed = 0;
            for (CacheItem item : items) {
                // Memory items are stopped by name instead of deleted, and their lastModified
                // value is counted in full as freed.
                if (item.type == FileType.APP_MEM) {
                    am.killBackgroundProcesses(item.name);
                    freed += item.lastModified;
                } else {
                    files.add(item);
                }
            }
            // All files are cleaned in one call; what was actually removed is measured afterwards.
            TrashCleaner.doClean(cleaner, null, files);
            for (CacheItem item : files) {
                String path = item.getPath();
                long left = TextUtils.isEmpty(path) ? 0 : sizeOf(new File(path));
                // The freed amount is the recorded lastModified value minus what is still on disk,
                // never below 0: an entry of 10 MB with 2 MB left adds 8 MB, and one that grew
                // adds 0.
                freed += Math.max(0, item.lastModified - left);
            }
            final long total = freed;
            runOnUiThread(() -> showResult(total));
        });
    }

    /** Bytes still on disk under file, 0 when it is gone. */
    private static long sizeOf(File file) {
        // A path that no longer exists is neither a file nor listable, so it adds 0.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }

    private void showResult(long freedBytes) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        prepareResultPage();
        AppPrefs2 settings = AppPrefs2.getInstance();
        // The stored totals change once per finished clean: the time, the running byte total and
        // the count.
        settings.setLastCleanTime(System.currentTimeMillis());
        settings.setTotalCleanedSize(settings.getTotalCleanedSize() + freedBytes);
        settings.setCleanCount(settings.getCleanCount() + 1);
        binding.lottieView.cancelAnimation();
        binding.groupClean.setVisibility(View.GONE);
        binding.clContent.setVisibility(View.GONE);
        binding.tvTips.setVisibility(View.GONE);
        binding.tvNumber.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.GONE);
        binding.taskView.getRoot().setVisibility(View.GONE);
        binding.resultContainer.setVisibility(View.VISIBLE);
        String freed = Formatter.formatFileSize(this, freedBytes);
        boolean any = freedBytes > 0;
        // When nothing was freed the page shows the no-trash text and no size.
        String result = any ? getString(R.string.cleaned_str, freed) : getString(R.string.no_trash);
        NewsFragment fragment = NewsFragment.newInstance(false, false, true, any, result, any ? freed : "",
                result, "", 0, getString(R.string.one_clean_title), ContextCompat.getColor(this, R.color.color_FF4278F8));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.result_container, fragment)
                .commitAllowingStateLoss();
    }
}
