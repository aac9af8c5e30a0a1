/*
 * Screen that scans the device for groups of similar photos, lists them with checkboxes and
 * deletes the ones the user selects. onCreate builds the views and either starts
 * SimilarPhotoScanner or first asks for permissions; scanListener adds each found group to the
 * front of the shared groups list (the adapter's backing data) and updates progress, and onFinish
 * switches between list and empty states. The filter switch selects every item not marked best. A
 * delete click takes a snapshot of checked items, asks for confirmation, prunes the in-memory
 * groups, and hands the files to DeleteThread. DeleteThread posts MSG_DELETE_DONE to
 * ResultHandler, which refreshes the list. A broadcast receiver copies checkbox changes made on
 * ImageDetailActivity back into the matching items.
 */
package app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.booster.R;
import com.app.booster.ad.AutoRefreshAdView;
import com.app.booster.app.BoostApplication;
import com.app.booster.module.similar.SimilarImgRenderAdView;
import com.app.booster.ui.similar_image.DXEmptyView;
import com.app.booster.ui.similar_image.DXLoadingInside;
import com.app.booster.view.FLProgressBar;
import com.fl.ad.FLAdLoader;
import com.google.android.material.button.MaterialButton;
import com.shoveller.wxclean.view.SmoothCheckBox;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimilarImageActivity extends BaseActivity2 {
    public static final int BATCH_SIZE = 100;
    /**
     * The message code DeleteThread posts on completion and ResultHandler matches.
     */
    private static final int MSG_DELETE_DONE = 963;
    /**
     * Same value as the literal 103 passed by openAppSettings and checked in onActivityResult; all
     * three must change together.
     */
    private static final int REQUEST_SETTINGS = 103;
    /**
     * Request code for ActivityCompat.requestPermissions, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 20003;
    public static final String EXTRA_GROUP_ID = StringDecoder.decode("");
    public static final String EMPTY_VALUE = StringDecoder.decode("");
    public static final String SCAN_ACTION = StringDecoder.decode("");
    public static boolean isActivityActive = false;
    /**
     * Static, so it is shared by all instances; set by scanListener's onStart and onFinish and
     * read by onBackPressed.
     */
    private static boolean isScanning = false;
    private SimilarImageAdapter adapter;
    private AlertDialog cancelDialog;
    private DeleteThread deleteThread;
    private DXEmptyView emptyView;
    private MaterialButton bottomButton = null;
    private TextView countText = null;
    private CompoundButton autoFilterSwitch = null;
    private String groupId = null;
    private int checkedCount = 0;
    /**
     * Sent in the delete event as KiB, by integer division by 1024.
     */
    private long totalBytes = 0;
    private int sourceType = 0;
    /**
     * The adapter is built on this same list, so every change here appears after
     * notifyDataSetChanged.
     */
    private final ArrayList<PhotoGroup> groups = new ArrayList<>();
    /**
     * Created while the activity is constructed, so it delivers on that thread's looper, where the
     * views can be touched.
     */
    private final Handler handler = new ResultHandler(this);
    private SimilarPhotoScanner scanner = null;
    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before the empty check; the extra is only used when at least one group exists.
            ImageItem image = (ImageItem) intent.getSerializableExtra(StringDecoder.decode(""));
            if (SimilarImageActivity.this.groups.isEmpty()) {
                return;
            }
            Iterator it = SimilarImageActivity.this.groups.iterator();
            while (it.hasNext()) {
                PhotoGroup group = (PhotoGroup) it.next();
                // Groups are matched by id, then items by path; every matching item in every
                // matching group gets the same checked state, since no loop stops early.
                if (group.getGroupId().equals(intent.getStringExtra(StringDecoder.decode("")))) {
                    Iterator<PhotoItem> it2 = group.getItems().iterator();
                    while (it2.hasNext()) {
                        PhotoItem item = it2.next();
                        if (image.getPath().equals(item.getPath())) {
                            item.setChecked(image.isChecked());
                        }
                    }
                }
            }
            SimilarImageActivity.this.adapter.notifyDataSetChanged();
            // Recomputes the enabled state of the delete button from the new selection.
            SimilarImageActivity.this.updateDeleteButton();
        }
    };
    private final SimilarPhotoScanner.ScanListener scanListener = new SimilarPhotoScanner.ScanListener() {
        @Override
        public void onStart() {
            isScanning = true;
            // Scan start time is recorded for this instance, while the static isScanning flag is
            // shared.
            SimilarImageActivity.this.scanStartTime = SystemClock.elapsedRealtime();
            SimilarImageActivity.this.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTotal(int total) {
            SimilarImageActivity.this.loadingView.setVisibility(View.GONE);
            SimilarImageActivity.this.progressBar.setMax(total);
        }

        @Override
        public void onProgress(int progress, int max, String message) {
            SimilarImageActivity.this.loadingView.setVisibility(View.GONE);
            SimilarImageActivity.this.progressBar.setProgress(progress);
        }

        @Override
        public void onGroupFound(PhotoGroup group) {
            // Inserted at index 0, so the most recently found group is shown first.
            SimilarImageActivity.this.groups.add(0, group);
            if (SimilarImageActivity.this.groups.size() <= 0) {
                SimilarImageActivity.this.bottomButton.setVisibility(View.GONE);
            } else {
                // The total is recounted across all groups on each new group, so the cost grows
                // with the number of items already found.
                SimilarImageActivity.this.countText.setText(Html.fromHtml(String.format(SimilarImageActivity.this.getString(R.string.similar_pic_all_num), Integer.valueOf(SimilarImageActivity.this.countAllItems()))));
                SimilarImageActivity.this.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFinish() {
            isScanning = false;
            SimilarImageActivity.this.progressBar.setVisibility(View.GONE);
            SimilarImageActivity.this.loadingView.setVisibility(View.GONE);
            // Chooses between the list and the empty view, and shows an ad when nothing was found.
            SimilarImageActivity.this.refreshUi();
            // A cancel dialog left open when the scan ends is closed, since there is nothing left
            // to cancel.
            if (SimilarImageActivity.this.cancelDialog != null && SimilarImageActivity.this.cancelDialog.isShowing()) {
                SimilarImageActivity.this.cancelDialog.dismiss();
            }
            SimilarImageActivity.this.loadingView.setVisibility(View.GONE);
            // The filter switch appears only after the scan, so selection starts from a complete
            // list.
            SimilarImageActivity.this.autoFilterSwitch.setVisibility(View.VISIBLE);
        }
    };
    private long scanStartTime = 0;
    private List<PhotoItem> selectedItems = null;
    private FLProgressBar progressBar = null;
    private DXLoadingInside loadingView = null;

    /**
     * Static accessor through which DeleteThread reaches the handler of its outer activity.
     */
    public static Handler getHandler(SimilarImageActivity activity) {
        return activity.handler;
    }

    private void setupWindowLayout() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.anim_start_color));
        }
    }

    private void initViews() {
        setupWindowLayout();
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.boost_result_title);
        titleBar.setBackgroundColor(getResources().getColor(R.color.anim_start_color));
        titleBar.findViewById(R.id.back_btn).setOnClickListener(view -> onBackClick(view));
        TextView title = (TextView) titleBar.findViewById(R.id.title_text);
        title.setText(R.string.similar_pictures);
        this.loadingView = (DXLoadingInside) findViewById(R.id.loading);
        FLProgressBar fLProgressBar = (FLProgressBar) findViewById(R.id.progress_bar);
        this.progressBar = fLProgressBar;
        fLProgressBar.setColors(new int[]{96, 130, 230});
        this.progressBar.setProgress(0);
        this.loadingView.setText(R.string.common_loading);
        ListView similarListView = (ListView) findViewById(R.id.similar_list);
        // Each checkbox toggle in the list recomputes whether any checked bytes exist.
        this.adapter = new SimilarImageAdapter(this, this.groups, new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean checked) {
                SimilarImageActivity.this.updateDeleteButton();
            }
        });
        this.bottomButton = (MaterialButton) findViewById(R.id.bottom_button);
        DXEmptyView dXEmptyView = (DXEmptyView) findViewById(R.id.emptyView);
        this.emptyView = dXEmptyView;
        dXEmptyView.setText(R.string.not_found_similar_image);
        this.countText = (TextView) findViewById(R.id.image_count);
        CompoundButton compoundButton = (CompoundButton) findViewById(R.id.auto_filt_switch);
        this.autoFilterSwitch = compoundButton;
        // Set before the listener is attached, so this initial state does not run the selection
        // code.
        compoundButton.setChecked(true);
        this.autoFilterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                if (checked) {
                    // Checks every item except the one marked best in each group; see
                    // invertSelection.
                    SimilarImageActivity.this.invertSelection();
                } else {
                    SimilarImageActivity.this.clearSelection();
                }
                SimilarImageActivity.this.updateDeleteButton();
            }
        });
        similarListView.setAdapter(this.adapter);
        // Stays disabled until updateDeleteButton finds at least one checked item with a non-zero
        // size.
        this.bottomButton.setEnabled(false);
        this.bottomButton.setOnClickListener(view -> onDeleteClick(view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_similar_imagefilter);
        readIntentExtras();
        // Created here so onDestroy always has a scanner to detach from; startScan replaces it
        // with a fresh one.
        this.scanner = new SimilarPhotoScanner();
        initViews();
        PermissionHelper checker = PermissionHelper.getInstance(this);
        // Both permissions granted means scanning starts at once; otherwise the permission flow
        // runs after 200 ms on the main looper.
        if (checker.hasPermission(this, StringDecoder.decode("")) && checker.hasPermission(this, StringDecoder.decode(""))) {
            startScan();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SimilarImageActivity.this.checkStoragePermission();
                }
            }, 200L);
        }
        // Paired with unregisterSelectReceiver in onDestroy.
        ImageDetailActivity.registerSelectReceiver(this, this.resultReceiver, StringDecoder.decode(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageDetailActivity.unregisterSelectReceiver(this, this.resultReceiver);
        // Detaching the listener keeps scan callbacks from touching this destroyed activity's
        // views.
        this.scanner.removeListener(this.scanListener);
        isActivityActive = false;
    }

    @Override
    public void onBackPressed() {
        if (isScanning) {
            // While scanning, back asks for confirmation instead of leaving; the dialog is built
            // once and reused.
            buildCancelDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Lazily builds a non-cancelable dialog whose cancel action runs cancelScan and whose confirm
     * action does nothing, then keeps it for later calls.
     */
    private AlertDialog buildCancelDialog() {
        if (this.cancelDialog == null) {
            ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
            builder.setContext(this);
            builder.setTitle(getResources().getString(R.string.cancel_scanning));
            builder.setMessage(getResources().getString(R.string.confirm_dialog_msg));
            builder.setConfirmText(getResources().getString(R.string.app_clean_dialog_cancel));
            builder.setCancelText(getResources().getString(R.string.common_cancel));
            builder.setConfirmAction(null);
            builder.setCancelAction(() -> cancelScan());
            this.cancelDialog = DialogHelper.create(builder);
            this.cancelDialog.setCancelable(false);
            return this.cancelDialog;
        }
        return this.cancelDialog;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startScan();
            } else {
                // A denial for which the system will show no rationale is remembered, so the next
                // checkStoragePermission sends the user to app settings.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    AppPrefs2.getInstance().setPermissionDeniedForever(true);
                }
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 103 is the return from app settings; -1 is PackageManager.PERMISSION_DENIED, and only
        // one permission is re-checked here before scanning.
        if (requestCode == 103) {
            int checkResult = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
            if (checkResult == -1) {
                finish();
                return;
            } else {
                startScan();
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    /**
     * Sums item counts over all groups, skipping groups whose item list is null; an empty list of
     * groups gives 0.
     */
    private int countAllItems() {
        ArrayList<PhotoGroup> arrayList = this.groups;
        if (arrayList != null && arrayList.size() != 0) {
            int count = 0;
            for (PhotoGroup group : this.groups) {
                if (group.getItems() != null) {
                    count += group.getItems().size();
                }
            }
            return count;
        }
        return 0;
    }

    public void refreshUi() {
        boolean isEmpty = this.groups.isEmpty();
        if (isEmpty) {
            // setChecked(false) fires the switch listener, which calls clearSelection (a no-op on
            // empty groups) and updateDeleteButton.
            this.autoFilterSwitch.setChecked(false);
            this.autoFilterSwitch.setEnabled(false);
            showAd();
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        this.countText.setText(Html.fromHtml(String.format(getString(R.string.similar_pic_all_num), Integer.valueOf(countAllItems()))));
        if (isEmpty) {
            this.bottomButton.setVisibility(View.GONE);
            this.countText.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.bottomButton.setVisibility(View.VISIBLE);
            this.countText.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        // Called last, after any switch change, so the button reflects the final selection.
        updateDeleteButton();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        this.groupId = groupId;
        // sourceType is -1 when the extra is absent.
        this.sourceType = intent.getIntExtra(StringDecoder.decode(""), -1);
        if (!TextUtils.isEmpty(groupId) && !this.groupId.equals(EMPTY_VALUE)) {
        }
    }

    private void startScan() {
        this.scanner = new SimilarPhotoScanner();
        // The listener is added before start2, so callbacks fired during start reach this
        // activity.
        this.scanner.addListener(this.scanListener);
        this.scanner.start2();
    }

    private void cancelScan() {
        // Detaching before finish stops further callbacks into this activity.
        this.scanner.removeListener(this.scanListener);
        finish();
    }

    /**
     * Prunes the in-memory groups on the calling thread before the files are deleted in the
     * background. For example, a group of three with two selected keeps one item, falls below two
     * and is removed from the list, while that remaining file is not deleted.
     */
    private void startDelete(List<PhotoItem> selItems) {
        Iterator<PhotoGroup> it;
        ArrayList<PhotoGroup> list;
        if (selItems != null && (list = this.groups) != null) {
            it = list.iterator();
            while (it.hasNext()) {
                PhotoGroup group = it.next();
                for (PhotoItem item : selItems) {
                    group.getItems().remove(item);
                }
                // A group with fewer than two pictures is no longer a similar group
                if (group.getItems().size() < 2) {
                    it.remove();
                }
            }
        }
        // The thread gets the same list; the screen refreshes only when its MSG_DELETE_DONE
        // message arrives.
        this.deleteThread = new DeleteThread(selItems);
        this.deleteThread.start();
    }

    private void onDeleteClick(View view) {
        // The selection is captured at click time; the confirmation dialog shows its size and
        // performDelete deletes exactly this list.
        this.selectedItems = getSelectedItems();
        showDeleteConfirm();
        ClickTracker.getInstance().track(StringDecoder.decode(""));
        AdLoaderHub.getInstance(BoostApplication.getInstance()).saveEvent(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void performDelete() {
        try {
            JSONObject jSONObject = new JSONObject();
            // Event fields: switch state, checked count and size in KiB, e.g. 5000 bytes is sent
            // as 4.
            jSONObject.put(StringDecoder.decode(""), this.autoFilterSwitch.isChecked());
            jSONObject.put(StringDecoder.decode(""), this.checkedCount);
            jSONObject.put(StringDecoder.decode(""), this.totalBytes / 1024);
            AdLoaderHub.getInstance(BoostApplication.getInstance()).sendEvent(StringDecoder.decode(""), jSONObject);
        } catch (JSONException e) {
            Logger.logError(StringDecoder.decode(""), StringDecoder.decode(""), e);
        }
        deleteChecked();
        // Turning the switch off runs its listener, which unchecks the remaining items and
        // disables the delete button.
        if (this.autoFilterSwitch.isChecked()) {
            this.autoFilterSwitch.setChecked(false);
        }
    }

    private void deleteChecked() {
        List<PhotoItem> list = this.selectedItems;
        if (list != null) {
            startDelete(list);
        }
    }

    /**
     * Returns checked items from all groups in a new list, group by group in list order.
     */
    public List<PhotoItem> getSelectedItems() {
        ArrayList<PhotoItem> selected = new ArrayList<>();
        Iterator<PhotoGroup> it = this.groups.iterator();
        while (it.hasNext()) {
            PhotoGroup group = it.next();
            for (PhotoItem item : group.getItems()) {
                if (item.isChecked()) {
                    selected.add(item);
                }
            }
        }
        return selected;
    }

    /**
     * Overwrites the whole selection: in a group [best, a, b], a and b become checked and best
     * becomes unchecked, whatever their earlier state.
     */
    private void invertSelection() {
        ArrayList<PhotoGroup> arrayList = this.groups;
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<PhotoGroup> it = this.groups.iterator();
            while (it.hasNext()) {
                PhotoGroup group = it.next();
                for (PhotoItem item : group.getItems()) {
                    item.setChecked(!item.isBest());
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Unchecks every item; with no groups it returns without notifying the adapter.
     */
    private void clearSelection() {
        ArrayList<PhotoGroup> arrayList = this.groups;
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<PhotoGroup> it = this.groups.iterator();
            while (it.hasNext()) {
                PhotoGroup group = it.next();
                for (PhotoItem item : group.getItems()) {
                    item.setChecked(false);
                }
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    private void showAd() {
        // An ad is shown only if the app allows ads and a rule exists whose condition passes;
        // renderType 0 uses a banner, any other value a refreshing native view.
        if (BoostApplication.isAdAllowed()) {
            RiskPolicy.RiskRule adItem = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
            if (adItem == null || !adItem.checkCondition()) {
                return;
            }
            final AutoRefreshAdView autoRefreshAdView = (AutoRefreshAdView) findViewById(R.id.ad_view_similar);
            if (adItem.renderType == 0) {
                AdManager3.getManager().showBanner(this, StringDecoder.decode(""), autoRefreshAdView, StringDecoder.decode(""), false);
            } else {
                loadAdInto(this, autoRefreshAdView, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    private void loadAdInto(final Activity activity, final ViewGroup container, String sid, String channel) {
        // A layout without the ad container simply shows no ad.
        if (container == null) {
            return;
        }
        FLAdLoader adLoader = new FLAdLoader.Builder(activity).setExpressHeight(AdConfig2.getScreenHeight()).setSid(sid).setChannel(channel).build();
        adLoader.setCallback(new AdListenerAdapter() {
            @Override
            public void onLoadFailed(AdError error) {
                super.onLoadFailed(error);
            }

            @Override
            public void onShowFailed(AdError error) {
                super.onShowFailed(error);
            }
        });
        RiskPolicy.RiskRule adItem = RiskPolicy.getRule(AdConfig3.AdPlacement.NO_RISK);
        // The factory builds a new render view for each ad shown in the container.
        adLoader.showRefreshAd(activity, container, () -> new NativeAdHolder(new SimilarImgRenderAdView(activity)), adItem);
    }

    private void showDeleteConfirm() {
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder();
        dialog.setContext(this);
        dialog.setTitle(getResources().getString(R.string.app_clean_dialog_title_confirm));
        // Relies on selectedItems having been set by onDeleteClick; the message shows how many
        // items will be deleted.
        dialog.setMessage(Html.fromHtml(getString(R.string.duplicate_image_delete_confirm, new Object[]{Integer.valueOf(this.selectedItems.size())})));
        dialog.setConfirmText(getResources().getString(R.string.app_clean_dialog_delete));
        dialog.setCancelText(getResources().getString(R.string.cancel));
        dialog.setConfirmAction(() -> performDelete());
        dialog.setCancelAction(null);
        DialogHelper.create(dialog).show();
    }

    private void checkStoragePermission() {
        PermissionHelper checker = PermissionHelper.getInstance(this);
        String readStorage = StringDecoder.decode("");
        String writeStorage = StringDecoder.decode("");
        List<String> deniedPerms = new ArrayList<>();
        if (!checker.hasPermission(this, readStorage)) {
            deniedPerms.add(readStorage);
        }
        if (!checker.hasPermission(this, writeStorage)) {
            deniedPerms.add(writeStorage);
        }
        // Only missing permissions are requested; with none missing the scan starts directly.
        if (deniedPerms.isEmpty()) {
            startScan();
        } else if (AppPrefs2.getInstance().isPermissionDeniedForever()) {
            // The system dialog will no longer show, so send the user to the app settings
            DialogInterface.OnClickListener accept = (dialogInterface, i) -> openAppSettings(dialogInterface, i);
            DialogInterface.OnClickListener deny = (dialogInterface, i) -> closeOnDeny(dialogInterface, i);
            showPermissionDialog(R.string.access_storage_title, getString(R.string.access_storage_go_setting_message), R.string.to_setting, accept, R.string.no_and_cancel, deny);
        } else {
            String[] permissionArray = deniedPerms.toArray(new String[0]);
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_STORAGE_PERMISSION);
        }
    }

    private void showPermissionDialog(@StringRes int title, String message, @StringRes int confirm, DialogInterface.OnClickListener confirmListener, @StringRes int cancel, DialogInterface.OnClickListener cancelListener) {
        // Not cancelable, so the user has to choose a button; each listener either opens settings
        // or finishes.
        new androidx.appcompat.app.AlertDialog.Builder(this).setCancelable(false).setTitle(title).setMessage(message).setPositiveButton(confirm, confirmListener).setNegativeButton(cancel, cancelListener).show();
    }

    private void closeOnDeny(DialogInterface dialog, int i) {
        finish();
    }

    private void openAppSettings(DialogInterface dialog, int i) {
        // The result comes back to onActivityResult with 103, which re-checks the permission and
        // either scans or finishes.
        startActivityForResult(FileOpener.getAppSettingsIntent(getPackageName()), 103);
    }

    /**
     * Enables the delete button only when the checked items' sizes sum above zero, so checked
     * items whose sizes are all 0 leave it disabled.
     */
    private void updateDeleteButton() {
        long selectedBytes = 0;
        ArrayList<PhotoGroup> arrayList = this.groups;
        if (arrayList != null && arrayList.size() > 0) {
            Iterator<PhotoGroup> it = this.groups.iterator();
            while (it.hasNext()) {
                for (PhotoItem item : it.next().getItems()) {
                    if (item.isChecked()) {
                        selectedBytes += item.getSize();
                    }
                }
            }
        }
        if (selectedBytes > 0) {
            this.bottomButton.setEnabled(true);
        } else {
            this.bottomButton.setEnabled(false);
        }
    }

    /**
     * Runs off the main thread; it only reads its own item list, since the groups were already
     * pruned by startDelete.
     */
    public class DeleteThread extends Thread {
        public List<PhotoItem> items;

        public DeleteThread(List<PhotoItem> items) {
            this.items = items;
        }

        @Override
        public void run() {
            long totalSize = 0;
            for (int i = 0; i < this.items.size(); i++) {
                PhotoItem item = this.items.get(i);
                File file = new File(item.getPath());
                // The media store row is removed even when the file itself is already gone
                if (file.exists()) {
                    Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // The selection is built from a fixed prefix plus the item id, so each call
                    // targets one row.
                    SimilarImageActivity.this.getContentResolver().delete(uri, StringDecoder.decode("") + item.getId(), null);
                    file.delete();
                } else {
                    Uri uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    SimilarImageActivity.this.getContentResolver().delete(uri2, StringDecoder.decode("") + item.getId(), null);
                }
                // Adds each processed item's recorded size; the results of the delete calls are
                // not checked.
                totalSize += item.getSize();
            }
            // Posts the total through the activity's handler, so the UI refresh runs on the
            // handler's thread.
            SimilarImageActivity.getHandler(SimilarImageActivity.this).obtainMessage(SimilarImageActivity.MSG_DELETE_DONE, Long.valueOf(totalSize)).sendToTarget();
        }
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a destroyed activity alive.
     */
    public static class ResultHandler extends Handler {
        private WeakReference<SimilarImageActivity> activity;

        public ResultHandler(SimilarImageActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            SimilarImageActivity activity = this.activity.get();
            // If the activity has already been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            if (message.what == SimilarImageActivity.MSG_DELETE_DONE) {
                activity.adapter.notifyDataSetChanged();
                // Groups were already pruned before the thread started, so this refresh shows the
                // remaining items or the empty view.
                activity.refreshUi();
            }
        }
    }
}
