/*
 * Runs file sources in the background and groups their results for display. startScanning runs the
 * FileSource on a single background thread. Then, on the main thread, refresh regroups its tasks
 * by label and hands the groups and the pending value to the CleanView. startLoadingData does the
 * same for a LoadSource and then notifies the ScanCallback. setProvider or setLoadListener must be
 * called first, or the matching start method throws. Each start keeps a Disposable so the matching
 * stop method can cancel it.
 */
package app.ui;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.shoveller.wxclean.R;
import com.shoveller.wxclean.provider.WxCleanProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileCleanManager {
    public static final String TAG = StringDecoder.decode("");
    private static FileCleanManager instance = null;
    /**
     * Maps a group label to its big and small icons. It is static, shared by every instance and
     * filled once by the static block.
     */
    private static HashMap<String, IconPair> iconMap = new HashMap<>();
    private FileSource provider = null;
    private LoadSource loadListener = null;
    private CleanView displayListener = null;
    private ScanCallback scanFinishedListener = null;
    /**
     * Each groupItems call replaces this list rather than changing it, so a list returned earlier
     * by getGroups keeps the old groups.
     */
    private List<FileGroup> groups = new ArrayList<>();
    private Disposable scanDisposable = null;
    private Disposable loadDisposable = null;
    private FileCleanManager() {
    }
    /**
     * A new group starts each time an item's label differs from the previous item's, so only
     * adjacent items share a group. For example, labels A, A, B, A give three groups: A with two
     * items, B with one, and A with one. Callers who want one group per label must pass items
     * sorted by label.
     */
    private void groupItems(List<TaskItem> items) {
        this.groups = new ArrayList<>();
        String label = "";
        FileGroup group = null;
        for (TaskItem item : items) {
            if (!label.equals(item.getLabel())) {
                label = item.getLabel();
                group = new FileGroup();
                String name = item.getLabel();
                int smallIcon;
                // A known label gets its big icon as the group icon and its small icon as the
                // small one; an unknown label uses the placeholder for both.
                if (iconMap.containsKey(name)) {
                    IconPair icons = iconMap.get(name);
                    group.setIconRes(icons.getBigIcon());
                    smallIcon = icons.getSmallIcon();
                } else {
                    smallIcon = R.drawable.shortvideo_placeholder;
                    group.setIconRes(smallIcon);
                }

                group.setSmallIconRes(smallIcon);
                group.setName(name);
                group.addItem(item);
                this.groups.add(group);
            } else {
                group.addItem(item);
            }
        }
    }
    public static FileCleanManager getInstance() {
        if (instance == null) {
            synchronized(FileCleanManager.class) {
                // Checked again inside the lock, so two threads that both saw null create only one
                // instance between them.
                if (instance == null) {
                    instance = new FileCleanManager();
                }
            }
        }
        return instance;
    }
    /**
     * Once setDataSource succeeds, the result is whatever extractMetadata returns, even null.
     * defaultValue is kept for a null path or when the data source or extraction throws. openFile
     * uses the result as the intent's MIME type.
     */
    public static String getVideoDuration(String filePath, String defaultValue) {
        String duration = defaultValue;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        if (filePath != null) {
            try {
                mmr.setDataSource(filePath);
                // 12 = MediaMetadataRetriever.METADATA_KEY_MIMETYPE
                duration = mmr.extractMetadata(12);
            } catch (Exception ignored) {
            }
        }
        return duration;
    }
    private void notifyScanFinished() {
        if (this.scanFinishedListener != null) {
            this.scanFinishedListener.onScanFinished();
        }
    }
    public void refresh() {
        DebugLog2.info(TAG, StringDecoder.decode(""));
        // When called from startScanning, this runs on the main thread after the provider has
        // finished on the single-thread scheduler.
        this.groupItems(this.provider.getTasks());
        DebugLog2.info(TAG, StringDecoder.decode("") + this.groups.toString());
        if (this.displayListener != null) {
            this.displayListener.showGroups(this.groups, this.provider.getPending());
        }
    }
    public void stopLoadingData() {
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            this.loadDisposable.dispose();
        }
    }
    public void stopScanning() {
        if (this.scanDisposable != null && !this.scanDisposable.isDisposed()) {
            this.scanDisposable.dispose();
        }
    }
    /**
     * After clearing, groupItems gives every group the placeholder icon.
     */
    public void clearIconMap() {
        if (iconMap != null) {
            iconMap.clear();
        }
    }
    public void startLoadingData() {
        if (this.loadListener == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            // The stored Disposable is overwritten, so a second start without a stop leaves only
            // the newer run cancellable.
            this.loadDisposable = ThreadUtils.runOnSingleThenMain(this.loadListener, () -> {
                this.notifyScanFinished();
            });
        }
    }
    public void startScanning() {
        if (this.provider == null) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            // Same pattern as loading: the provider runs off the main thread, then refresh
            // rebuilds the groups and updates the display.
            this.scanDisposable = ThreadUtils.runOnSingleThenMain(this.provider, this::refresh);
        }
    }
    public List<TaskItem> getItems() {
        return this.provider.getTasks();
    }
    public List<FileGroup> getGroups() {
        return this.groups;
    }
    public void setLoadListener(LoadSource loadListener) {
        this.loadListener = loadListener;
    }
    public void setProvider(FileSource provider) {
        this.provider = provider;
    }
    public void openFile(Context context, File file) {
        Intent intent = new Intent(StringDecoder.decode(""));
        String type = getVideoDuration(file.getAbsolutePath(), StringDecoder.decode(""));
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(1);
            uri = FileProvider.getUriForFile(context, WxCleanProvider.getAuthority(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.wx_can_not_open_this_file, Toast.LENGTH_SHORT).show();
        }
    }
    public void setScanFinishedListener(ScanCallback scanFinishedListener) {
        this.scanFinishedListener = scanFinishedListener;
    }
    public void setDisplayListener(CleanView displayListener) {
        this.displayListener = displayListener;
    }
    static {
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_dy_icon, R.drawable.small_dy_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_hs_icon, R.drawable.small_hs_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_hsjs_icon, R.drawable.small_hsjs_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_ppx_icon, R.drawable.small_ppx_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_ks_icon, R.drawable.small_ks_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_yk_icon, R.drawable.small_yk_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_lsp_icon, R.drawable.small_lsp_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_ws_icon, R.drawable.small_ws_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_yku_icon, R.drawable.small_yku_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_aqy_icon, R.drawable.small_aqy_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_xgsp_icon, R.drawable.small_xgsp_icon));
        iconMap.put(StringDecoder.decode(""), new IconPair(R.drawable.big_tx_icon, R.drawable.small_tx_icon));
    }
}
