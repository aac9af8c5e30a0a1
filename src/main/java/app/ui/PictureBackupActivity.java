/*
 * Scans external storage for decodable image files and lists them for selection before handing off
 * to a recovery screen. onCreate settles storage permission directly, by runtime request or
 * through the app settings page, and then scanStorage and startScan run a two-stage pipeline. The
 * first stage counts entries two directory levels deep to set the progress maximum. The second is
 * a recursive walk that adds each image to the static pictures list and emits running counts,
 * using -1 to signal that a directory finished. The static scanning flag gates the walk and the
 * back button, and finish() disposes the scan and clears that shared state.
 */
package app.ui;

import io.reactivex.BackpressureStrategy;
import io.reactivex.FlowableEmitter;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import org.reactivestreams.Publisher;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.app.booster.R;
import com.app.booster.app.BoostApplication;
import com.app.booster.ui.activity.GZCImageRecoveryActivity;
import com.app.booster.view.FLProgressBar;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 扫描外部存储中的图片，供用户选择后备份
 */
public class PictureBackupActivity extends BaseActivity4 implements PictureAdapter.SelectionListener, View.OnClickListener {
    /**
     * Absolute path of the app-named folder directly under the storage root, set in onCreate. Both
     * the counting stage and the walk skip it; being static, it is shared by every instance.
     */
    public static String excludedPath;
    public static final String firstBroadcastAction = StringDecoder.decode("");
    public static final String secondBroadcastAction = StringDecoder.decode("");

    public static final String thirdBroadcastAction = StringDecoder.decode("");
    public static final String fourthBroadcastAction = StringDecoder.decode("");
    /**
     * Static and shared across threads: scanDirectory adds under synchronized(pictures) on the
     * walk thread, and onScanProgress copies it under the same lock. The receiver indexes into it
     * by adapter position.
     */
    public static final ArrayList<MediaItem> pictures = new ArrayList<>();
    /**
     * True while a scan runs. scanDirectory reads it before every directory and entry, so setting
     * it false (cleanup, refreshScanResult) stops the walk at its next check. onBackPressed and
     * the tip text also read it.
     */
    public static final AtomicBoolean scanning = new AtomicBoolean(false);
    /**
     * Incremented once for each entry exactly three path segments below storageRoot; its value is
     * what the progress bar receives.
     */
    public AtomicInteger scannedCount = new AtomicInteger(0);
    private static final int PERMISSION_REQUEST_CODE = 20002;
    private static final int SETTINGS_REQUEST_CODE = 102;
    /**
     * Path prefix used to compute each entry's depth in scanDirectory.
     */
    private final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Suffixes compared by isAcceptedFile; a file ending in any of them is skipped before any
     * decoding.
     */
    private final List<String> excludedSuffixes = Arrays.asList(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""));
    private MaterialButton backupButton;
    private Disposable scanSubscription;
    private RecyclerView recyclerView;
    private PictureAdapter adapter;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private TextView titleText;
    private FLProgressBar progressBar;
    private ConstraintLayout contentLayout;
    private TextView topTipText;
    private TextView rescanText;
    private TextView topEmptyText;
    private ConstraintLayout emptyLayout;
    private String extraPath;
    /**
     * Two actions are handled. The first copies the selection state of an ImageItem extra into
     * pictures at its position, then refreshes that row with the item as payload so the adapter
     * can do a partial bind. The second rebinds one row by int position, ignoring -1, the default
     * when the extra is missing.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, StringDecoder.decode(""))) {
                ImageItem updateImageItem = (ImageItem) intent.getSerializableExtra(StringDecoder.decode(""));
                // Avoids an index error when the list was cleared, as happens at scan start and in
                // cleanup.
                if (pictures.isEmpty()) return;
                pictures.get(updateImageItem.position).setSelected(updateImageItem.isSelected());
                adapter.notifyItemChanged(updateImageItem.position, updateImageItem);//通过payload更新数据
            } else if (TextUtils.equals(action, StringDecoder.decode(""))) {
                // Skips adapter work once the activity is finishing.
                if (PictureBackupActivity.this.isFinishing()) {
                    return;
                }
                int position = intent.getIntExtra(StringDecoder.decode(""), -1);
                if (position != -1) adapter.notifyItemChanged(position);
            }
        }
    };

    /**
     * Collects whichever of the two permissions are not granted, and scans at once when none is
     * missing. If a denial with "don't ask again" was recorded earlier, the system prompt would
     * not appear, so a dialog offers the settings page or exits. Otherwise the system request runs
     * and onRequestPermissionsResult continues the flow.
     */
    private void checkStoragePermission() {
        PermissionHelper checker = PermissionHelper.getInstance(this);
        String firstPermission = StringDecoder.decode("");
        String secondPermission = StringDecoder.decode("");
        List<String> permissions = new ArrayList<>();
        if (!checker.hasPermission(this, firstPermission)) {
            permissions.add(firstPermission);
        }
        if (!checker.hasPermission(this, secondPermission)) {
            permissions.add(secondPermission);
        }

        if (permissions.isEmpty()) {
            //无需动态申请
            scanStorage();
        } else {
            if (AppPrefs2.getInstance().isStoragePermissionDenied()) {
                //之前已经拒绝过一次，不再响应系统弹窗
                showPermissionDialog(R.string.access_storage_title, getString(R.string.access_storage_go_setting_message),
                        R.string.to_setting, (dialog, which) -> openAppSettings(dialog, which),
                        R.string.no_and_cancel, (dialog, which) -> exitOnCancel(dialog, which));

            } else {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Built when back is pressed during a scan; confirming calls finish(), whose cleanup disposes
     * the scan and clears the scanning flag.
     */
    private AlertDialog createCancelDialog() {
        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder();
        dialogBuilder.setContext(this);
        dialogBuilder.setTitle(getResources().getString(R.string.cancel_scanning));
        dialogBuilder.setMessage(getResources().getString(R.string.cancel_image_recovery_tip));
        dialogBuilder.setConfirmText(getResources().getString(R.string.app_clean_dialog_cancel));
        dialogBuilder.setCancelText(getResources().getString(R.string.common_cancel));
        dialogBuilder.setCancelAction(null);
        dialogBuilder.setConfirmAction(() -> this.finishActivity());
        return DialogHelper.create(dialogBuilder);
    }

    /**
     * Disposing stops delivery to this activity; the walk thread itself stops only once the
     * scanning flag is false.
     */
    private void cancelScan() {
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
    }

    /**
     * Resets the list and views, then disposes any previous subscription before subscribing a new
     * one, so only one pipeline updates the views. The count runs on Schedulers2.io(). flatMap
     * switches to the main thread first because startImageScan touches the progress bar. The walk
     * it returns runs on Schedulers2.computation(), and results come back on the main thread for
     * onScanProgress and onScanComplete. Errors go to RxJava's global handler through
     * Functions.ERROR_CONSUMER.
     */
    private void startScan(File topRoot) {
        scanning.set(true);
        pictures.clear();
        contentLayout.setVisibility(View.VISIBLE);
        topTipText.setText(getString(R.string.image_scanning));
        emptyLayout.setVisibility(View.GONE);
        cancelScan();
        scanSubscription = ValueSource.fromCallable(() -> {
                    int allPictures = 0;//统计二级目录下的文件数量，作为进度总数
                    File[] files = topRoot.listFiles();
                    if (files != null) {
                        for (File subDir : files) {
                            // Null entries, plain files and excludedPath are skipped at the first
                            // level only.
                            if (subDir != null && !TextUtils.equals(subDir.getAbsolutePath(), excludedPath) && subDir.isDirectory()) {
                                File[] files1 = subDir.listFiles();
                                if (files1 != null) {
                                    for (File subSubDir : files1) {
                                        if (subSubDir.isDirectory()) {
                                            File[] subFiles = subSubDir.listFiles();
                                            // listFiles returns null for an unreadable directory,
                                            // which then counts as 0.
                                            allPictures += subFiles == null ? 0 : subFiles.length;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    return Pair.create(topRoot, allPictures);
                })
                .subscribeOn(Schedulers2.io())
                .observeOn(Schedulers.mainThread())
                .flatMap(scanParam -> startImageScan(topRoot, scanParam))
                .observeOn(Schedulers.mainThread())
                .doOnComplete(() -> onScanComplete())
                .subscribe(progress -> onScanProgress(progress), Functions.ERROR_CONSUMER);
    }

    private void scanStorage() {
        File topRoot = new File(storageRoot);
        // When the root cannot be listed (null) or is empty, the empty layout is shown and no scan
        // starts.
        if (topRoot.listFiles() == null || topRoot.listFiles().length == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        startScan(topRoot);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            // Backup opens the recovery activity with the launch path and the fixed int 100 as
            // extras; rescan reruns scanStorage, which restarts the whole pipeline.
            case R.id.back_up_pic:
                //跳转到 GZCImageRecoveryActivity
                Intent recoverIntent = new Intent(this, GZCImageRecoveryActivity.class);
                recoverIntent.putExtra(StringDecoder.decode(""), extraPath);
                recoverIntent.putExtra(StringDecoder.decode(""), 100);
                startActivity(recoverIntent);
                break;
            case R.id.re_scan_pic:
                scanStorage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_backup);
        // Set before any scan starts, since both stages compare paths against it.
        excludedPath = storageRoot + File.separator + getString(com.qq.e.R.string.app_name);
        getWindow().setStatusBarColor(getResources().getColor(R.color.color_49A6FF));
        extraPath = getIntent().getStringExtra(StringDecoder.decode(""));
        initViews();
        PermissionHelper checker = PermissionHelper.getInstance(this);
        // With both permissions granted the scan starts at once; otherwise checkStoragePermission
        // is posted 200 ms later on the current (main) looper.
        boolean hasPermission = checker.hasPermission(this, StringDecoder.decode(""))
                && checker.hasPermission(this, StringDecoder.decode(""));
        if (hasPermission) {
            scanStorage();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkStoragePermission();
                }
            }, 200);
        }

        // The tips dialog appears only when refreshAdState() returns true and the two constant
        // strings are equal.
        if (BoostApplication.refreshAdState() && TextUtils.equals(StringDecoder.decode(""), StringDecoder.decode(""))) {
            showBackupTips();
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.boost_result_title);
        backButton = findViewById(R.id.back_btn);
        titleText = findViewById(R.id.title_text);
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setBarColor(new int[]{96, 130, 230});
        // Progress stays 0 until startImageScan sets the maximum from the count stage.
        progressBar.setScanProgress(0);
        contentLayout = findViewById(R.id.content_layout);
        topTipText = findViewById(R.id.top_tip_text);
        topEmptyText = findViewById(R.id.top_empty_text);
        emptyLayout = findViewById(R.id.empty_layout);
        rescanText = findViewById(R.id.re_scan_pic);


        // The adapter gets the launch path; its selection data, observed below with this activity
        // as lifecycle owner, drives onSelectionChanged.
        adapter = new PictureAdapter(extraPath);
        adapter.setSelectionListener(this);
        recyclerView.addItemDecoration(new PictureItemDecoration());
        recyclerView.setAdapter(adapter);
        backupButton = findViewById(R.id.back_up_pic);
        backupButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        rescanText.setOnClickListener(this);

        titleText.setText(R.string.home_main_function_image_recovery);
        titleBar.setBackgroundColor(getResources().getColor(R.color.color_49A6FF));
        // The same receiver is registered for two actions through two helpers; onDestroy
        // unregisters it.
        LocalReceiverHelper.register(this, changeReceiver, firstBroadcastAction);
        ReceiverUtil.registerReceiver(this, changeReceiver, secondBroadcastAction);

        adapter.getSelection().observe(this, hashSet -> onSelectionChanged(hashSet));
    }

    private boolean isAcceptedFile(String path) {
        // Paths without the separator are accepted. Otherwise everything from the last separator
        // to the end must not be in excludedSuffixes; accepted files are still decoded later to
        // confirm they are images.
        int dotIndex = path.lastIndexOf(StringDecoder.decode(""));
        if (dotIndex == -1) {
            return true;
        }

        return !excludedSuffixes.contains(path.substring(dotIndex));
    }

    private void openAppSettings(DialogInterface dialog, int which) {
        // The result returns to onActivityResult under SETTINGS_REQUEST_CODE, which rechecks the
        // permission.
        startActivityForResult(FileOpener.appSettingsIntent(getPackageName()), SETTINGS_REQUEST_CODE);
    }

    private void exitOnCancel(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onSelectionToggled(boolean selected) {
    }

    private void onEmptyTextClick(View btn) {
        // Clearing every selection also disables backup, hides the clear text and restores the
        // scanning or default tip.
        adapter.clearSelection();
        backupButton.setEnabled(false);
        topEmptyText.setVisibility(View.GONE);
        topTipText.setText(getString(scanning.get() ? R.string.image_scanning : R.string.top_tip_text));
    }

    private void finishActivity() throws Exception {
        finish();
    }

    /**
     * Runs on the main thread, so the bar's maximum is set from the stage-one count before the
     * walk starts on the computation scheduler. LATEST backpressure keeps only the newest
     * undelivered value, so intermediate counts, including a -1, can be dropped while the main
     * thread lags.
     */
    private Publisher<Integer> startImageScan(File topRoot, Pair<File, Integer> scanParam) throws Exception {
        progressBar.setScanMax(scanParam.second);
        progressBar.setVisibility(View.VISIBLE);
        return ValueSource.<Integer>create(emitter -> scanAndEmit(topRoot, emitter), BackpressureStrategy.LATEST)
                .subscribeOn(Schedulers2.computation());
    }

    private void onScanComplete() throws Exception {
        // Nothing is updated once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        refreshScanResult();
    }

    private void onScanProgress(Integer progress) throws Exception {
        if (isFinishing()) {
            return;
        }
        // -1 means a directory finished: the title shows the current count and the adapter gets a
        // snapshot copied under the pictures lock, since the walk keeps adding on another thread.
        // Any other value is the running entry count for the bar.
        if (-1 == progress) {
            titleText.setText(getString(R.string.title_image_backup, pictures.size()));
            synchronized (pictures) {
                adapter.setItems(new ArrayList<>(pictures));
            }
        } else {
            progressBar.setScanProgress(progress);
        }
    }

    private void onSelectionChanged(HashSet selectedPictures) {
        int totalSelected = selectedPictures.size();
        // With nothing selected the tip shows scanning or default text and backup is off. With 3
        // selected the tip shows "3", backup is on and the clear text becomes visible.
        if (totalSelected == 0) {
            topTipText.setText(getString(scanning.get() ? R.string.image_scanning : R.string.top_tip_text));
            backupButton.setEnabled(false);
        } else {
            topTipText.setText(getString(R.string.top_tip_count_text, Integer.toString(totalSelected)));
            backupButton.setEnabled(true);
        }

        updateTopEmptyText(totalSelected);
    }

    private void scanAndEmit(File topRoot, FlowableEmitter emitter) throws Exception {
        // Runs on the computation thread and returns at once if the subscriber already cancelled.
        if (emitter.isCancelled() || topRoot == null) {
            return;
        }

        scanDirectory(topRoot, new ScanListener() {
            @Override
            public void onFound(int totalFound) {
                emitter.onNext(totalFound);
            }

            @Override
            public void onDone() {
                emitter.onNext(-1);
            }
        });
        // Completion also fires when the walk was cut short by the scanning flag, so
        // onScanComplete runs in that case too.
        emitter.onComplete();
    }

    private void refreshScanResult() {
        // Ends scanning state, rebinds every row with payload 0 and hides the bar before choosing
        // the empty or list layout.
        scanning.set(false);
        adapter.notifyItemRangeChanged(0, pictures.size(), Integer.valueOf(0));
        progressBar.setVisibility(View.GONE);
        if (pictures.isEmpty()) {
            titleText.setText(getString(R.string.title_image_backup_empty));
            emptyLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        } else {
            int selectionCount = 0;
            // Some items may already be selected through the change receiver, so the tip reflects
            // the existing count.
            for (MediaItem picture : pictures) {
                if (picture.isSelected()) {
                    selectionCount++;
                }
            }
            topTipText.setText(selectionCount > 0 ? getString(R.string.top_tip_count_text, Integer.toString(selectionCount)) : getString(R.string.top_tip_text));
        }
    }

    private void cleanup() {
        // Clearing scanning makes a running walk stop at its next check. pictures is cleared
        // because it is static and would otherwise carry over into the next launch.
        cancelScan();
        scanning.set(false);
        pictures.clear();
        adapter.getSelection().removeObservers(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changeReceiver);
        super.onDestroy();
    }

    /**
     * @param dir          传入的路径
     * @param scanListener 扫描图片监听，成功找到则更新进度
     */
    private void scanDirectory(File dir, ScanListener scanListener) {
        // Recursive depth-first walk. The scanning flag is checked on entry and before each file,
        // so cleanup stops it between files.
        if (!scanning.get()) return;
        if (null == dir) return;
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) return;
        for (File file : files) {
            if (!scanning.get()) return;
            if (null == file) continue;
            // Depth is the number of non-empty segments left after removing storageRoot. With root
            // /storage/emulated/0, the file /storage/emulated/0/DCIM/Camera/a.jpg leaves DCIM,
            // Camera and a.jpg, three segments, so it counts toward progress; files and
            // directories at that depth count alike.
            String tempPath = file.getAbsolutePath().replaceAll(storageRoot, "");
            String[] split = tempPath.split(File.separator);
            int validLength = 0;
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    validLength++;
                }
            }

            if (validLength == 3) {//相对存储根目录深度为3时计入进度
                if (scanListener != null) scanListener.onFound(scannedCount.incrementAndGet());
            }
            if (file.isDirectory()) {
                //跳过排除的目录
                if (TextUtils.equals(file.getPath(), excludedPath)) {
                    continue;
                }

                scanDirectory(file, scanListener);
            } else {
                String filePath = file.getPath();
                if (isAcceptedFile(filePath)) {
                    File picFile = new File(file.getAbsolutePath());
                    if (picFile.exists()) {
                        // inJustDecodeBounds reads only the header. outWidth and outHeight stay -1
                        // when the file cannot be decoded as an image, so only real images are
                        // added, all unselected.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(file.getPath(), options);
                        if (options.outWidth != -1 && options.outHeight != -1) {
                            MediaItem picture = new MediaItem(file.getName(), file.getAbsolutePath(),
                                    file.length(), file.lastModified(), false, options.outWidth, options.outHeight);
                            synchronized (pictures) {
                                pictures.add(picture);
                            }
                        }
                    }
                }
            }
        }

        // Each directory call that reaches its end emits -1, so the list refreshes after every
        // finished directory, not only at the end; early returns skip it.
        if (scanListener != null) scanListener.onDone();
    }

    private void showPermissionDialog(@StringRes int promptTitleId, String promptMsg, @StringRes int posBtnLabelId, DialogInterface.OnClickListener posAction, @StringRes int negBtnLabelId, DialogInterface.OnClickListener negAction) {
        // Not cancelable, so the user must choose settings or exit.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(promptTitleId)
                .setMessage(promptMsg)
                .setPositiveButton(posBtnLabelId, posAction)
                .setNegativeButton(negBtnLabelId, negAction)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 20002:
                // Only grantResults[0], the first permission requested, decides. On denial, if no
                // rationale would be shown (denied with "don't ask again"), the flag is stored so
                // the next check goes straight to the settings dialog; every denial finishes the
                // activity.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限申请成功，开始扫描文件
                    scanStorage();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                        //当拒绝了申请权限请求后，并且用户勾选了不再提醒后，返回false
                        //拒绝权限申请（不再弹窗）
                        AppPrefs2.getInstance().setStoragePermissionDenied(true);
                    }
                    finish();
                }
                break;
        }
    }

    public void updateTopEmptyText(int size) {
        // The clear text shows only while something is selected; its listener is set again on
        // every change.
        if (size > 0) {
            topEmptyText.setVisibility(View.VISIBLE);
            topEmptyText.setOnClickListener(view -> onEmptyTextClick(view));
        } else {
            topEmptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // cleanup runs after super.finish(), so each finish path, including the cancel dialog and
        // a permission denial, disposes the scan and resets the shared static state.
        super.finish();
        cleanup();
    }

    public void showBackupTips() {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setContext(this);
        builder.setMessage(getResources().getString(R.string.pic_backup_tips));
        builder.setConfirmText(getResources().getString(R.string.know));
        DialogHelper.create(builder).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTINGS_REQUEST_CODE) {
            //从设置页返回后重新检查权限
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                scanStorage();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // During a scan, back asks for confirmation instead of leaving.
        if (scanning.get()) {
            createCancelDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * onFound receives the running depth-3 count; onDone fires once for each directory walked to
     * completion.
     */
    public interface ScanListener {
        public void onDone();

        public void onFound(int totalFound);
    }
}
