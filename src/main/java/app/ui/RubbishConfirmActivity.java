/*
 * Confirmation dialog for deleting junk. It shows a title and body with the size highlighted and
 * the source name bolded, plus a three-second countdown on the confirm view that moves to the
 * result view when it runs out. onCreate reads the source title, bindViews starts the timer and
 * builds the text, and prepareLayout wires the taps. The close icon and back press stop the timer
 * and show an ad or finish. A tap on the countdown view or a timeout shows the result view. The
 * timer is cancelled and cleared in onDestroy.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xyz.dom.R;

/**
 * 删除所有垃圾的确认弹框
 */
public class RubbishConfirmActivity extends CleanConfirmDialog {
    /**
     * Read from EXTRA_SOURCE in onCreate, and stays null when the intent lacks the extra.
     */
    private String sourceTitle;
    /**
     * Filled lazily from getFormattedLimits on the first getTitleText call, then reused.
     */
    private String totalSize;
    /**
     * Lets the resume event be tracked only once per instance, although onResume runs repeatedly.
     */
    private boolean hasLogged = false;

    /**
     * Counts 3000 ms in 1000 ms ticks. The label shows whole seconds left plus one: 2999 ms gives
     * 3, 1999 gives 2, 999 gives 1.
     */
    private CountDownTimer confirmTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_MILLIS) {
        String latestText;
        @Override
        public void onTick(long millisUntilFinished) {

            latestText = getString(R.string.clean_rubbish_dialog_confirm, ((millisUntilFinished / TICK_MILLIS) + 1));
            confirmView.setText(latestText);

        }

        @Override
        public void onFinish() {

            // On timeout, tracks the slot id with a StringDecoder suffix, then switches to the
            // result view.
            EventTracker.trackDefaultFlagEvent(getAdSlotId() + StringDecoder.decode(""));
            proceedAfterTimeout(RubbishConfirmActivity.this);
        }
    };
    public static void proceedAfterTimeout(RubbishConfirmActivity activity) {

        activity.showResult();
    }

    private void prepareLayout() {
        dialogCloseIcon.setOnClickListener(this::onConfirmClicked);
        confirmView.setOnClickListener(this::onCancelClicked);

    }

    private void bindViews() {
        // This first call fills the totalSize cache. Its return value is discarded.
        getTitleText();
        adContainer = (FrameLayout) findViewById(R.id.ad_container);
        contentLayout.setVisibility(View.GONE);
        showDialogContent(getTitleText());
    }

    /**
     * Swaps the dialog for the content view, then schedules either an ad or a finish after
     * showDelay.
     */
    private void showResult(){
        dialogLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        if (adEnabled) {
            requestShowAdDelayed(showDelay);
        } else{
            requestFinishDelayed(showDelay);
        }
    }

    /**
     * Runs from the close icon. It tracks the slot id, stops the countdown and acts at once,
     * unlike showResult's delayed path.
     */
    private void onConfirmClicked(View view) {
        EventTracker.trackSingleEvent(getAdSlotId());
        confirmTimer.cancel();
        if (adEnabled) {
            requestShowAd();
        } else {
            requestFinish();
        }
    }

    /**
     * Runs from the countdown view. It stops the timer before tracking so onFinish cannot also
     * call showResult.
     */
    private void onCancelClicked(View view) {
        confirmTimer.cancel();
        EventTracker.trackDefaultFlagEvent(getAdSlotId()+ StringDecoder.decode(""));
        showResult();
    }

    /**
     * Starts the countdown, then highlights the first occurrence of the size text in red. The
     * source title is bolded only when it is non-empty, and the dialog becomes visible last.
     */
    private void showDialogContent(String sizeText) {
        confirmTimer.start();

        final String fullText = getString(R.string.clean_rubbish_dialog_content, sourceTitle, sizeText);
        SpannableString styledText = new SpannableString(fullText);

        final int sizeStartIndex = fullText.indexOf(sizeText);
        final int sizeEndIndex = sizeStartIndex + sizeText.length();
        styledText.setSpan(
            new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_EB3223)),
            sizeStartIndex,
            sizeEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        // 二次强调 sourceTitle（加粗）
        if (!TextUtils.isEmpty(sourceTitle)) {
            int sourceStartIndex = fullText.indexOf(sourceTitle);
            int sourceEndIndex = sourceStartIndex + sourceTitle.length();
            styledText.setSpan(
                new StyleSpan(Typeface.BOLD),
                sourceStartIndex,
                sourceEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }

        dialogContent.setText(styledText);

        // Fake bold works on the paint, so it applies whatever the font has.
        dialogTitle.getPaint().setFakeBoldText(true);
        dialogTitle.setText(getString(R.string.clean_rubbish_dialog_title, sourceTitle));

        dialogLayout.setVisibility(View.VISIBLE);
    }

    public boolean supportsBackNavigation() {
        return true;
    }

    @Override
    public boolean isTransparent(){
        return false;
    }

    @Override
    public String getAdSlotId(){
        return StringDecoder.decode("");
    }

    @Override
    public String getFragmentSubtitle(){
        return StringDecoder.decode("");
    }

    @Override
    public Fragment createFragment() {
        // Passes the source title, the cached size text and the ad flag to the fragment.
        return PackageDeleteFragment.newInstance(sourceTitle, getTitleText(), adEnabled);
    }

    @Override
    public String getFallbackPlacement() {
        return AdManager.getInstance(getApplication()).getAdSettings().confirmSlotId;
    }

    @Override
    public String getTitleText() {
        if (totalSize==null) {
            totalSize = getFormattedLimits();
        }
        return totalSize;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored once an ad is showing. Otherwise it behaves like the close icon.
        if (adShown) return;
        confirmTimer.cancel();
        if (adEnabled) {
            requestShowAd();
        } else {
            requestFinish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs only on API level 26 exactly, before the intent is read.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
            DeviceStateUtils.exitActivity(this);
        }
        final Intent intent = getIntent();
        if (intent != null) {
            sourceTitle = intent.getStringExtra(EXTRA_SOURCE);
        }
        bindViews();
        prepareLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from reaching views after destroy. The null
        // check guards a repeated call.
        if (confirmTimer!=null){
            confirmTimer.cancel();
            confirmTimer=null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasLogged){
            hasLogged=true;
            EventTracker.trackDefaultFlagEvent(logTag);
        }
    }

    /**
     * Compile-time constants, so the timer initialiser above can use them despite their position.
     */
    private static final long COUNTDOWN_MILLIS = 3000;
    private static final long TICK_MILLIS = 1000;
    public static final String EXTRA_SOURCE = StringDecoder.decode("");
    private static final String TAG2 = RubbishConfirmActivity.class.getSimpleName();
}
