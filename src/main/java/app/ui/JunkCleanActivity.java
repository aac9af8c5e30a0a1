/*
 * Runs a junk scan and clean screen: onCreate builds six cleaning categories with matching group
 * rows and starts the scan animation, whose start listener checks storage permissions and then
 * calls initListView to start scanning through CleanManager with this activity as listener. Scan
 * callbacks update group sizes, the scanning readout and the status-bar tint. When the scan ends,
 * setupAdapter hides categories without junk, fills the expandable list and the checked-state
 * table, and enables the clean button. startClean hands the checked items to the cleaner and
 * chains a colour fade, a Lottie clip and a size count-up, after which the result fragment is
 * shown and clean statistics are saved in AppPrefs2. The started, cleaned and previousSize fields
 * keep this multi-callback flow from repeating work.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.app.booster.app.BoostApplication;
import com.app.booster.utils.AppTaskUtils;
import com.fl.ad.FLAdLoader;
import com.xyz.dom.widget.RippleTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the scanner's progress listener and as the list adapter's selection callback, so most
 * of its methods are driven by the cleaner or the adapter rather than by the user.
 */
public class JunkCleanActivity extends BaseActivity implements View.OnClickListener, DownloadListener, TransferListener, JunkListAdapter.AdapterCallback {

    /**
     * Sentinel written as the last cleaned size once a result has been shown; showCleanResultPage
     * treats a stored value equal to it as nothing cleaned.
     */
    private static final String noTrashSize = StringDecoder.decode("");

    private static final String TAG = JunkCleanActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult when the user returns from the app settings screen opened by the
     * permission dialog.
     */
    private static final int SETTINGS_REQUEST_CODE = 101;
    /**
     * Matched in onRequestPermissionsResult for the runtime storage permission request.
     */
    private static final int PERMISSION_REQUEST_CODE = 20001; // 权限请求码

    private TextView totalSizeView;
    private ExpandableListView listView;
    private JunkListAdapter adapter;
    private LottieAnimationView scanAnimation;
    private ConstraintLayout lottieLayout, cleanLayout;
    private RippleTextView cleanButton;
    private CleanManager cleanerFactory;
    private TrashCleaner cleaner;
    private ValueAnimator sizeAnimator, colorAnimator;
    private ArrayList<Long> sizeList;
    /**
     * Allocated as items.size() rows of 1000 in initData; setupAdapter later replaces each visible
     * row with one sized to that category's child count.
     */
    private boolean[][] checkedStates;
    /**
     * accumulatedSize sums the five file types that share group 2 in onProgress; cleanableSize is
     * the adapter's checked size from the last selection change.
     */
    private long accumulatedSize, cleanableSize;
    /**
     * One JunkGroup2 per category, in the same order as items, so onProgress can address groups by
     * fixed index.
     */
    private ArrayList<JunkGroup2> groupItems;
    private HashMap<Integer, Boolean> expandedStates;
    private TextView trashSizeView;
    private String sizeUnit;
    private RelativeLayout headContent, mainContent;
    private String sourceTag;
    private long trashSize;
    private List<BaseCleanCategory> items = new ArrayList<>();

    private int[] categoryColors;
    private TextView scanningDataView;
    private AppPrefs2 settings;
    /**
     * The final count-up runs for animationDuration + 800, which is 3800 ms.
     */
    private int animationDuration = 3000;
    /**
     * Set by the first setupAdapter call so that onScanFinished and onFinish together build the
     * list only once.
     */
    private boolean started = false;
    /**
     * Last size reported through onFailure; when it is still zero at the end of the scan,
     * finishScan goes straight to the result page.
     */
    private long scannedSize = 0;
    /**
     * onFailure builds pendingItem; showScanData copies it into currentItem, which the end
     * listener in animateTrashSize reads to continue the count.
     */
    private ScanSizeItem pendingItem, currentItem = new ScanSizeItem("", 0, 0);
    /**
     * Set when the result page is shown; onBackPressed only sends its tracking event after that.
     */
    private boolean cleaned = false;
    private NewsFragment cleanResultFragment;
    /**
     * currentSize is the newest reported size and previousSize the target of the last count
     * animation; lastTotalSize is the scan total that onBackPressed saves as pending junk size.
     */
    private long currentSize = 0, previousSize = 0, lastTotalSize;

    /**
     * Receives sizes through update in onFailure and maps them to a colour; this listener applies
     * that colour to the scan layout and the status bar.
     */
    private StatusBarTinter statusBarTinter = new StatusBarTinter(new StatusBarTinter.ColorListener() {

        @Override
        public void onColorChanged(int color) {
            lottieLayout.setBackgroundColor(color);
            getWindow().setStatusBarColor(color);
        }

    });

    /**
     * A zero total means no junk list is built: the result page and result ad appear instead. Both
     * branches post a TimedToggle event carrying the scanned size.
     */
    private void finishScan() {
        if (scannedSize == 0) {
            showCleanResultPage();
            AdManager3.getInstance().showResultAd(this, AdConfig3.getInstance().getAdKey(), null, false, StringDecoder.decode(""), null);
        } else {
            setupAdapter();
        }
        EventBus.getDefault().post(new TimedToggle(false, scannedSize));
    }

    /**
     * Runs on the executor after onFailure. A new count animation starts only if the size grew and
     * the scan animation is still playing; otherwise a running count picks up currentItem when it
     * ends.
     */
    private void showScanData(String s, long size) {
        scanningDataView.setText(s);
        currentSize = size;
        currentItem = pendingItem;
        if (previousSize < size && scanAnimation.isAnimating()) {
            animateTrashSize(pendingItem);
        }
    }

    /**
     * Confirm action of the cancel dialog: it cancels the cleaner task and the scan animation,
     * shows an ad, records the cancellation in AppPrefs2 and closes the screen.
     */
    private void cleanAndExit() throws Exception {
        cleaner.cancel(true);
        scanAnimation.pauseAnimation();
        scanAnimation.cancelAnimation();
        AdManager3.getInstance().showAd(this, null, AdConfig3.getInstance().getAdKey(), StringDecoder.decode(""));
        AppPrefs2.getInstance().setScanCancelled(true);
        finish();
    }

    /**
     * Shared by the colour fade: each frame paints both the clean layout and the status bar with
     * the same interpolated colour.
     */
    private void onColorUpdate(ValueAnimator animation) {
        int color = (Integer) animation.getAnimatedValue();
        cleanLayout.setBackgroundColor(color);
        WindowColorUtil.setStatusBarColor(this, color);
    }

    /**
     * Called once from initListView, so the ad request starts together with the scan.
     */
    private void loadAd() {
        new FLAdLoader.Builder(this)
                .setExpressHeight(AdConfig2.getExpressHeight())
                .setSid(StringDecoder.decode(""))
                .setChannel(StringDecoder.decode(""))
                .build().loadAd2();
    }

    /**
     * Shows the scanned size during the scan. Depending on the units of the old and new values, it
     * either sets the text directly or counts whole numbers from the previous value to the new one
     * over 2000 ms. When a count ends and a larger size has arrived meanwhile, it animates
     * currentItem next, so counts run one after another.
     */
    private void animateTrashSize(ScanSizeItem trashSize) {
        long sizeValue = trashSize.getSize();
        final TextView size = (TextView) findViewById(com.app.booster.R.id.scanning_trash);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        size.setTypeface(typeface);

        Pair<String, String> formatterSize = SizeFormatter2.formatPair(sizeValue);
        final String sizeUnit = formatterSize.second;
        String pendingSize = formatterSize.first;

        String lastTrashSize = SizeFormatter2.format(previousSize);
        // Returning here leaves previousSize unchanged, so the next report is still compared with
        // the last value that was shown.
        if (sizeUnit == null) {
            return;
        }
        // When a previous value exists and this condition holds, the text is set at once without a
        // count.
        if (previousSize != 0 && (!getSizeUnit(lastTrashSize).equals(sizeUnit) || !StringDecoder.decode("").equals(sizeUnit))) {
            size.setText(pendingSize + sizeUnit);
        } else {
            // Drops the last two characters of the formatted previous size and truncates the rest;
            // for example, a six-character string whose first four are "12.5" yields 12. The count
            // starts at 0 when nothing was shown yet.
            int lastSizeValue = previousSize != 0 ? (int) Float.parseFloat(lastTrashSize.substring(0, lastTrashSize.length() - 2)) : 0;
            // Truncated to an integer, so a new value of "3.7" ends the count at 3.
            final int values = (int) Float.parseFloat(pendingSize);
            // Reused across frames: it is cleared and refilled on each update.
            final StringBuilder sizeStringBuilder = new StringBuilder();
            final ValueAnimator sizeBroadcast = ValueAnimator.ofInt(lastSizeValue, values);
            sizeBroadcast.setDuration(2000);
            sizeBroadcast.addUpdateListener(animation -> {
                int newSize = (Integer) animation.getAnimatedValue();
                sizeStringBuilder.delete(0, sizeStringBuilder.length());
                sizeStringBuilder.append(newSize);
                sizeStringBuilder.append(sizeUnit);
                size.setText(sizeStringBuilder.toString());
            });
            sizeBroadcast.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A count that ends after the screen starts closing must not start another
                    // one.
                    if (isFinishing()) {
                        return;
                    }

                    // Continues only while newer data is larger than what was just shown and the
                    // item's progress has not reached 100.
                    if (currentSize > previousSize && trashSize.getProgress() != 100) {
                        animateTrashSize(currentItem);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            sizeBroadcast.start();
        }
        // Updated right after the count starts, not when it ends, so the next showScanData
        // compares against this target.
        previousSize = sizeValue;
    }

    /**
     * Looks up the clean layout again, shows it, and picks a background gradient from the
     * formatted size. For the second unit the number picks the gradient: under 1 fades from
     * categoryColors[3] to [0], under 100 goes through [1] as well (for example "45.2"), and
     * larger values use the same four-stop path as the first unit. Any other unit fades from [3]
     * to [0].
     */
    private void applyResultColors(final Pair<String, String> perfect, final int normalStopColor, final int fineStopColor) {
        cleanLayout = (ConstraintLayout) findViewById(com.xyz.dom.R.id.clean_layout);
        cleanLayout.setVisibility(View.VISIBLE);
        if (perfect == null) {
            return;
        }
        if (StringDecoder.decode("").equals(perfect.second)) {
            cleanLayout.setBackgroundColor(normalStopColor);
            startColorAnimation(normalStopColor,
                    getColorValue(com.app.booster.R.color.color_FC7734),
                    getColorValue(com.app.booster.R.color.color_FF9E30),
                    fineStopColor);
        } else if (StringDecoder.decode("").equals(perfect.second)) {
            float perfect_value = Float.parseFloat(perfect.first);
            if (perfect_value < 1.0f) {
                cleanLayout.setBackgroundColor(categoryColors[3]);
                startColorAnimation(categoryColors[3], categoryColors[0]);
            } else if (perfect_value < 100.0f) {
                cleanLayout.setBackgroundColor(categoryColors[3]);
                startColorAnimation(
                        categoryColors[3],
                        categoryColors[1],
                        categoryColors[0]
                );
            } else {
                cleanLayout.setBackgroundColor(normalStopColor);
                startColorAnimation(normalStopColor,
                        getColorValue(com.app.booster.R.color.color_FC7734),
                        getColorValue(com.app.booster.R.color.color_FF9E30),
                        fineStopColor);
            }
        } else {
            cleanLayout.setBackgroundColor(categoryColors[3]);
            startColorAnimation(categoryColors[3], categoryColors[0]);
        }
    }

    /**
     * ofArgb interpolates across all given colours in order over 3800 ms at linear speed; the
     * animator is kept in colorAnimator so onDestroy can cancel it.
     */
    private void startColorAnimation(int... colors) {
        colorAnimator = ValueAnimator.ofArgb(colors);
        colorAnimator.addUpdateListener(animation -> onColorUpdate(animation));
        colorAnimator.setDuration(3800);
        colorAnimator.setInterpolator(new LinearInterpolator());
        colorAnimator.start();
    }

    /**
     * Switches from the list to the result fragment. It reads the last cleaned size to choose the
     * texts, then stores the clean time, writes the sentinel back and zeroes the pending junk
     * size, so the next visit starts from nothing.
     */
    private void showCleanResultPage() {
        cleaned = true;
        prepareResultPage();
        AdLoaderHub.reportPair(StringDecoder.decode(""), sourceTag);
        if (scanAnimation != null && scanAnimation.isAnimating()) {
            scanAnimation.pauseAnimation();
        }

        // Must be read before the sentinel is written near the end of this method, or the fragment
        // would always show the empty state.
        String result = settings.getLastCleanedSize();
        boolean showSize = true;
        String tip = getResources().getString(com.app.booster.R.string.clean_reesult_tip);
        // An empty value or the sentinel hides the size and switches both tip and subtitle to the
        // no-trash text.
        if (TextUtils.isEmpty(result) || noTrashSize.equals(result)) {
            showSize = false;
            tip = getResources().getString(com.app.booster.R.string.no_trash);
            result = "";
        }

        cleanLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        applyScanState(2, null);
        findViewById(com.app.booster.R.id.cleanResultContainer).setVisibility(View.VISIBLE);
        final String subtitle = result.isEmpty() ? getString(com.app.booster.R.string.no_trash) : getString(com.app.booster.R.string.cleaned_str, result);
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        cleanResultFragment = NewsFragment.newInstance(false, false, true, showSize, subtitle, result, tip, StringDecoder.decode(""),
                com.app.booster.R.drawable.ic_clean_result, getResources().getString(com.app.booster.R.string.junk_clean), categoryColors[0]);
        fragmentTransaction.add(com.app.booster.R.id.cleanResultContainer, cleanResultFragment);
        // Allowing state loss matters because this runs from posted or delayed callbacks that can
        // fire after onSaveInstanceState, where a plain commit would throw.
        fragmentTransaction.commitAllowingStateLoss();
        long time = System.currentTimeMillis();
        settings.setLastCleanTime(time);
        settings.setLastActionTime(time);
        settings.setCleanDone(true);
        // Zeroed so a later back press stores no pending junk after a completed clean.
        lastTotalSize = 0L;
        settings.setLastCleanedSize(noTrashSize);
        settings.setPendingJunkSize(0L);
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick one of its two
     * buttons.
     */
    private void showConfirmDialog(@StringRes int titleId, String msg, @StringRes int positiveStr, DialogInterface.OnClickListener listener, @StringRes int negativeBtnText, DialogInterface.OnClickListener cancelListener) {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(titleId)
                .setMessage(msg)
                .setPositiveButton(positiveStr, listener)
                .setNegativeButton(negativeBtnText, cancelListener)
                .show();
    }

    @Override
    public void onUpdate(long total) {

    }

    @Override
    public void onTransfer(int currentIndex, long allIndex, FileType fileType) {

    }

    @Override
    public void onScanFinished() {
        // Moves finishScan onto the main thread whatever thread the cleaner reports from, because
        // it touches views.
        runOnUiThread(() -> finishScan());
    }

    /**
     * Maps file types to fixed group indexes: APP_MEM to 0, APP_TRASH_FILE to 1, APK_FILE to 3,
     * and five small types to 2. Other types only rebuild the adapter. The new adapter is not
     * attached to the list here; setupAdapter replaces it at the end.
     */
    @Override
    public void onProgress(FileType type, long bytes) {
        switch (type) {
            case APP_MEM:
                groupItems.get(0).setScanned(true);
                groupItems.get(0).setSize(bytes);
                break;
            case APK_FILE:
                groupItems.get(3).setScanned(true);
                groupItems.get(3).setSize(bytes);
                break;
            case APP_TRASH_FILE:
                groupItems.get(1).setScanned(true);
                groupItems.get(1).setSize(bytes);
                break;
            case TEMP_FILE:
            case THUMBNAIL:
            case LOG_FILE:
            case EMPTY_FOLDER:
            case UNINSTALLED_APP:
                // Summed rather than replaced because five types share group 2; for example,
                // TEMP_FILE 100 followed by LOG_FILE 50 gives 150.
                accumulatedSize += bytes;
                groupItems.get(2).setScanned(true);
                groupItems.get(2).setSize(accumulatedSize);
                break;
        }

        // The adapter gets its own copy of the list, so later changes to groupItems do not change
        // the copy's contents.
        ArrayList<JunkGroup2> temp = new ArrayList<>(groupItems);
        adapter = new JunkListAdapter(this, items, temp, expandedStates, false, sizeList, checkedStates);
        adapter.setCallback(this);
    }

    /**
     * Called from onCreate only when the launch extra matches, removing the notification with this
     * id.
     */
    private void cancelNotification() {
        NotificationManager nms = (NotificationManager) getSystemService(StringDecoder.decode(""));
        nms.cancel(10086);
    }

    @Override
    public void onComplete() {
    }

    /**
     * State 0 colours the status bar for scanning, 1 starts the clean gradient and needs size
     * info, and 2 sets the result-page colours on the status bar and action bar.
     */
    private void applyScanState(int state, Pair<String, String> info) {
        switch (state) {
            case 0:
                getWindow().setStatusBarColor(categoryColors[0]);
                break;
            case 1:
                if (info != null) {
                    applyResultColors(info,
                            getColorValue(com.app.booster.R.color.color_F43A19),
                            getColorValue(com.app.booster.R.color.color_07B856)
                    );
                }
                break;
            case 2:
                getWindow().setStatusBarColor(categoryColors[0]);
                findViewById(com.app.booster.R.id.expandable_action_bar).setBackgroundColor(categoryColors[0]);

                break;
        }
    }

    /**
     * Collects whichever of the two permissions are missing. With none missing the scan starts at
     * once. If an earlier denial was recorded, a dialog leads to app settings, which returns
     * through onActivityResult; otherwise the runtime request is made.
     */
    private void checkStoragePermission() {
        PermissionHelper permissionChecker = PermissionHelper.getInstance(this);
        String osPermission = StringDecoder.decode("");
        String permissionUsage = StringDecoder.decode("");
        List<String> permissions = new ArrayList<>();

        if (!permissionChecker.hasPermission(this, osPermission)) {
            permissions.add(osPermission);
        }

        if (!permissionChecker.hasPermission(this, permissionUsage)) {
            permissions.add(permissionUsage);
        }

        if (permissions.isEmpty()) {
            initListView();
        } else {
            if (AppPrefs2.getInstance().isStoragePermissionDenied()) {
                showConfirmDialog(com.app.booster.R.string.scan_clean_permission, getString(com.app.booster.R.string.access_storage_go_setting_message), com.app.booster.R.string.to_setting,
                        (dialogInterface, i) -> onSettingsClick(dialogInterface, i),
                        com.app.booster.R.string.no_and_cancel,
                        (dialogInterface, i) -> onCancelClick(dialogInterface, i));
            } else {
                // 调用动态权限申请
                ActivityCompat.requestPermissions(
                        this,
                        permissions.toArray(new String[0]),
                        PERMISSION_REQUEST_CODE
                );
            }
        }
    }

    /**
     * Adapter callback when checks change. A zero checked size disables the button and shows 0;
     * otherwise the formatted pair, for example ("1.5", unit), fills the clean_data template.
     */
    @Override
    public void onSelectionChanged() {
        cleanableSize = adapter.getCheckedSize();
        float value = 0;
        String unit;
        if (cleanableSize == 0) {
            cleanButton.setEnabled(false);
            unit = StringDecoder.decode("");
        } else {
            cleanButton.setEnabled(true);
            Pair<String, String> sizeData = SizeFormatter2.formatPair(cleanableSize);
            value = Float.parseFloat(sizeData.first);
            unit = sizeData.second;
        }
        String resultText = String.format(getResources().getString(com.app.booster.R.string.clean_data), value, unit);
        cleanButton.setText(resultText);
    }

    @Override
    public void onFinish() {
        setupAdapter();
    }

    /**
     * The cleaner uses this callback as a progress report: it records the size, packs category,
     * code and size into pendingItem before posting showScanData (which reads it), and updates the
     * status-bar tint.
     */
    @Override
    public void onFailure(String category, int code, long trashSize) {
        scannedSize = trashSize;
        pendingItem = new ScanSizeItem();
        pendingItem.setName(category);
        pendingItem.setProgress(code);
        pendingItem.setSize(trashSize);
        BackgroundExecutor.post(() -> showScanData(category, trashSize));
        statusBarTinter.update(trashSize);
    }

    /**
     * Starts deleting the checked entries and the clean animations. When the adapter reports zero
     * checked bytes, the last selection size is used for the displayed total.
     */
    private void startClean() {
        cleanButton.setEnabled(false);
        mainContent.setVisibility(View.GONE);
        trashSizeView = cleanLayout.findViewById(com.app.booster.R.id.trash_size);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        trashSizeView.setTypeface(typeface);

        trashSize = adapter.getCheckedSize();
        if (trashSize == 0) {
            trashSize = cleanableSize;
        }
        // Cleaning starts before the animation; showSizeAnimation only reads trashSize and does
        // not wait for the cleaner.
        cleaner.clean(this, adapter.getCheckedItems());
        showSizeAnimation();
    }

    /**
     * On return from app settings, only one permission is checked again: granted starts the scan,
     * anything else closes the screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SETTINGS_REQUEST_CODE) {
            boolean hasStoragePermission = ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) != PackageManager.PERMISSION_DENIED;
            if (hasStoragePermission) {
                initListView();
            } else {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the unit next to the total, starts the gradient, plays the clean clip at 0.7 speed,
     * and after 1770 ms starts the count-up in animateTotal.
     */
    private void showSizeAnimation() {
        final Pair<String, String> size = SizeFormatter2.formatPair(trashSize);
        trashSizeView.setText(StringDecoder.decode("") + size.second);
        applyScanState(1, size);
        LottieAnimationView lottieAnimationView = (LottieAnimationView) cleanLayout.findViewById(com.app.booster.R.id.clean_animation);
        lottieAnimationView.playAnimation();
        lottieAnimationView.setSpeed(0.7f);
        lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                mainContent.setVisibility(View.INVISIBLE);
            }
        });
        // The 1770 ms delay lets the clip run before the count-up starts.
        BackgroundExecutor.postDelayed(() -> animateTotal(size), 1770);
    }

    /**
     * Nulling the field makes a second call do nothing, so onDestroy can always call it.
     */
    private void cancelColorAnimation() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
    }

    /**
     * Runs in order: the result fragment may consume the press; a running count-up is cancelled,
     * which makes its listener store the total instead of showing the result; during scanning a
     * confirm dialog appears; otherwise the screen closes, the ad is destroyed and a broadcast
     * tells other parts of the app to refresh.
     */
    @Override
    public void onBackPressed() {
        if (cleanResultFragment != null && cleanResultFragment.onBackPressed()) {
            return;
        }
        if (sizeAnimator != null && sizeAnimator.isRunning()) {
            sizeAnimator.pause();
            sizeAnimator.cancel();
        }
        if (scanAnimation.isAnimating()) {
            showCancelDialog(this,
                    padSingleDigit(getResources().getString(com.app.booster.R.string.cancel_scanning)),
                    padSingleDigit(getResources().getString(com.app.booster.R.string.scanning_trash_files))
            );
        } else {
            super.onBackPressed();
            AdManager3.getInstance();
            AdManager3.destroyAd(AdConfig3.getInstance().getAdKey());
            if (cleaned) {
                ClickTracker.getInstance().trackEvent(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        TAG);
            }
            Intent intent = new Intent();
            intent.setAction(getPackageName() + StringDecoder.decode(""));
            intent.setPackage(getPackageName());
            // Zero after a completed clean, otherwise the scan total, so the stored pending size
            // reflects what is still on disk.
            settings.setPendingJunkSize(lastTotalSize);
            sendBroadcast(intent);
        }
    }

    /**
     * Fast repeat clicks are dropped. The clean button finishes the screen when its text is the ok
     * string, which showNoTrash sets; otherwise it reports and starts cleaning.
     */
    @Override
    public void onClick(View view) {
        if (ClickGuard.isFastClick(view)) {
            return;
        }

        int id = view.getId();
        if (id == com.app.booster.R.id.back_btn) {
            onBackPressed();
        } else if (id == com.app.booster.R.id.main_clean_button) {
            if (cleanButton.getText().toString().equals(getString(com.app.booster.R.string.ok))) {
                finish();
            } else {
                AdLoaderHub.reportSession(StringDecoder.decode(""));
                ClickTracker.getInstance().trackClick(StringDecoder.decode(""));
                startClean();
            }
        }
    }

    /**
     * Uses the application context, so the colour does not depend on this activity's theme.
     */
    private int getColorValue(@ColorRes int resRes) {
        return ContextCompat.getColor(BoostApplication.getInstance(), resRes);
    }

    /**
     * categoryColors holds start, start-middle, end-middle and end colours; index 0 colours the
     * bars and index 3 starts the clean gradients. initData runs before initViews because
     * initViews starts the scan animation, whose listener can begin scanning with that data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categoryColors = new int[]{
                getResources().getColor(com.app.booster.R.color.anim_start_color),
                getResources().getColor(com.app.booster.R.color.anim_start_middle_color),
                getResources().getColor(com.app.booster.R.color.anim_end_middle_color),
                getResources().getColor(com.app.booster.R.color.anim_end_color)
        };
        AppTaskUtils.setRecentTaskIcon(this);
        setContentView(com.app.booster.R.layout.activity_clean);
        settings = AppPrefs2.getInstance();
        initData();
        initViews();
        Intent intent = getIntent();
        // Kept for the report sent when the result page appears.
        sourceTag = intent.getStringExtra(StringDecoder.decode(""));
        String from = intent.getStringExtra(StringDecoder.decode(""));
        if (from != null && from.equals(StringDecoder.decode(""))) {
            cancelNotification();
        }
    }

    /**
     * Releases the adapter and stops the button ripple and the colour fade.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (cleanButton != null) {
            cleanButton.stopAnimation();
        }
        cancelColorAnimation();
    }

    /**
     * Only the first result is checked. On denial, a false rationale flag means the user blocked
     * future prompts, so that is recorded and the next attempt shows the settings dialog; the
     * screen closes either way.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initListView();
            } else {
                // 存在权限被拒绝
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        StringDecoder.decode("")
                );

                if (!shouldShowRationale) {
                    // 用户点击"不再询问"
                    AppPrefs2.getInstance().setStoragePermissionDenied(true);
                }

                finish();
            }
        }
    }

    /**
     * The order of the six categories matters: onProgress writes groups 0 to 3 by index, and
     * groups stay parallel to items. Every group starts expanded.
     */
    private void initData() {
        groupItems = new ArrayList<>();
        expandedStates = new HashMap<>();
        cleanerFactory = CleanManager.getInstance();
        items.clear();
        items.add(new MemoryTrashItem());
        items.add(new AppTrashCategory());
        items.add(new LogItem());
        items.add(new UselessApkTrash());
        items.add(new UninstallResidualCategory());
        items.add(new AdTrashCategory());

        sizeList = new ArrayList<>();
        checkedStates = new boolean[items.size()][1000];

        // 初始化组项（父项）
        for (int groupPos = 0; groupPos < items.size(); groupPos++) {
            // 父项
            JunkGroup2 group = new JunkGroup2();
            groupItems.add(group);
            expandedStates.put(groupPos, true);
        }
    }

    /**
     * Starts the scan with this activity as listener, loads the ad and builds an adapter over the
     * empty groups. The group click handler toggles expansion itself and returns true so the
     * list's default handling does not also run.
     */
    private void initListView() {
        cleaner = (TrashCleaner) cleanerFactory.startScan(this, false, false);
        loadAd();
        adapter = new JunkListAdapter(this, items, groupItems, expandedStates, false, sizeList, checkedStates);
        adapter.setCallback(this);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        setupListView(listView, StringDecoder.decode(""), StringDecoder.decode(""));
        listView.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (parent.isGroupExpanded(groupPosition)) {
                parent.collapseGroup(groupPosition);
            } else {
                parent.expandGroup(groupPosition, false);
            }
            return true; // 消费点击事件
        });

    }

    /**
     * Binds views, sets the custom typeface on both size texts, starts the looping scan clip and
     * three category clips, and preloads the result ad. The scan clip's start listener runs the
     * permission check that leads to scanning.
     */
    private void initViews() {
        scanningDataView = (TextView) findViewById(com.app.booster.R.id.scanning_data);
        mainContent = (RelativeLayout) findViewById(com.app.booster.R.id.main_content);
        headContent = (RelativeLayout) mainContent.findViewById(com.app.booster.R.id.rl_main_content_head);
        lottieLayout = (ConstraintLayout) findViewById(com.app.booster.R.id.lottie_layout);
        scanAnimation = (LottieAnimationView) findViewById(com.app.booster.R.id.scan_animation);
        cleanLayout = (ConstraintLayout) findViewById(com.xyz.dom.R.id.clean_layout);
        findViewById(com.app.booster.R.id.back_btn).setOnClickListener(this);
        ((TextView) findViewById(com.app.booster.R.id.title_text)).setText(getResources().getString(com.app.booster.R.string.junk_clean));
        scanAnimation.playAnimation();
        // -1 repeats the scan clip until showContent or cleanAndExit cancels it.
        scanAnimation.setRepeatCount(-1);
        totalSizeView = (TextView) mainContent.findViewById(com.app.booster.R.id.trash_size);
        Typeface typeface = Typeface.createFromAsset(getAssets(), StringDecoder.decode(""));
        totalSizeView.setTypeface(typeface);
        TextView size = (TextView) findViewById(com.app.booster.R.id.scanning_trash);
        size.setTypeface(typeface);
        final LottieAnimationView cacheAnimation = (LottieAnimationView) findViewById(com.app.booster.R.id.cache_scanning_animation);
        final LottieAnimationView residualAnimation = (LottieAnimationView) findViewById(com.app.booster.R.id.residual_junk_files_scanning_animation);
        final LottieAnimationView cleanMoreAnimation = (LottieAnimationView) findViewById(com.app.booster.R.id.clean_more_scanning_animation);
        cacheAnimation.playAnimation();
        AdManager3.getInstance().preloadAd(this, AdConfig3.getInstance().getAdKey(), null, StringDecoder.decode(""), true);
        scanAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                applyScanState(0, null);
                PermissionHelper permissionChecker = PermissionHelper.getInstance(JunkCleanActivity.this);
                if (permissionChecker.hasPermission(JunkCleanActivity.this, StringDecoder.decode("")) &&
                        permissionChecker.hasPermission(JunkCleanActivity.this, StringDecoder.decode(""))) {
                    initListView();
                } else {
                    // The permission check is delayed 200 ms after the clip starts instead of
                    // running inside the listener callback.
                    new Handler().postDelayed(() -> checkPermissions(), 200);
                }
            }

            private void checkPermissions() {
                checkStoragePermission();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stops the cache clip together with the scan clip.
                cacheAnimation.cancelAnimation();
            }
        });
        residualAnimation.playAnimation();
        cleanMoreAnimation.playAnimation();

        listView = (ExpandableListView) mainContent.findViewById(com.app.booster.R.id.expandablaListView);
        cleanButton = (RippleTextView) mainContent.findViewById(com.app.booster.R.id.main_clean_button);
        mainContent = (RelativeLayout) mainContent.findViewById(com.app.booster.R.id.main_content);
        // Stays disabled until onSelectionChanged sees a nonzero checked size.
        cleanButton.setEnabled(false);
        cleanButton.setTextColor(getResources().getColor(com.app.booster.R.color.colorWhite));
        cleanButton.setOnClickListener(this);
    }


    /**
     * Opens this app's settings page; the result comes back with SETTINGS_REQUEST_CODE.
     */
    private void onSettingsClick(DialogInterface dialog, int whichButton) {
        startActivityForResult(FileOpener.appSettingsIntent(getPackageName()), SETTINGS_REQUEST_CODE);
    }

    private void onCancelClick(DialogInterface dialog, int whichButton) {
        finish();
    }

    /**
     * Every activity started from here uses the slide-in transition.
     */
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(com.app.booster.R.anim.activity_right_enter, com.app.booster.R.anim.activity_left_exit);
    }

    /**
     * Closing uses the reverse slide, whichever path calls finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.app.booster.R.anim.activity_left_enter, com.app.booster.R.anim.activity_right_exit);
    }

    @Override
    public void onScanPaused() {
    }

    /**
     * Saves the formatted total as the last cleaned size, then counts from 0 to that number over
     * 3800 ms. When the count ends, it waits 400 ms and either records the scan total (if
     * cancelled) or saves the clean counters and shows the result page.
     */
    private void animateTotal(Pair<String, String> totalSize) {
        sizeUnit = totalSize.second;
        String totalValue = totalSize.first;
        settings.setLastCleanedSize(totalValue + sizeUnit);
        sizeAnimator = ValueAnimator.ofFloat(0, Float.parseFloat(totalValue));
        sizeAnimator.addUpdateListener(animation -> onSizeUpdate(animation));
        sizeAnimator.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationCancel before onAnimationEnd, so this flag lets the delayed
            // step tell a back-press cancel from a normal finish.
            public boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                BackgroundExecutor.postDelayed(() -> onAnimationDone(), 400);
            }

            private void onAnimationDone() {
                if (cancelled) {
                    lastTotalSize = cleaner.getStatistics().getTotalBytes();
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // Raises both the overall clean count and the junk clean count by one per
                // completed clean.
                int clean_time = AppPrefs2.getInstance().getCleanCount() + 1;
                AppPrefs2.getInstance().setCleanCount(clean_time);
                int clean_retry = AppPrefs2.getInstance().getJunkCleanCount() + 1;
                AppPrefs2.getInstance().setJunkCleanCount(clean_retry);

                // Replaces the value written when the count started with the fully formatted
                // trashSize, which showCleanResultPage reads next.
                settings.setLastCleanedSize(SizeFormatter2.format(trashSize));
                long trash = settings.getTotalCleanedSize() + trashSize;
                settings.setTotalCleanedSize(trash);
                showCleanResultPage();
                AdManager3.getInstance().showAd(JunkCleanActivity.this, null, AdConfig3.getInstance().getAdKey(), StringDecoder.decode(""));
                EventBus.getDefault().post(new TimedToggle(false));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        sizeAnimator.setDuration(animationDuration + 800);
        sizeAnimator.start();

        AdManager3.getInstance().preloadAd(this, AdConfig3.getInstance().getAdKey(), null, StringDecoder.decode(""), true);
    }

    /**
     * Swaps the scan layout for the list layout and stops the looping scan clip.
     */
    private void showContent() {
        lottieLayout.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        scanAnimation.pauseAnimation();
        scanAnimation.cancelAnimation();
        AdLoaderHub.reportSession(StringDecoder.decode(""));
    }

    /**
     * Header and status bar get the tint that matches the scan total.
     */
    private void updateHeaderColor() {
        headContent.setBackgroundColor(statusBarTinter.colorFor(lastTotalSize));
        getWindow().setStatusBarColor(statusBarTinter.colorFor(lastTotalSize));
    }

    /**
     * Hides the list and changes the button text to the ok string, which onClick then treats as
     * close.
     */
    private void showNoTrash() {
        listView.setVisibility(View.GONE);
        cleanButton.setText(getResources().getString(com.app.booster.R.string.ok));
        ((RelativeLayout) findViewById(com.app.booster.R.id.junk_found)).setVisibility(View.GONE);
        ((RelativeLayout) findViewById(com.app.booster.R.id.no_trash_content)).setVisibility(View.VISIBLE);
    }


    /**
     * Runs once. Each category is given the scan entries, categories without junk are dropped, the
     * checked table is rebuilt from each child's isChecked, and the list is shown and then
     * expanded 1500 ms later.
     */
    private void setupAdapter() {
        if (started) {
            return;
        }
        started = true;
        BackgroundExecutor.postDelayed(() -> showContent(), 100);
        BucketCache statistics = cleaner.getStatistics();
        lastTotalSize = statistics.getTotalBytes();
        BackgroundExecutor.post(() -> updateHeaderColor());
        // Marks the statistics as read after the total is taken and before categories copy the
        // entries.
        statistics.clearDirty();
        List<Integer> positions = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            BaseCleanCategory category = items.get(i);
            category.setEntries(statistics.getEntries());
            if (!category.hasJunk()) {
                positions.add(i);
            }
        }
        String totalJunk;
        if (!positions.isEmpty()) {
            List<BaseCleanCategory> validItems = new ArrayList<>(items);
            // Removes from the highest position down so earlier indexes stay valid; for positions
            // [1, 4], removing 1 first would shift item 4 to index 3.
            for (int i = positions.size() - 1; i >= 0; i--) {
                int count = positions.get(i);
                validItems.remove(count);
            }
            // When every category is empty, the no-trash view is shown; the adapter is still built
            // over the empty list.
            if (validItems.size() == 0) {
                BackgroundExecutor.post(() -> showNoTrash());
            }

            // validItems is filtered but groupItems is passed whole, so group rows stay indexed as
            // in initData.
            adapter = new JunkListAdapter(this, validItems, groupItems, expandedStates, true, sizeList, checkedStates);
            adapter.setCallback(this);
            for (int i = 0; i < validItems.size(); i++) {
                checkedStates[i] = new boolean[validItems.get(i).getChildren().size()];
                for (int j = 0; j < validItems.get(i).getChildren().size(); j++) {
                    checkedStates[i][j] = validItems.get(i).getChildren().get(j).isChecked();
                }
            }
        } else {
            adapter = new JunkListAdapter(this, items, groupItems, expandedStates, true, sizeList, checkedStates);
            adapter.setCallback(this);
            for (int i = 0; i < items.size(); i++) {
                checkedStates[i] = new boolean[items.get(i).getChildren().size()];
                for (int j = 0; j < items.get(i).getChildren().size(); j++) {
                    checkedStates[i][j] = items.get(i).getChildren().get(j).isChecked();
                }
            }
        }
        // Formatted here, while still on this thread, and passed to the posted step as a final
        // local.
        totalJunk = SizeFormatter2.format(adapter.getTotalSize());
        BackgroundExecutor.post(() -> showAdapter(totalJunk));
        BackgroundExecutor.postDelayed(() -> expandAllGroups(), 1500);
    }


    /**
     * Attaching the adapter and then calling onSelectionChanged makes the button reflect the
     * checks restored in setupAdapter.
     */
    private void showAdapter(String totalSize) {
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        onSelectionChanged();
        totalSizeView.setText(totalSize);
    }

    /**
     * Expands each group that has data; an exception from one group is ignored so the remaining
     * groups still expand.
     */
    private void expandAllGroups() {
        adapter.notifyDataSetChanged();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (adapter.getGroup(i) != null) {
                try {
                    listView.expandGroup(i);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A one-character string is parsed as an int and given the decoded suffix, so a non-digit
     * would throw NumberFormatException; longer strings are returned unchanged.
     */
    private String padSingleDigit(String number) {
        if (number.length() == 1) {
            int i = Integer.parseInt(number);
            return i + StringDecoder.decode("");
        }
        return number;
    }

    /**
     * Maps the ending of a formatted size to a unit string and falls back to the default when no
     * ending matches.
     */
    private String getSizeUnit(String size) {
        String unit = StringDecoder.decode("");
        if (size.endsWith(StringDecoder.decode(""))) {
            unit = StringDecoder.decode("");
        } else if (size.endsWith(StringDecoder.decode("")) || size.endsWith(StringDecoder.decode(""))) {
            unit = StringDecoder.decode("");
        }
        return unit;
    }

    /**
     * Confirm runs cleanAndExit; cancel has no listener.
     */
    public void showCancelDialog(Context context, String message, String tips) {
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder();
        builder.setContext(context);
        builder.setTitle(message);
        builder.setMessage(tips);
        builder.setConfirmText(getResources().getString(com.app.booster.R.string.app_clean_dialog_cancel));
        builder.setCancelText(getResources().getString(com.app.booster.R.string.common_cancel));
        builder.setCancelListener(null);
        builder.setConfirmListener(() -> cleanAndExit());
        DialogHelper.create(builder).show();
    }

    /**
     * Reads the value from sizeAnimator rather than the parameter and formats it with
     * Locale.ENGLISH, so the decimal separator is always a dot, then appends a space and the unit.
     */
    private void onSizeUpdate(ValueAnimator value) {
        final StringBuilder newValue = new StringBuilder();
        newValue.append(String.format(Locale.ENGLISH, StringDecoder.decode(""), sizeAnimator.getAnimatedValue()));
        newValue.append(" ").append(sizeUnit);
        trashSizeView.setText(newValue.toString());
    }

}
