/*
 * Runs a scan-then-clean screen for short-video files. After a short delay it checks storage
 * permission, then starts a scan whose callbacks fill a list adapter and show the selected size.
 * The clean button gathers the selected items from the file groups into a clean task on the
 * FileCleanManager singleton and plays a counter up to the selected size. When that counter ends,
 * or when the scan finds nothing, a result fragment is added to the result container. The flags
 * cleanFinished and resultShown carry state between these stages, and ad calls are made along the
 * way.
 */
package app.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.shoveller.wxclean.R;
import com.shoveller.wxclean.ui.activity.GZCShortVideoDetailActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ShortVideoCleanActivity extends AdBaseActivity implements CleanView, View.OnClickListener,
        AdapterView.OnItemClickListener, ScanCallback, JunkAdapter.UsageListener {
    /**
     * Read from the launching intent in onCreate and sent with the result event in showResult.
     */
    private String entrySource;
    private RelativeLayout titleBar;
    private Button cleanButton;
    private RelativeLayout cleanLayout;
    private LottieAnimationView cleanAnimation;
    private ListView videoList;
    private TextView memoryUsedText;
    private ImageView leftButton;
    private TextView titleText;
    /**
     * Counts from zero up to the size being cleaned. Its end listener decides when and how the
     * result appears.
     */
    private ValueAnimator countAnimator;
    private TextView cleanSizeText;
    /**
     * Base length of the clean counter in milliseconds. startClean adds 800, so the counter runs
     * for 3800 ms.
     */
    private int animationDuration = 3000;
    /**
     * Unit suffix cut off the formatted size in startClean and appended to each counter update.
     */
    private String sizeUnit;
    private RelativeLayout scanContainer;
    private RelativeLayout contentLayout;
    private FrameLayout resultContainer;
    private LottieAnimationView scanAnimation;
    private JunkAdapter adapter;

    /**
     * Ad style for the native ad id, fetched in onCreate. In refreshVideoList, zero selects a list
     * ad and any other value a native ad.
     */
    private int scanState;
    /**
     * Set by onCleanFinished. The counter's end listener reads it to pick its delay and to decide
     * whether to stop loading.
     */
    private boolean cleanFinished = false;
    /**
     * Null until showResult builds a fragment. It is passed to the ad callback on each back press.
     */
    public Fragment resultFragment;
    /**
     * The ad manager's callback, kept to read and set the stored permission-denied flag.
     */
    private AdManager2.AdCallback fragmentFactory;
    private static final String TAG6 = StringDecoder.decode("");

    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult tell the detail
     * screen, the settings screen and the storage request apart.
     */
    public static final int REQUEST_CODE_DETAIL = 10001;
    private boolean resultShown = false;
    private static final int REQUEST_CODE_SETTINGS = 105;
    public static final String EXTRA_VIDEO_ID = StringDecoder.decode("");

    private static final int REQUEST_CODE_STORAGE_PERMISSION = 20005;

    /**
     * Static accessors that the counter's anonymous listener uses to read the flag and show the
     * result.
     */
    public static boolean isCleanFinished(ShortVideoCleanActivity a) {
        return a.cleanFinished;
    }

    public static void showResultOf(ShortVideoCleanActivity a, boolean bool) {
        a.showResult(bool);
    }

    /**
     * Shows the adapter's size and enables cleaning only when it is positive. With a size of zero
     * and an empty adapter, the success result is shown at once.
     */
    private void refreshMemoryUsage() {
        long usage = adapter.calculateSize(false);
        DebugLog2.info(TAG6, StringDecoder.decode("") + usage);
        if (usage > 0L) {
            cleanButton.setEnabled(true);
            memoryUsedText.setText(SizeFormatter3.formatSize(usage));
        } else {
            cleanButton.setEnabled(false);
            memoryUsedText.setText(SizeFormatter3.formatSize(usage));
            boolean bool = adapter.isDataEmpty();
            if (bool) {
                showResult(true);
            }
        }
    }

    /**
     * The result is triggered by the end of the size counter, not by the clean itself. A finished
     * clean only shortens the wait before it.
     */
    private void startClean() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WXClean_color_FF3D89E2));
        }
        // Only items marked selected are cleaned. The list is set on the task before the task is
        // registered as load listener and loading starts.
        List<TaskItem> totalItems = collectJunkItems();
        DebugLog2.info(TAG6, StringDecoder.decode("") + totalItems.toString());
        JunkCleanTask task = new JunkCleanTask();
        task.setItems(totalItems);
        FileCleanManager.getInstance().setScanFinishedListener(this);
        FileCleanManager.getInstance().setLoadListener(task);
        FileCleanManager.getInstance().startLoadingData();
        contentLayout.setVisibility(View.GONE);
        cleanLayout.setVisibility(View.VISIBLE);
        cleanAnimation.playAnimation();
        cleanAnimation.setSpeed(0.7F);
        cleanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator paramAnonymousAnimator) {}

            public void onAnimationEnd(Animator paramAnonymousAnimator) {}

            public void onAnimationCancel(Animator paramAnonymousAnimator) {}

            public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
        });
        // Split the formatted size into its number and its unit suffix
        String unit = SizeFormatter3.formatSize(adapter.calculateSize(true));
        // The first three matched suffixes cut two characters and the fallback cuts one. For
        // example, a seven-character text with a two-character suffix leaves five characters to
        // parse.
        if (unit.endsWith(StringDecoder.decode(""))) {
            sizeUnit = StringDecoder.decode("");
            unit = unit.substring(0, unit.length() - 2);
        } else if (unit.endsWith(StringDecoder.decode(""))) {
            sizeUnit = StringDecoder.decode("");
            unit = unit.substring(0, unit.length() - 2);
        } else if (unit.endsWith(StringDecoder.decode(""))) {
            sizeUnit = StringDecoder.decode("");
            unit = unit.substring(0, unit.length() - 2);
        } else {
            sizeUnit = StringDecoder.decode("");
            unit = unit.substring(0, unit.length() - 1);
        }
        // The text left after the cut must be a plain number, or Float.parseFloat throws
        // NumberFormatException.
        float size = Float.parseFloat(unit);
        DebugLog2.info(TAG6, StringDecoder.decode("") + size);
        // The counter ends at the parsed number, so the text it shows uses the same unit as
        // sizeUnit.
        countAnimator = ValueAnimator.ofFloat(0.0F, size);
        countAnimator.addUpdateListener(paramAnonymousAnimatorUpdateListener -> {
            updateCleanCounter(paramAnonymousAnimatorUpdateListener);
        });
        countAnimator.addListener(
                new Animator.AnimatorListener() {
            public void onAnimationStart(Animator paramAnonymousAnimator) {}

            // If cleaning already finished, the result appears after 1000 ms. Otherwise it appears
            // after 1500 ms, and loading is stopped first.
            public void onAnimationEnd(Animator paramAnonymousAnimator) {
                Runnable localRunnable;
                long duration;
                if (ShortVideoCleanActivity.isCleanFinished(ShortVideoCleanActivity.this)) {
                    localRunnable = () -> {
                        showResultNow();
                    };
                    duration = 1000L;
                } else {
                    localRunnable = () -> {
                        stopAndShowResult();
                    };
                    duration = 1500L;
                }
                ThreadUtils.postDelayed(localRunnable, duration);
            }

            public void onAnimationCancel(Animator paramAnonymousAnimator) {}

            public void onAnimationRepeat(Animator paramAnonymousAnimator) {}

            private void showResultNow() {
                ShortVideoCleanActivity.showResultOf(ShortVideoCleanActivity.this, true);
            }

            private void stopAndShowResult() {
                // Checked again because cleaning may finish during the 1500 ms wait. Only a load
                // that is still running is stopped.
                if (!ShortVideoCleanActivity.isCleanFinished(ShortVideoCleanActivity.this))
                    FileCleanManager.getInstance().stopLoadingData();
                ShortVideoCleanActivity.showResultOf(ShortVideoCleanActivity.this, true);
            }
        });
        countAnimator.setDuration(this.animationDuration + 800);
        countAnimator.start();
    }

    /**
     * Walks every group from the manager and keeps only selected items, in group order and then
     * item order.
     */
    private List<TaskItem> collectJunkItems() {
        Iterator iterator;
        ArrayList totalItems = new ArrayList();
        List<FileGroup> groups = FileCleanManager.getInstance().getGroups();
        for (iterator = groups.iterator(); iterator.hasNext(); ) {
            FileGroup group = (FileGroup)iterator.next();
            List<TaskItem> items = group.getItems();
            for (Iterator subIterator = items.iterator(); subIterator.hasNext(); ) {
                TaskItem item = (TaskItem)subIterator.next();
                if (item.isSelected())
                    totalItems.add(item);
            }
        }
        return totalItems;
    }

    /**
     * The clicked row's id goes to the detail screen. When that screen returns, onActivityResult
     * reloads the list.
     */
    private void openVideoDetail(long id) {
        Intent intent = new Intent(this, GZCShortVideoDetailActivity.class);
        intent.putExtra(EXTRA_VIDEO_ID, id);
        startActivityForResult(intent, REQUEST_CODE_DETAIL);
    }

    /**
     * The percentage counter goes from 0 to 100 in 1500 ms whatever the scan's real progress is.
     * The scan is then started with this activity as display listener.
     */
    private void startScan() {
        scanAnimation.playAnimation();
        scanAnimation.addAnimatorListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator paramAnonymousAnimator) {}

            public void onAnimationEnd(Animator paramAnonymousAnimator) {}

            public void onAnimationCancel(Animator paramAnonymousAnimator) {}

            public void onAnimationRepeat(Animator paramAnonymousAnimator) {}
        });
        TextView percent = (TextView)findViewById(R.id.usage_percent);
        TextView unit = (TextView)findViewById(R.id.unit);
        percent.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        unit.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(1500L);
        animator.addUpdateListener(paramAnonymousAnimatorUpdateListener -> {
            int i = ((Integer)paramAnonymousAnimatorUpdateListener.getAnimatedValue()).intValue();
            // Values below zero are shown as 0.
            percent.setText("" + (i < 0 ? 0 : i));
        });
        animator.start();
        showInterstitial(AdManager2.getInstance().getCallback().getAdConfig().mainAdId, false);
        FileCleanManager.getInstance().setProvider(new PairTable());
        FileCleanManager.getInstance().setDisplayListener(this);
        FileCleanManager.getInstance().startScanning();
    }

    /**
     * Reads the value from countAnimator, the same animator that calls this. Locale.ENGLISH keeps
     * the formatting independent of the device locale. A prefix is added while the value is at
     * most 1.0.
     */
    private void updateCleanCounter(ValueAnimator animation) {
        String content = String.format(Locale.ENGLISH, StringDecoder.decode(""), new Object[] { countAnimator.getAnimatedValue() });
        if (((Float)countAnimator.getAnimatedValue()).floatValue() <= 1.0F)
            content = StringDecoder.decode("") + content;
        DebugLog2.info(TAG6, StringDecoder.decode("") + content);
        cleanSizeText.setText(content + " " + sizeUnit);
    }

    /**
     * Positive action of the settings dialog. It starts an intent whose data is a URI built from
     * this package name, and the answer returns under REQUEST_CODE_SETTINGS.
     */
    private void openAppSettings(DialogInterface paramDialogInterface, int paramInt) {
        Intent intent = new Intent(StringDecoder.decode(""));
        Uri uri = Uri.fromParts(StringDecoder.decode(""), getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE_SETTINGS);
    }

    /**
     * Negative action of the same dialog: without permission the screen closes.
     */
    private void exitActivity(DialogInterface paramDialogInterface, int paramInt) {
        finish();
    }

    /**
     * Acts only while the scan animation is still running, so a later delayed call, after the
     * first one has cancelled the animation, does nothing.
     */
    private void onScanFinished(long paramLong, List paramList) {
        DebugLog2.info(TAG6, StringDecoder.decode(""));
        if (scanAnimation.isAnimating()) {
            scanAnimation.pauseAnimation();
            scanAnimation.cancelAnimation();
            scanContainer.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            EventReporter4.reportSingle(StringDecoder.decode(""));
            refreshVideoList();
            // This total is replaced at once by refreshMemoryUsage with the adapter's own size.
            memoryUsedText.setText(SizeFormatter3.formatSize(paramLong));
            adapter.setData(paramList);
            refreshMemoryUsage();
        }
    }

    private void showEmptyResult() {
        showResult(false);
    }

    private void refreshVideoList() {
        if (scanState == 0) {
            addListAd(videoList, AdManager2.getInstance().getCallback().getAdConfig().mainAdId, false);
        } else {
            videoList.setTag(StringDecoder.decode(""));
            addListNativeAd(videoList, AdManager2.getInstance().getCallback().getAdConfig().nativeAdId, TAG6);
        }
    }

    /**
     * true shows the cleaned-size fragment and false the no-junk fragment. The cleaned size is
     * whatever memoryUsedText shows at that moment.
     */
    private void showResult(boolean paramBoolean) {
        EventReporter4.reportKeyed(StringDecoder.decode(""), entrySource);
        RelativeLayout relativeLayout = titleBar;
        relativeLayout.setBackgroundColor(getResources().getColor(R.color.anim_start_color));
        resultShown = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.anim_start_color));
        // Both layouts are made visible only while the container is still GONE. Later calls only
        // replace the fragment.
        if (resultContainer.getVisibility() == View.GONE) {
            cleanLayout.setVisibility(View.VISIBLE);
            resultContainer.setVisibility(View.VISIBLE);
        }
        showAd(AdManager2.getInstance().getCallback().getAdConfig().resultAdId, false);
        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.showVideoResultContainer);
        // Old children are removed so that repeated calls do not stack result views.
        if (frameLayout.getChildCount() > 0)
            frameLayout.removeAllViews();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (paramBoolean) {
            String size = memoryUsedText.getText().toString();
            String content = getResources().getString(R.string.cleaned_str, new Object[] { size });
            resultFragment = AdManager2.getInstance().getCallback().createCleanResultFragment(false, content, size, getResources()
                    .getString(R.string.WXClean_defalut_title_short_video), getResources()
                    .getColor(R.color.similar_pic_title_bar_color));
        } else {
            resultFragment = AdManager2.getInstance().getCallback().createNoJunkFragment(false, getResources()
                    .getString(R.string.WXClean_defalut_title_short_video), getResources()
                    .getColor(R.color.similar_pic_title_bar_color));
        }
        // If the ad callback returns no fragment, nothing is committed and startTime is left
        // unchanged.
        if (resultFragment == null)
            return;
        transaction.add(R.id.showVideoResultContainer, resultFragment);
        // commitAllowingStateLoss lets this run from delayed callbacks even after the activity
        // state has been saved. The cost is that the transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
        startTime = System.currentTimeMillis();
        EventReporter4.reportSingle(StringDecoder.decode(""));
    }

    /**
     * Not cancelable, so the user must press one of the two buttons.
     */
    private void showPermissionDialog(@StringRes int titleId, String msg, @StringRes int posItem,
                                      DialogInterface.OnClickListener posClick, @StringRes int negItem,
                                      DialogInterface.OnClickListener negClick) {
        new androidx.appcompat.app.AlertDialog.Builder(this).setCancelable(false).setTitle(titleId)
                .setMessage(msg).setPositiveButton(posItem, posClick)
                .setNegativeButton(negItem, negClick).show();
    }

    /**
     * The scan starts at once only when both checked permissions are granted (0 equals
     * PackageManager.PERMISSION_GRANTED) or when the device is below API 23. A refusal already
     * recorded leads to the settings dialog instead of a new request.
     */
    public void checkStoragePermission() {
        int write = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        int read = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
        if ((write != 0) || (read != 0)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (fragmentFactory.isPermissionDenied()) {
                    DialogInterface.OnClickListener posClick = (dialogInterface, i) -> {
                        openAppSettings(dialogInterface, i);
                    };
                    DialogInterface.OnClickListener negClick = (dialogInterface, i) -> {
                        exitActivity(dialogInterface, i);
                    };

                    showPermissionDialog(R.string.scan_video_clean_permission, getString(R.string.access_storage_go_setting_message),
                            R.string.to_setting, posClick, R.string.no_and_cancel, negClick);
                } else {
                    PermissionUtils.with(this).requestCode(REQUEST_CODE_STORAGE_PERMISSION)
                            .permissions(StringDecoder.decode(""),
                                    StringDecoder.decode(""))
                            .request();
                }
            } else {
                startScan();
            }
        } else {
            startScan();
        }
    }

    /**
     * With a positive total, the list appears 1800 ms later, but only while the content layout is
     * still hidden. A zero or negative total shows the no-junk result after the same delay.
     */
    @Override
    public void onJunkScanned(List<FileGroup> items, long totalSize) {
        DebugLog2.info(TAG6, StringDecoder.decode("") + items.size() + StringDecoder.decode("") + items.toString());
        DebugLog2.info(TAG6, StringDecoder.decode("") + totalSize);
        if (totalSize > 0L) {
            if (contentLayout.getVisibility() == View.GONE)
                ThreadUtils.postDelayed(() -> {
                    onScanFinished(totalSize, items);
                }, 1800L);
        } else {
            ThreadUtils.postDelayed(() -> {
                showEmptyResult();
            }, 1800L);
        }
    }


    /**
     * Back from settings: the scan starts if the checked permission is not denied, otherwise the
     * screen closes. Back from details: the list and size are rebuilt from the manager's current
     * groups, or left alone if they are null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SETTINGS) {
            int permission = ContextCompat.checkSelfPermission(this, StringDecoder.decode(""));
            if (permission == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                if (!scanAnimation.isAnimating())
                    scanAnimation.playAnimation();
                startScan();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CODE_DETAIL) {
                List<FileGroup> groups = FileCleanManager.getInstance().getGroups();
                if (groups == null) {
                    return;
                }
                adapter.setData(groups);
                refreshVideoList();
                refreshMemoryUsage();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If the ad callback consumes the back press, the empty statement ends the method.
        // Otherwise a running scan is stopped, an action made of the package name plus a fixed
        // suffix is broadcast, and the activity goes back.
        if (AdManager2.getInstance().getCallback().handleBackPressed(resultFragment));
        else {
            if ((scanAnimation != null) && (scanAnimation.isAnimating()))
                FileCleanManager.getInstance().stopScanning();
            Intent intent = new Intent();
            intent.setAction(getPackageName() + StringDecoder.decode(""));
            sendBroadcast(intent);
            if (resultShown)
                AnalyticsReporter.getInstance().onEventWithValue(StringDecoder.decode(""),
                        StringDecoder.decode(""), StringDecoder.decode(""), TAG6);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View btn) {
        // Only the title's left button and the clean button are handled. Other ids do nothing.
        int id = btn.getId();
        if (id == R.id.main_title_left_button) {
            onBackPressed();
        } else if (id == R.id.shortvideo_clean_button) {
            startClean();
            EventReporter4.reportPairWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.anim_end_color));
        entrySource = getIntent().getStringExtra(StringDecoder.decode(""));
        // The ad style and the callback are fetched once here and reused later by refreshVideoList
        // and the permission code.
        scanState = AdManager2.getInstance().getCallback().getAdStyle(AdManager2.getInstance().getCallback().getAdConfig().nativeAdId);
        fragmentFactory = AdManager2.getInstance().getCallback();
        showInterstitial(AdManager2.getInstance().getCallback().getAdConfig().resultAdId, false);
    }

    @Override
    public void onDestroy() {
        // Clears the display listener so the manager singleton no longer holds this activity.
        super.onDestroy();
        FileCleanManager.getInstance().setDisplayListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The adapter's item id is used as the video id for the detail screen.
        DebugLog2.info(TAG6, StringDecoder.decode("") + paramLong);
        openVideoDetail(paramLong);
        EventReporter4.reportPairWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant starts the scan. On a refusal the denied flag is set only when no rationale is
        // to be shown, and checkStoragePermission reads that flag next time. The screen closes
        // after any refusal.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        StringDecoder.decode(""))) {
                    fragmentFactory.setPermissionDenied(true);
                }
                finish();
            }
        }
    }

    @Override
    public void onMemoryUsage(long paramLong) {
        // Called with a new selected size. The clean button is enabled only for a positive value.
        cleanButton.setEnabled(paramLong > 0L);
        DebugLog2.info(TAG6, StringDecoder.decode("") + paramLong);
        memoryUsedText.setText(SizeFormatter3.formatSize(paramLong));
    }

    @Override
    public void onCleanFinished() {
        // Only sets the flag. The counter's end listener acts on it.
        cleanFinished = true;
    }

    @Override
    public void setupListeners() {
        // Runs the permission check 200 ms later on a handler bound to the calling thread's
        // looper.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkStoragePermission();
            }
        }, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video;
    }

    @Override
    public void initData() {
        // Finds the views and wires the click and item listeners. The adapter is built with this
        // activity.
        titleBar = ((RelativeLayout)findViewById(R.id.titleBar));
        leftButton = ((ImageView)findViewById(R.id.main_title_left_button));
        leftButton.setOnClickListener(this);
        titleText = ((TextView)findViewById(R.id.main_title_text));
        titleText.setText(getResources().getString(R.string.WXClean_defalut_title_short_video));
        scanContainer = ((RelativeLayout)findViewById(R.id.scanningAnimtionContainer));
        scanAnimation = ((LottieAnimationView)findViewById(R.id.scanningLottie));
        contentLayout = ((RelativeLayout)findViewById(R.id.shortVideoMainContent));
        videoList = ((ListView)contentLayout.findViewById(R.id.shortVideoLv));
        adapter = new JunkAdapter(this);
        videoList.setAdapter(adapter);
        videoList.setOnItemClickListener(this);
        memoryUsedText = ((TextView)contentLayout.findViewById(R.id.tv_memory_used));
        cleanButton = ((Button)contentLayout.findViewById(R.id.shortvideo_clean_button));
        cleanButton.setOnClickListener(this);
        cleanLayout = ((RelativeLayout)findViewById(R.id.clean_layout));
        cleanAnimation = ((LottieAnimationView)cleanLayout.findViewById(R.id.clean_animation));
        cleanSizeText = ((TextView)cleanLayout.findViewById(R.id.cleanPageTrashSizeTv));
        resultContainer = ((FrameLayout)findViewById(R.id.showVideoResultContainer));
        // 1 means restart and -1 means infinite, so the scan animation loops until onScanFinished
        // cancels it.
        scanAnimation.setRepeatMode(1);
        scanAnimation.setRepeatCount(-1);
        int maxHeight = DisplayUtils.getScreenWidth(this);
        DisplayUtils.pxToDp(this, maxHeight);
        // Lottie 6 has no setScale(4.0F): the view size and scale type size the animation
        scanAnimation.setSpeed(1.0F);
    }

}
