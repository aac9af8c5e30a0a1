/*
 * Shows a cleaning-complete screen. It runs the loading animation, counts the title up to a
 * randomly chosen cleaned size, then shows that size in a highlighted sentence and closes itself
 * one second after the animation ends. onCreate calls setupViews before startCleaning, so
 * cleanedSize is already set when any animation callback reads it. Setup also records the clean as
 * done and stores the scene tag in AppSettings. onAttachedToWindow separately picks a full-screen
 * or an interstitial ad from a settings style value.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.xyz.dom.R;

/**
 * 清理垃圾完成 Activity
 */
@Deprecated
public class CleanDoneActivity extends BaseSceneDialogActivity {

    /**
     * Set once in setupViews. The animation callbacks read it through getCleanedSize.
     */
    private int cleanedSize; // 清理的大小

    public static int getCleanedSize(CleanDoneActivity activity) {
        return activity.cleanedSize;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on API level 26 exactly, before any view setup.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        setupViews();
        startCleaning(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    private void setupViews() {
        titleView.setTextColor(getResources().getColor(R.color.color_FF5B98FF));
        titleView.setTextSize(14);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        subtitleView.setTextColor(getResources().getColor(R.color.color_FF5B98FF));
        subtitleView.setTextSize(10);
        subtitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); 
        subtitleView.setText(StringDecoder.decode(""));
        // These settings writes happen on every onCreate, so a recreated activity records the
        // completion again.
        AppSettings.getInstance().markCleanDone();
        AppSettings.getInstance().setLastCleanScene(logTag);

        // 初始化随机清理大小
        cleanedSize = DeviceUtils2.getRandomDelay();
    }

    /**
     * The highlight starts at the first occurrence of the size string and runs to the end of the
     * text. Example: for "Freed 45 MB", it starts at index 6 and covers "45 MB". This relies on
     * the formatted string containing the size.
     */
    private void showSizeText(String cleanedSize) {
        String text = String.format(getString(R.string.cleaning_done_desc), cleanedSize);
        SpannableString sizeText = new SpannableString(text);

        int startHighlight = text.indexOf(cleanedSize);
        int endHighlight = text.length();

        // 大小单位部分使用特定颜色显示
        sizeText.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_5EAF33)),
            startHighlight,
            endHighlight,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        actionView.setText(sizeText);
    }

    /**
     * Animates from 0 to the size over 1800 ms. Each frame pads single digits through DeviceUtils2
     * before setting the title, and both title views become visible when the count starts.
     */
    private void animateCount(int cleanedSize) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, cleanedSize);
        valueAnimator.setDuration(1800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                String paddedValue = DeviceUtils2.padSingleDigit(String.valueOf(value));
                titleView.setText(paddedValue);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
            }
        });
        valueAnimator.start();
    }

    /**
     * 开始清理
     */
    public void startCleaning(String tipsText, String cleaningTips) {
        // Shows the scanning text first, then drives the text from the loading animation's
        // fraction. At 0.2 or above the cleaning text appears. At 0.7 or above, the first frame
        // that finds a title view still shown hides both views and shows the size. Later frames
        // fall through to the 0.2 branch and restore the cleaning text until onAnimationEnd sets
        // the size text again.
        actionView.setText(R.string.clean_desc_scanning);

        loadingAnimation.setTipsText(tipsText);
        loadingAnimation.setCleaningTips(cleaningTips);
        loadingAnimation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                if (fraction >= 0.7f
                    && (titleView.getVisibility() != View.GONE || subtitleView.getVisibility() != View.GONE)) {
                    //不显示
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    showSizeText(String.valueOf(getCleanedSize(CleanDoneActivity.this)));
                } else if (fraction >= 0.2f) {
                    actionView.setText(R.string.cleaning_anim_desc);
                }
            }
        });

        loadingAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Starts the number count together with the loading animation.
                animateCount(getCleanedSize(CleanDoneActivity.this));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the final size text, then calls onBackPressed 1000 ms later through a post
                // on the layout.
                showSizeText(String.valueOf(getCleanedSize(CleanDoneActivity.this)));

                constraintLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                }, 1000);
            }
        });

        loadingAnimation.startAnimation();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Style value 1 selects the full-screen slot. Any other value uses the interstitial slot.
        if (AppSettings.getInstance().getCleanDoneAdStyle() == 1) {

            showFullScreenAd(AdManager.getInstance(this).getAdSettings().fullScreenSlotId);

        } else {
            showInterstitialAd(AdManager.getInstance(this).getAdSettings().interstitialSlotId);

        }

    }
}
