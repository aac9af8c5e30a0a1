/*
 * Runs a scan-then-clean screen over four file categories (trash, emoji, other and moments cache)
 * gathered from StoragePaths directories. Once storage permission is settled, a Lottie scan
 * animation starts scanFiles, whose four FileUtils4.loadPhotos callbacks fill per-category size
 * fields and TimeListCache lists and bump finishedCount; showScanOutcome acts only when all four
 * have reported. Check-box toggles recompute selected sizes through cleanConfig, and updateTotal
 * keeps totalSize, the bottom label and the clean button in step. The clean button deletes each
 * checked category, counting outstanding jobs in pendingCount, and animateTotalSize shows the
 * result fragment when that count reaches zero. All async work is registered on scanDisposable,
 * which onDestroy disposes.
 */
package app.ui;

import io.reactivex.disposables.CompositeDisposable;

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
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.shoveller.wxclean.R;
import com.shoveller.wxclean.bean.TimeListBean;
import com.shoveller.wxclean.ui.activity.GZCWXFileActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信清理界面
 */
public class WeChatCleanActivity extends AdBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Category ids passed as pState to FileUtils4.computeSelectedSize and switched on in
     * cleanConfig; SizeEvent uses its own numbering (1, 2, 3) instead, matching the type arguments
     * scanFiles gives loadPhotos.
     */
    public static final int TYPE_TRASH = 1;
    public static final int TYPE_EMOJI = 2;
    public static final int TYPE_OTHER = 3;
    public static final int TYPE_PYQ = 4;
    /**
     * Intent action used by openAppSettings to open this app's system settings page.
     */
    public static final String settingsAction = StringDecoder.decode("");
    /**
     * Request code for the runtime permission request in checkPermissions, matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 20004;
    /**
     * Request code for the settings screen opened by openAppSettings, matched in onActivityResult
     * to re-check the permission on return.
     */
    private static final int SETTINGS_REQUEST_CODE = 104;
    private static final String TAG4 = WeChatCleanActivity.class.getSimpleName();
    private RelativeLayout titleBar;
    private ImageView leftButton;
    private TextView titleText;
    private int finishedCount = 0;//记录4种类型扫描成功的次数
    private int pendingCount = 0;//记录需要清理的数量
    private LottieAnimationView scanAnim;//扫描动画
    private ConstraintLayout animationLayout;//动画容器
    private TextView scanSizeText;//扫描大小显示TextView
    private LottieAnimationView scanTrashAnim;//垃圾扫描动画
    private LottieAnimationView scanEmojiAnim;//表情扫描动画
    private LottieAnimationView scanOtherAnim;//其它扫描动画
    private LottieAnimationView scanPyqAnim;//朋友圈缓存扫描动画
    private ConstraintLayout mainLayout;//主内容布局
    private long trashSize = 0;//垃圾文件占大小
    private long emojiSize = 0;//表情缓存文件占大小
    private long otherSize = 0;//其它文件占大小
    private long pyqSize = 0;//朋友圈占大小
    private TextView trashAllText;//底部选中项文件大小
    private FrameLayout nativeAdFrame;
    private ConstraintLayout trashLayout;
    private TextView trashSizeText;
    private ImageView trashIcon;
    private CompoundButton trashCheck;
    private ConstraintLayout emojiLayout;
    private TextView emojiSizeText;
    private ImageView emojiIcon;
    private CompoundButton emojiCheck;
    private ConstraintLayout otherLayout;
    private TextView otherSizeText;
    private ImageView otherIcon;
    private CompoundButton otherCheck;
    private ConstraintLayout pyqLayout;
    private TextView pyqSizeText;
    private ImageView pyqIcon;
    private CompoundButton pyqCheck;
    private TextView cleanButton;
    private RelativeLayout cleanLayout;
    private LottieAnimationView cleanAnim;
    private TextView totalSizeText;
    private long totalSize = 0;
    private FrameLayout adFrame;
    /**
     * Created in setupListeners and handed to every scan, size and delete call so that onDestroy
     * can cancel them together; those calls run before it exists if setupListeners has not yet
     * run.
     */
    private CompositeDisposable scanDisposable;
    /**
     * Ad type of the configured native ad id, read in onCreate; loadNativeAd treats 0 differently
     * from every other value.
     */
    private int pageMode;
    /**
     * Taken from the launching intent in onCreate and sent with the result event in
     * showCleanResult.
     */
    private String sourceTag;
    /**
     * Set once the result screen has been shown, so onBackPressed reports an extra analytics event
     * only after a result was displayed.
     */
    private boolean hasCleaned = false;
    /**
     * Holds the ad callback object; used here to read and store the never-ask-again permission
     * flag between checkPermissions and onRequestPermissionsResult.
     */
    private AdManager2.AdCallback selectionListener;
    /**
     * Result fragment added in showCleanResult; onBackPressed passes it to the ad callback, which
     * may consume the back press. Null until a result is shown.
     */
    public Fragment adFragment;
    /**
     * Receives the selected size computed by FileUtils4.computeSelectedSize after a check box
     * changes.
     */
    private final SelectionListener cleanConfig = new SelectionListener() {

        @Override
        public void onSelectionChanged(int pState, boolean pIsChecked, long size) {
            // The row's size text always shows the full size, but the category field counts it
            // only when checked; e.g. unchecking emoji with size 2048 sets emojiSize to 0 while
            // the text still reads 2048 formatted, so the total drops by 2048. Unknown states
            // return before any text or total is touched.
            TextView textView = null;
            switch (pState) {
                case TYPE_TRASH:
                    trashSize = pIsChecked ? size : 0;
                    textView = trashSizeText;
                    break;
                case TYPE_EMOJI:
                    emojiSize = pIsChecked ? size : 0;
                    textView = emojiSizeText;
                    break;
                case TYPE_OTHER:
                    otherSize = pIsChecked ? size : 0;
                    textView = otherSizeText;
                    break;
                case TYPE_PYQ:
                    pyqSize = pIsChecked ? size : 0;
                    textView = pyqSizeText;
                    break;
                default:
                    return;
            }
            textView.setText(FileUtils4.formatSize(size));
            // Recomputes totalSize from the four fields so the bottom label and clean button
            // follow the new selection.
            updateTotal();
        }
    };

    /**
     * Runs after each deletion callback; until pendingCount reaches zero nothing happens, so the
     * result appears only once every started deletion has reported.
     */
    private void animateTotalSize() { //全部清理任务结束后显示清理结果

        if (pendingCount == 0) {
            // parseSize splits totalSize, the selected total last computed by updateTotal, into a
            // number animated from 0 and a unit suffix appended to every frame; the per-category
            // fields set by the deletion callbacks do not change totalSize here.
            final Pair<Float, String> pair = FileUtils4.parseSize(totalSize);
            final ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0, pair.first);
            sizeAnimator.setDuration(2000);
            sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    String str = formatSize((float) sizeAnimator.getAnimatedValue());
                    totalSizeText.setText(str + pair.second);
                }
            });
            sizeAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Posted rather than run inline so that the layout swap and fragment commit
                    // happen after the animator has finished dispatching its end callback.
                    ThreadUtils.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            cleanAnim.cancelAnimation();
                            cleanAnim.pauseAnimation();
                            cleanLayout.setVisibility(View.GONE);
                            // true selects the "cleaned" result fragment that shows the freed
                            // size.
                            showCleanResult(true);
                        }
                    }, 0);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }
            });
            sizeAnimator.start();
        }
    }

    /**
     * Called by each of the four scan callbacks; finishedCount reaches 4 only when all categories
     * have reported, so earlier calls do nothing.
     */
    private void showScanOutcome() {

        if (finishedCount == 4) {

            // Fills every row from the scanned sizes first, checking each non-empty category, so
            // totalSize below equals the sum of everything found.
            refreshItemViews();

            // A non-zero total counts the found size up over 3 seconds before showing the list; a
            // zero total skips the list and goes straight to the empty result.
            if (totalSize != 0) {

                ValueAnimator sizeAnimator;
                Pair<Float, String> pair = FileUtils4.parseSize(totalSize);
                sizeAnimator = ValueAnimator.ofFloat(0, pair.first);
                sizeAnimator.setDuration(3000);

                // Each frame writes the animated value plus the unit suffix into the scan size
                // label.
                sizeAnimator.addUpdateListener(animation -> updateScanSizeText(sizeAnimator, pair, animation));
                sizeAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // After a short delay, stops the looping Lottie animations, swaps the
                        // animation view for the main list and loads the native ad.
                        ThreadUtils.postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                // The per-category animations loop indefinitely, so they are
                                // stopped here together with the main scan animation; if the main
                                // one has already stopped, all are left as they are.
                                if (scanAnim.isAnimating()) {
                                    scanAnim.pauseAnimation();
                                    scanAnim.cancelAnimation();
                                    scanTrashAnim.cancelAnimation();
                                    scanTrashAnim.pauseAnimation();
                                    scanEmojiAnim.cancelAnimation();
                                    scanEmojiAnim.pauseAnimation();
                                    scanOtherAnim.cancelAnimation();
                                    scanOtherAnim.pauseAnimation();
                                    scanPyqAnim.cancelAnimation();
                                    scanPyqAnim.pauseAnimation();
                                }
                                animationLayout.setVisibility(View.GONE);
                                mainLayout.setVisibility(View.VISIBLE);
                                loadNativeAd();
                                EventReporter4.reportSingle(StringDecoder.decode(""));
                            }
                        }, 50);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                });
                sizeAnimator.start();
            } else {
                if (scanAnim.isAnimating()) {
                    scanAnim.pauseAnimation();
                    scanAnim.cancelAnimation();
                    scanTrashAnim.cancelAnimation();
                    scanTrashAnim.pauseAnimation();
                    scanEmojiAnim.cancelAnimation();
                    scanEmojiAnim.pauseAnimation();
                    scanOtherAnim.cancelAnimation();
                    scanOtherAnim.pauseAnimation();
                    scanPyqAnim.cancelAnimation();
                    scanPyqAnim.pauseAnimation();
                }
                // Nothing to clean: hide the scan view and show the empty result fragment
                // directly, recolouring the status bar on API 21+ where setStatusBarColor exists.
                animationLayout.setVisibility(View.GONE);
                showCleanResult(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.anim_start_color));
                }
            }
        }
    }

    private String formatSize(float value) {
        return FileUtils4.formatFloat(value);
    }

    /**
     * Reads the current value from the animator captured at setup; the listener's own animator
     * argument refers to the same object.
     */
    private void updateScanSizeText(ValueAnimator pValueAnimator, Pair<Float, String> pPair, ValueAnimator valueAnimator) {
        String str3 = formatSize((float) pValueAnimator.getAnimatedValue());
        scanSizeText.setText(str3 + pPair.second);
    }

    /**
     * 打开应用设置页
     */
    private void openAppSettings(DialogInterface dialogInterface, int i) {
        // Opens this app's settings page for result, so onActivityResult can re-check the
        // permission after the user returns.
        Intent intent = new Intent(settingsAction);
        // The data URI is built from a scheme plus this package name, which identifies the app
        // whose settings are shown.
        intent.setData(Uri.fromParts(StringDecoder.decode(""), getPackageName(), null));
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    private void onPermissionDeclined(DialogInterface dialogInterface, int i) {
        // Declining the settings prompt leaves the screen, since nothing can be scanned without
        // the permission.
        finish();
    }

    private void updateTotal() { //因为当选中列表的时候，相应的总共的列表也变动的了

        // Only checked categories carry non-zero sizes (see cleanConfig), so this is the total
        // selected for cleaning; e.g. 1000 + 0 + 500 + 0 gives 1500.
        totalSize = trashSize + emojiSize + otherSize + pyqSize;

        trashAllText.setText(FileUtils4.formatSize(totalSize));

        // The clean button is disabled whenever nothing is selected, so startCleaning cannot start
        // with an empty selection from this button.
        cleanButton.setEnabled(totalSize > 0);
    }

    /**
     * 根据扫描结果事件刷新对应条目
     */
    private void applySizeEvent(SizeEvent pEvent) {

        // getSelectedSize is the size of the files chosen in the category and getScannedSize the
        // size found; the local totalSize shadows the field of the same name.
        long totalSize = pEvent.getSelectedSize();
        long size = pEvent.getScannedSize();
        // Three outcomes per row: a selection above zero enables and checks it showing the
        // selected size; nothing found disables it with the off icon; files found but none
        // selected keep it enabled and unchecked, showing the found size. E.g. selected 0 and
        // scanned 5000 shows 5000 formatted, unchecked, and adds nothing to the total. Events of
        // other types change no row but still refresh the total.
        switch (pEvent.getType()) {
            case 1:
                emojiSize = totalSize;
                if (emojiSize > 0) {
                    updateItemRow(true, emojiLayout, emojiIcon, R.mipmap.ic_emoji_on, emojiSizeText, totalSize, true, emojiCheck, true);
                } else if (size == 0) {
                    updateItemRow(false, emojiLayout, emojiIcon, R.mipmap.ic_emoji_off, emojiSizeText, size, true, emojiCheck, false);
                } else {
                    updateItemRow(true, emojiLayout, emojiIcon, R.mipmap.ic_emoji_on, emojiSizeText, size, true, emojiCheck, false);
                }
                break;
            case 2:
                otherSize = totalSize;
                if (otherSize > 0) {
                    updateItemRow(true, otherLayout, otherIcon, R.mipmap.ic_other_on, otherSizeText, totalSize, true, otherCheck, true);
                } else if (size == 0) {
                    updateItemRow(false, otherLayout, otherIcon, R.mipmap.ic_other_off, otherSizeText, size, true, otherCheck, false);
                } else {
                    updateItemRow(true, otherLayout, otherIcon, R.mipmap.ic_other_on, otherSizeText, size, true, otherCheck, false);
                }
                break;
            case 3:
                pyqSize = totalSize;
                if (pyqSize > 0) {
                    updateItemRow(true, pyqLayout, pyqIcon, R.mipmap.ic_pyq_on, pyqSizeText, totalSize, true, pyqCheck, true);
                } else if (size == 0) {
                    updateItemRow(false, pyqLayout, pyqIcon, R.mipmap.ic_pyq_off, pyqSizeText, size, true, pyqCheck, false);
                } else {
                    updateItemRow(true, pyqLayout, pyqIcon, R.mipmap.ic_pyq_on, pyqSizeText, size, true, pyqCheck, false);
                }
                break;
            default:
                break;
        }
        // Category fields may have changed above, so the total label and clean button are
        // recomputed.
        updateTotal();
    }

    /**
     * Rows with a scanned size above zero are enabled and checked, the rest disabled and
     * unchecked; z2 is false here, unlike the calls in applySizeEvent.
     */
    private void refreshItemViews() {
        if (trashSize > 0) {
            updateItemRow(true, trashLayout, trashIcon, R.mipmap.ic_trash_on, trashSizeText, trashSize, false, trashCheck, true);
        } else {
            updateItemRow(false, trashLayout, trashIcon, R.mipmap.ic_trash_off, trashSizeText, trashSize, false, trashCheck, false);
        }
        if (emojiSize > 0) {
            updateItemRow(true, emojiLayout, emojiIcon, R.mipmap.ic_emoji_on, emojiSizeText, emojiSize, false, emojiCheck, true);
        } else {
            updateItemRow(false, emojiLayout, emojiIcon, R.mipmap.ic_emoji_off, emojiSizeText, emojiSize, false, emojiCheck, false);
        }
        if (otherSize > 0) {
            updateItemRow(true, otherLayout, otherIcon, R.mipmap.ic_other_on, otherSizeText, otherSize, false, otherCheck, true);
        } else {
            updateItemRow(false, otherLayout, otherIcon, R.mipmap.ic_other_off, otherSizeText, otherSize, false, otherCheck, false);
        }
        if (pyqSize > 0) {
            updateItemRow(true, pyqLayout, pyqIcon, R.mipmap.ic_pyq_on, pyqSizeText, pyqSize, false, pyqCheck, true);
        } else {
            updateItemRow(false, pyqLayout, pyqIcon, R.mipmap.ic_pyq_off, pyqSizeText, pyqSize, false, pyqCheck, false);
        }
        updateTotal();
    }

    /**
     * z enables the row, i is the icon resource, j the size to show, z2 picks the text of a
     * disabled row, and z3 the checked state of an enabled one. Because the check boxes report to
     * this activity, setChecked fires onCheckedChanged whenever the state actually changes, which
     * starts a new selected-size computation.
     */
    private void updateItemRow(boolean z, ConstraintLayout constraintLayout, ImageView imageView, int i, TextView textView, long j, boolean z2, CompoundButton compoundButton, boolean z3) {
        constraintLayout.setEnabled(z);
        imageView.setImageResource(i);
        if (z) {
            textView.setText(FileUtils4.formatSize(j));
            compoundButton.setVisibility(View.VISIBLE);
            compoundButton.setChecked(z3);
            return;
        }
        // A disabled row shows decoded text instead of a size, and its check box becomes
        // invisible; startCleaning skips invisible boxes.
        String str = "";
        textView.setText(StringDecoder.decode(z2 ? "" : str));
        compoundButton.setVisibility(View.INVISIBLE);
        compoundButton.setChecked(false);
    }

    private void loadNativeAd() {
        // Ad type 0 loads the entry ad id through loadAdIntoLayout; any other type loads the
        // native ad id into the same frame after tagging it.
        if (pageMode == 0) {
            loadAdIntoLayout(nativeAdFrame, AdManager2.getInstance().getAdCallback().getAdConfig().entryAdId, true);
        } else {
            nativeAdFrame.setTag(StringDecoder.decode(""));
            loadNativeAdIntoLayout(nativeAdFrame, AdManager2.getInstance().getAdCallback().getAdConfig().nativeAdId, StringDecoder.decode(""));
        }
    }

    /**
     * Marks the screen as cleaned and requests the result ad on every call, but builds the result
     * fragment only the first time, when adFrame is still GONE.
     */
    private void showCleanResult(boolean isWeChat) {
        EventReporter4.reportKeyed(StringDecoder.decode(""), sourceTag);
        titleBar.setBackgroundColor(getResources().getColor(R.color.anim_start_color));
        showAd(AdManager2.getInstance().getAdCallback().getAdConfig().resultAdId, true);
        hasCleaned = true;
        if (adFrame.getVisibility() == View.GONE) {
            adFrame.setVisibility(View.VISIBLE);
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            Fragment fragment;
            if (isWeChat) {
                // The cleaned fragment shows the text of the bottom selected-total label, which
                // keeps the total from before cleaning.
                String charSequence = trashAllText.getText().toString();
                fragment = AdManager2.getInstance().getAdCallback().createCleanResultFragment(true, getResources().getString(R.string.cleaned_str, new Object[]{charSequence}), charSequence, getResources().getString(R.string.WXClean_defalut_title_clean_wx), getResources().getColor(R.color.similar_pic_title_bar_color));
            } else {
                fragment = AdManager2.getInstance().getAdCallback().createEmptyResultFragment(true, getResources().getString(R.string.WXClean_defalut_title_clean_wx), getResources().getColor(R.color.similar_pic_title_bar_color));
            }
            adFragment = fragment;
            // If the callback supplies no fragment the transaction is dropped, though adFrame has
            // already been made visible.
            if (adFragment == null) {
                return;
            }
            beginTransaction.add(R.id.fl_ad, adFragment);
            // Allows state loss because this can run from posted callbacks after the activity
            // state may already have been saved, where a plain commit would throw.
            beginTransaction.commitAllowingStateLoss();
            startTime = System.currentTimeMillis();
            EventReporter4.reportSingle(StringDecoder.decode(""));
        }
    }

    private void showConfirmDialog(@StringRes int pTitleId, String pMessage, @StringRes int pPositiveBtnTextId, DialogInterface.OnClickListener pPositiveClickListener, @StringRes int pNegativeBtnTextId, DialogInterface.OnClickListener pNegativeClickListener) {
        // Non-cancelable, so the dialog is closed only through one of its two buttons.
        new androidx.appcompat.app.AlertDialog.Builder(this).setCancelable(false).setTitle(pTitleId).setMessage(pMessage).setPositiveButton(pPositiveBtnTextId, pPositiveClickListener).setNegativeButton(pNegativeBtnTextId, pNegativeClickListener).show();
    }

    public void startCleaning() {
        // Switches from the list to the cleaning animation only if the list is showing, so a
        // repeated call does not restart the animation.
        if (mainLayout.getVisibility() == View.VISIBLE) {
            mainLayout.setVisibility(View.GONE);
            cleanLayout.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.anim_start_color));
            }
            cleanAnim.playAnimation();
        }
        // Only visible and checked categories are deleted; each adds one to pendingCount before
        // its deletion starts, and its callback removes it, so animateTotalSize sees zero only
        // after the last one reports.
        if (trashCheck.getVisibility() == View.VISIBLE && trashCheck.isChecked()) {
            pendingCount++;
            // Deletes the entries of the cached scan list for this category; the other three
            // blocks repeat this with their own lists and fields.
            FileUtils4.deleteSelected(scanDisposable, TimeListCache.getInstance().getFirstList(), new ElapsedListener() {

                @Override
                public void onElapsed(long elapsed) {
                    pendingCount--;
                    trashSize = elapsed;
                    animateTotalSize();
                }
            });
        }

        if (emojiCheck.getVisibility() == View.VISIBLE && emojiCheck.isChecked()) {
            pendingCount++;
            FileUtils4.deleteSelected(scanDisposable, TimeListCache.getInstance().getSecondList(), new ElapsedListener() {

                @Override
                public void onElapsed(long elapsed) {
                    pendingCount--;
                    emojiSize = elapsed;
                    animateTotalSize();
                }
            });
        }

        if (otherCheck.getVisibility() == View.VISIBLE && otherCheck.isChecked()) {
            pendingCount++;
            FileUtils4.deleteSelected(scanDisposable, TimeListCache.getInstance().getThirdList(), new ElapsedListener() {

                @Override
                public void onElapsed(long elapsed) {
                    pendingCount--;
                    otherSize = elapsed;
                    animateTotalSize();
                }
            });
        }

        if (pyqCheck.getVisibility() == View.VISIBLE && pyqCheck.isChecked()) {
            pendingCount++;
            FileUtils4.deleteSelected(scanDisposable, TimeListCache.getInstance().getFourthList(), new ElapsedListener() {

                @Override
                public void onElapsed(long elapsed) {
                    pendingCount--;
                    pyqSize = elapsed;
                    animateTotalSize();
                }
            });
        }
    }

    /**
     * 开始扫描动画
     */
    public void startScanAnimation() {

        // Scanning is started from the main animation's start callback, so files are listed once
        // playback begins.
        scanAnim.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationStart(Animator animator) {
                scanFiles(); //加载微信清理的相关文件
            }
        });
        scanAnim.playAnimation();
        scanTrashAnim.playAnimation();
        // The four category animations loop until showScanOutcome stops them after all scans
        // finish.
        scanTrashAnim.loop(true);
        scanEmojiAnim.playAnimation();
        scanEmojiAnim.loop(true);
        scanOtherAnim.playAnimation();
        scanOtherAnim.loop(true);
        scanPyqAnim.playAnimation();
        scanPyqAnim.loop(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from settings re-checks the permission: still denied closes the screen,
        // granted starts the scan. Other request codes go to the base class.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_DENIED) {
                finish();
            } else {
                startScanAnimation();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad callback may consume the back press for the current result fragment; if it does,
        // the screen stays open.
        if (AdManager2.getInstance().getAdCallback().handleBackPressed(adFragment)) {
            return;
        }
        // The broadcast action is the package name with a decoded suffix appended.
        Intent intent = new Intent();
        intent.setAction(getPackageName() + StringDecoder.decode(""));
        sendBroadcast(intent);

        if (hasCleaned) {
            AnalyticsReporter.getInstance().onEventWithValue(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), TAG4);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each box maps to its category id and cached scan list; the selected size arrives later
        // in cleanConfig.
        if (buttonView == trashCheck) {
            FileUtils4.computeSelectedSize(scanDisposable, TYPE_TRASH, TimeListCache.getInstance().getFirstList(), isChecked, cleanConfig);
        } else if (buttonView == emojiCheck) {
            FileUtils4.computeSelectedSize(scanDisposable, TYPE_EMOJI, TimeListCache.getInstance().getSecondList(), isChecked, cleanConfig);
        } else if (buttonView == otherCheck) {
            FileUtils4.computeSelectedSize(scanDisposable, TYPE_OTHER, TimeListCache.getInstance().getThirdList(), isChecked, cleanConfig);
        } else if (buttonView == pyqCheck) {
            FileUtils4.computeSelectedSize(scanDisposable, TYPE_PYQ, TimeListCache.getInstance().getFourthList(), isChecked, cleanConfig);
        }
    }

    @Override
    public void onClick(View v) {
        // The emoji, other and moments rows open the file browser with index 0, 1 or 2 in an
        // extra; the trash row has no click listener in initData.
        if (v.getId() == R.id.main_title_left_button) {
            onBackPressed();
        } else if (v.getId() == R.id.cl_emoji) {
            EventReporter4.reportPairWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent1 = new Intent(this, GZCWXFileActivity.class);
            intent1.putExtra(StringDecoder.decode(""), 0);
            startActivity(intent1);
        } else if (v.getId() == R.id.cl_other) {
            EventReporter4.reportPairWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent2 = new Intent(this, GZCWXFileActivity.class);
            intent2.putExtra(StringDecoder.decode(""), 1);
            startActivity(intent2);
        } else if (v.getId() == R.id.cl_pyq) {
            EventReporter4.reportPairWithValue(StringDecoder.decode(""), StringDecoder.decode(""));
            Intent intent3 = new Intent(this, GZCWXFileActivity.class);
            intent3.putExtra(StringDecoder.decode(""), 2);
            startActivity(intent3);
        }else if (v.getId() == R.id.bt_clean){

            // Reports the tap, then deletes the checked categories.
            EventReporter4.reportPairWithValue(StringDecoder.decode( ""),StringDecoder.decode(""));
            startCleaning();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21 on, hence the version check here and elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.anim_end_middle_color));
        }
        sourceTag = getIntent().getStringExtra(StringDecoder.decode(""));
        // pageMode is the ad type of the native ad id and decides which loader loadNativeAd uses.
        pageMode = AdManager2.getInstance().getAdCallback().getAdType(AdManager2.getInstance().getAdCallback().getAdConfig().nativeAdId);
        selectionListener = AdManager2.getInstance().getAdCallback();
        showInterstitial(AdManager2.getInstance().getAdCallback().getAdConfig().resultAdId, true);
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus, clears the cached scan lists and disposes pending work so no
        // callback touches this screen's views after destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        TimeListCache.getInstance().clear();
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to PermissionUtils before this screen's own handling.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked; a grant starts the scan.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanAnimation();
            } else {
                // When the system will no longer show the prompt, the never-ask flag is stored so
                // the next checkPermissions goes to the settings dialog instead of requesting
                // again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, StringDecoder.decode(""))) {
                    selectionListener.setPermissionNeverAsk(true);
                }
                finish();
            }
        }
    }

    /**
     * Delivered on the main thread, so the row updates in applySizeEvent run on the UI thread as
     * Android views require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSizeEvent(SizeEvent pEvent) {
        applySizeEvent(pEvent);
    }

    /**
     * 申请相关权限
     */
    public void checkPermissions() {
        // Scans directly when both permissions are granted or on API below 23, where runtime
        // permissions do not exist; with the never-ask flag set it offers the settings page;
        // otherwise it requests both, with the answer arriving in onRequestPermissionsResult.
        if ((ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startScanAnimation();
        } else if (selectionListener.isPermissionNeverAsk()) {
            DialogInterface.OnClickListener positiveClickListener = (dialogInterface, i) -> {
                openAppSettings(dialogInterface, i);
            };
            DialogInterface.OnClickListener negativeClickListener = (dialogInterface, i) -> {
                onPermissionDeclined(dialogInterface, i);
            };
            showConfirmDialog(R.string.scan_wx_clean_permission, getString(R.string.access_storage_go_setting_message), R.string.to_setting, positiveClickListener, R.string.no_and_cancel, negativeClickListener);

        } else {
            PermissionUtils.with(this).requestCode(PERMISSION_REQUEST_CODE).permissions(StringDecoder.decode(""), StringDecoder.decode("")).request();
        }
    }

    /**
     * Builds four directory lists, one per category, and scans each through loadPhotos. The first
     * list starts with three fixed trash folders, the third has one fixed folder, and the second
     * and fourth are filled from per-entry subfolders below.
     */
    public void scanFiles() {

        ArrayList<File> firstFilePaths = new ArrayList<>();
        firstFilePaths.add(new File(StoragePaths.TRASH_DIR));
        firstFilePaths.add(new File(StoragePaths.TRASH_CACHE_DIR));
        firstFilePaths.add(new File(StoragePaths.TRASH_TEMP_DIR));

        ArrayList<File> secondFilePaths = new ArrayList<>();

        ArrayList<File> thirdFilePaths = new ArrayList<>();
        thirdFilePaths.add(new File(StoragePaths.OTHER_FILES_DIR));

        ArrayList<File> fourthFilePaths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, so that case adds
        // nothing and the category is still scanned with whatever paths it has.
        File[] lastFiles = new File(StoragePaths.PYQ_ROOT_DIR).listFiles();
        if (lastFiles != null) {
            for (int i = 0; i < lastFiles.length; i++) {
                // Only children whose names are exactly 32 characters long are used; each adds a
                // decoded sub-path beneath it.
                if (lastFiles[i].getName().length() == 32) {
                    fourthFilePaths.add(new File(lastFiles[i].getAbsolutePath() + StringDecoder.decode("")));
                }
            }
        }
        // Each qualifying child of the data root contributes one path to the first, second and
        // fourth lists.
        File[] messeFiles = new File(StoragePaths.DATA_ROOT_DIR).listFiles();
        if (messeFiles != null) {
            for (int j = 0; j < messeFiles.length; j++) {
                if (messeFiles[j].getName().length() == 32) {
                    firstFilePaths.add(new File(messeFiles[j].getAbsolutePath() + StringDecoder.decode("")));
                    secondFilePaths.add(new File(messeFiles[j].getAbsolutePath() + StringDecoder.decode("")));
                    fourthFilePaths.add(new File(messeFiles[j].getAbsolutePath() + StringDecoder.decode("")));
                }
            }
        }

        // Each callback stores the category size and result list in TimeListCache, which
        // startCleaning and onCheckedChanged read later, then counts one finished scan; the type
        // arguments 4, 1, 2 and 3 are the ones passed for trash, emoji, other and moments.
        FileUtils4.loadPhotos(scanDisposable, firstFilePaths, 4, new ScanResultCallback() {

            @Override
            public void onScanResult(long totalSize, ArrayList<TimeListBean> result) {
                finishedCount += 1;
                trashSize = totalSize;
                TimeListCache.getInstance().setFirstList(result);
                showScanOutcome();
            }
        });
        FileUtils4.loadPhotos(scanDisposable, secondFilePaths, 1, new ScanResultCallback() {

            @Override
            public void onScanResult(long totalSize, ArrayList<TimeListBean> result) {
                finishedCount += 1;
                emojiSize = totalSize;
                TimeListCache.getInstance().setSecondList(result);
                showScanOutcome();
            }
        });
        FileUtils4.loadPhotos(scanDisposable, thirdFilePaths, 2, new ScanResultCallback() {

            @Override
            public void onScanResult(long totalSize, ArrayList<TimeListBean> result) {
                finishedCount += 1;
                otherSize = totalSize;
                TimeListCache.getInstance().setThirdList(result);
                showScanOutcome();
            }
        });
        FileUtils4.loadPhotos(scanDisposable, fourthFilePaths, 3, new ScanResultCallback() {

            @Override
            public void onScanResult(long totalSize, ArrayList<TimeListBean> result) {
                finishedCount += 1;
                pyqSize = totalSize;
                TimeListCache.getInstance().setFourthList(result);
                showScanOutcome();
            }
        });
    }

    @Override
    public void setupListeners() {
        // Registers for SizeEvent and creates scanDisposable before the permission check posted
        // below can start any scan.
        showInterstitial(AdManager2.getInstance().getAdCallback().getAdConfig().entryAdId, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        scanDisposable = new CompositeDisposable();
        // The 200 ms delay runs the permission check after the current frame instead of during
        // setup.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                checkPermissions();
            }
        }, 200);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxclean;
    }

    @Override
    public void initData() {

        // Looks up every view and attaches listeners; the rows' check boxes report to
        // onCheckedChanged and the emoji, other and moments rows plus the clean button to onClick.
        titleBar = findViewById(R.id.titleBar);
        leftButton = findViewById(R.id.main_title_left_button);
        leftButton.setOnClickListener(this);
        titleText = findViewById(R.id.main_title_text);
        titleText.setText(getResources().getString(R.string.WXClean_defalut_title_clean_wx));
        animationLayout = findViewById(R.id.cl_animation);
        scanAnim = findViewById(R.id.lav_scan);
        scanSizeText = findViewById(R.id.tv_scan_size);
        // The scan size label uses a typeface loaded from an asset whose path is decoded at
        // runtime.
        scanSizeText.setTypeface(Typeface.createFromAsset(getAssets(), StringDecoder.decode("")));
        scanTrashAnim = findViewById(R.id.lav_scan_trash);
        scanEmojiAnim = findViewById(R.id.lav_scan_emoji);
        scanOtherAnim = findViewById(R.id.lav_scan_other);
        scanPyqAnim = findViewById(R.id.lav_scan_pyq);

        mainLayout = findViewById(R.id.layout_main);
        trashAllText = findViewById(R.id.tv_trash_all);
        nativeAdFrame = findViewById(R.id.fl_nativead);

        trashLayout = findViewById(R.id.cl_trash);
        trashSizeText = findViewById(R.id.tv_trash_size);
        trashIcon = findViewById(R.id.iv_trash);
        trashCheck = findViewById(R.id.iv_trash_check);
        trashCheck.setOnCheckedChangeListener(this);
        emojiLayout = findViewById(R.id.cl_emoji);
        emojiLayout.setOnClickListener(this);
        emojiSizeText = findViewById(R.id.tv_emoji_size);
        emojiIcon = findViewById(R.id.iv_emoji);
        emojiCheck = findViewById(R.id.iv_emoji_check);
        emojiCheck.setOnCheckedChangeListener(this);
        otherLayout = findViewById(R.id.cl_other);
        otherLayout.setOnClickListener(this);
        otherSizeText = findViewById(R.id.tv_other_size);
        otherIcon = findViewById(R.id.iv_other);
        otherCheck = findViewById(R.id.iv_other_check);
        otherCheck.setOnCheckedChangeListener(this);
        pyqLayout = findViewById(R.id.cl_pyq);
        pyqLayout.setOnClickListener(this);
        pyqSizeText = findViewById(R.id.tv_pyq_size);
        pyqIcon = findViewById(R.id.iv_pyq);
        pyqCheck = findViewById(R.id.iv_pyq_check);
        pyqCheck.setOnCheckedChangeListener(this);
        cleanButton = findViewById(R.id.bt_clean);
        cleanButton.setOnClickListener(this);
        cleanLayout = findViewById(R.id.layout_clean);
        cleanAnim = findViewById(R.id.clean_animation);
        totalSizeText = findViewById(R.id.trash_size);
        adFrame = findViewById(R.id.fl_ad);
    }
}
